// Stand-in for the RPC data-report result model (type only).
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
}

// Stand-in for the RPC data-report service interface (no calls are made on it).
package com.alipay.tscenter.biz.rpc.report.general;

public interface DataReportService {
}

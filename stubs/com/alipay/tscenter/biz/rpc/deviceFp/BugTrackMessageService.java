// Stand-in for the RPC service interface that uploads collected logs.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String payload);
}

// Stand-in for the RPC client's invocation config: records the gateway URL.
package com.alipay.android.phone.mrpc.core;

public class ab_2 {
    public String gatewayUrl;

    public void a(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }
}

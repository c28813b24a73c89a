// Stand-in for the billing client's product details: parses the JSON only, no purchase state.
package com.android.billingclient.api;

import org.json.JSONObject;

public class q_2 {
    public final JSONObject json;
    public final String productId;

    public q_2(JSONObject json) {
        this.json = json;
        this.productId = json.optString("productId");
    }
}

package com.fenqile.core;

import org.json.JSONObject;

/** Stand-in for the FenQiLe pay SDK's request: the attach payload the order hands on. */
public class PayRequest {
    private JSONObject attach;

    public PayRequest setAttach(JSONObject attach) {
        this.attach = attach;
        return this;
    }

    public JSONObject getAttach() {
        return attach;
    }
}

/*
 * A plain holder of one response: its body, its code and its URL, set by the constructor and left
 * public.
 */
package com.lorlanex.android.tiku.net;

/**
 * The answer of one of the requests that HttpUtils.loadParallel runs side by side.
 */
public class ParallerModel {

    public String body;
    public int code;
    public String url;

    public ParallerModel(String body, int code, String url) {
        this.body = body;
        this.code = code;
        this.url = url;
    }
}

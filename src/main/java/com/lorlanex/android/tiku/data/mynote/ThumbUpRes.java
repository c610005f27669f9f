/*
 * Carries a ThumbUpBean as data, giving the outcome of one thumb-up.
 */
package com.lorlanex.android.tiku.data.mynote;

public class ThumbUpRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public ThumbUpBean data;

    public ThumbUpBean getData() {
        return data;
    }
}

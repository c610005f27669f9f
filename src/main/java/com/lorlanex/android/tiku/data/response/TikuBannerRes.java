/*
 * Carries a list of Banner items as data, with no getter.
 */
package com.lorlanex.android.tiku.data.response;

public class TikuBannerRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.lorlanex.android.tiku.model.Banner> data;
}

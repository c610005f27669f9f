/*
 * Response that declares an empty nested DataBean and no fields of its own.
 */
package com.velrono.data.server.mall.response;

public class RecommendDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public static class DataBean implements java.io.Serializable {
    }
}

/*
 * Response whose data holds a map from String keys to AnswerInfo entries, each carrying only a
 * long id; the map is null until assigned.
 */
package com.velrono.data.server.response;

public class PaperAnswerInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.PaperAnswerInfoRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public java.util.Map<String, com.velrono.data.server.response.PaperAnswerInfo.AnswerInfo> list;
    }
}

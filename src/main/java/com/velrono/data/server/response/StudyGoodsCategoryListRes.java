/*
 * Response whose data wraps a list named categoryIds, which holds StudyGoodsCategoryBean objects
 * rather than plain ids, so callers read each entry's own fields.
 */
package com.velrono.data.server.response;

public class StudyGoodsCategoryListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.StudyGoodsCategoryListRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.entity.StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> categoryIds;
    }
}

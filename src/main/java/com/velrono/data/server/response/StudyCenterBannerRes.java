/*
 * Response for a study-center banner, in which data holds a title, a remark and a teacher entry,
 * each exposed by a getter that returns the field as stored. Nothing is defaulted, so a missing
 * data object or teacher reaches callers as null, and each level must be checked before use.
 */
package com.velrono.data.server.response;

public class StudyCenterBannerRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.StudyCenterBannerRes.DataBean data;

    public com.velrono.data.server.response.StudyCenterBannerRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public com.velrono.data.server.wechatsale.entity.WechatSaleBean teacher;
        public java.lang.String remark;
        public java.lang.String title;

        public com.velrono.data.server.wechatsale.entity.WechatSaleBean getTeacher() {
            return teacher;
        }

        public java.lang.String getRemark() {
            return remark;
        }

        public java.lang.String getTitle() {
            return title;
        }
    }
}

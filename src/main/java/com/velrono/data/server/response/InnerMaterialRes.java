/*
 * Response nesting one content string two levels deep: data holds a DataBean, whose text_resource
 * holds the text, so a reader must null-check each level before reaching it.
 */
package com.velrono.data.server.response;

public class InnerMaterialRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.InnerMaterialRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public com.velrono.data.server.response.InnerMaterialRes.DataBean.Text_resourceBean text_resource;

        public static class Text_resourceBean implements java.io.Serializable {
            public String content;
        }
    }
}

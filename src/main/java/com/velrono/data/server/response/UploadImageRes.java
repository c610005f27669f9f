/*
 * Response whose data holds the image URL list that the upload returns, read through getData and
 * then getImageUrls.
 */
package com.velrono.data.server.response;

public class UploadImageRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /**
     * Stays null until something assigns it, so getData can return null.
     */
    public com.velrono.data.server.response.UploadImageRes.DataBean data;

    public com.velrono.data.server.response.UploadImageRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public java.util.List<java.lang.String> imageUrls;

        public java.util.List<java.lang.String> getImageUrls() {
            return imageUrls;
        }
    }
}

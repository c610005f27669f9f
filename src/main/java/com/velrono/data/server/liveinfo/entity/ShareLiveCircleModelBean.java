/*
 * Holds two Android Bitmap objects and a user name in public fields that have no getters.
 */
package com.velrono.data.server.liveinfo.entity;

public class ShareLiveCircleModelBean implements java.io.Serializable {
    public android.graphics.Bitmap mWeChatMiniProBitmap;
    public android.graphics.Bitmap mUserWeChatHeaderBitmap;
    public java.lang.String mUserName;
}

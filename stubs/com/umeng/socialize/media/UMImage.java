/*
 * Stand-in for the Umeng share SDK's image (com.umeng.socialize, not served by any registry):
 * an image to share, from a bitmap, a drawable resource or encoded bytes, with a thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

}

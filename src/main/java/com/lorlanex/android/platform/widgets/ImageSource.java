/*
 * Holds one image source; fromBitmap is the only factory, so resId stays 0 and url stays null in
 * every instance made here.
 */
package com.lorlanex.android.platform.widgets;

import android.graphics.Bitmap;

/**
 * Where an image to show comes from: a bitmap, a drawable resource or a URL; the unused ones
 * stay null or 0.
 */
public class ImageSource {

    private Bitmap bitmap;
    private int resId;
    private String url;

    public static ImageSource fromBitmap(Bitmap bitmap) {
        ImageSource source = new ImageSource();
        source.bitmap = bitmap;
        return source;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }
}

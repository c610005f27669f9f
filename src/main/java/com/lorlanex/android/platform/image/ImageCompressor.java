/*
 * Decodes twice: first for the bounds only, to pick a power-of-two sample size, then for the
 * pixels at that size.
 */
package com.lorlanex.android.platform.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Reads a picture file into a bitmap small enough to upload: halved until neither side passes
 * 1280 pixels.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the path is empty or names no picture.
     */
    public Bitmap compressToBitmap(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Example: a 4000 by 3000 picture tries 2 (2000 by 1500), then 4 (1000 by 750), which
        // fits, so it decodes at a quarter of each side.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // When the file holds no picture, the bounds are not positive, so the loop never ran and
        // this decode returns null.
        return BitmapFactory.decodeFile(imagePath, options);
    }
}

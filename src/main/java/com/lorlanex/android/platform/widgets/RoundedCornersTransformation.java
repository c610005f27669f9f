/*
 * A Glide transformation that redraws a bitmap as a rounded rectangle inset by margin on every
 * side, in a target the same size as the source; nothing is drawn outside the rectangle.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds an image's corners by radius pixels, inset by margin pixels on
 * each side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /** Which corners are rounded. */
    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this(context, radius, margin);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output takes the source's size, not outWidth and outHeight.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool may return null, and then a new bitmap is made.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP shaders map the source pixel for pixel, so a 100 by 80 source with margin 5 keeps
        // its pixels inside the rectangle from (5, 5) to (95, 75).
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin),
                radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this ID as part of its cache key, so putting radius and margin in it keeps
        // results made with different settings apart.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}

/*
 * Draws an icon, then a fill rectangle over it from the bottom up to a height set by the
 * drawable's level, until stop. setLevel reaches onLevelChange, which redraws. Bounds pass through
 * to the icon, while alpha and colour filter reach only the icon, not the fill.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon filled from the bottom by a colour as high as its level (0 to 10000), as a volume meter.
 */
public class WaveDrawable extends Drawable {
    private final Drawable icon;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never cleared once set, so a stopped drawable stays a plain icon.
     */
    private boolean stopped;

    public WaveDrawable(Context context, int iconRes) {
        icon = context.getResources().getDrawable(iconRes, context.getTheme());
        fill.setColor(0x804AB54A);
    }

    /** Stops the meter: the icon alone is drawn from then on. */
    public void stop() {
        stopped = true;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells the platform the look changed with the level.
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
        if (!stopped) {
            Rect bounds = getBounds();
            // The level is capped at 10000. For example, level 2500 on bounds 100 px high puts the
            // fill's top 25 px above the bottom.
            float top = bounds.bottom - bounds.height() * Math.min(getLevel(), 10000) / 10000f;
            canvas.drawRect(bounds.left, top, bounds.right, bounds.bottom, fill);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws the app's own launcher icon onto a 100 by 100 bitmap and returns it as PNG bytes.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * What the installed app says of itself.
 */
public class PackageUtils {

    /** Side of the square thumbnail that a share card takes. */
    private static final int ICON_SIZE = 100;

    /**
     * The app's launcher icon as PNG bytes, drawn on a square thumbnail, for the share card of the
     * app whose id is given.
     */
    public static byte[] getAppIconData(Context context, String appId) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        // Bounds must be set before draw, or the drawable draws at its previous bounds, which are
        // often empty; here it stretches to fill the square.
        icon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The pixels are already encoded into out, so the bitmap can be freed.
        bitmap.recycle();
        return out.toByteArray();
    }
}

package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class BitmapUtils {

    /**
     * Draws text centred on a mutable copy of a drawable resource. The textSize parameter is in dp
     * and height is the top offset of the text in pixels.
     */
    public static Bitmap drawMultilineTextToBitmap(Context gContext,
                                                   int gResId,
                                                   String gText,
                                                   int textColor,float height,int textSize) {

        // prepare canvas
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        // decodeResource can return null for a non-bitmap resource, which makes getConfig throw.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        TextPaint paint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(textColor);
        // text size in pixels
        paint.setTextSize((int) (textSize * scale));
        // text shadow

        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // set text width to canvas width minus 16dp padding
        int textWidth = canvas.getWidth() - (int) (16 * scale);

        // init StaticLayout for text
        StaticLayout textLayout = new StaticLayout(
                gText, paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // get height of multiline text
        int textHeight = textLayout.getHeight();

        // get horizontal position of text's left edge
        float x = (bitmap.getWidth() - textWidth)/2;

        // draw text horizontally centered at the given height
        canvas.save();
        canvas.translate(x, height);
        textLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }


}

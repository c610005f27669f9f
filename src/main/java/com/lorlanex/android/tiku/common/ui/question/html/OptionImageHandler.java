/*
 * Does the same work as MyImageHandler.handleTagNode, covering the placeholder character with an
 * image span and a click span for the src URL. The only difference is that the drawable is drawn
 * at half the decoded bitmap's size, so option images appear smaller than images rendered by the
 * parent handler.
 */
package com.lorlanex.android.tiku.common.ui.question.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.yy.android.educommon.log.YLog;

import org.htmlcleaner.TagNode;

public class OptionImageHandler extends MyImageHandler {

    public OptionImageHandler(OnImageClickListener listener, Context context) {
        super(listener, context);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {

        String src = node.getAttributeByName("src");

        String w = node.getAttributeByName("width");
        String h = node.getAttributeByName("height");

        /*
         * Add placeholder character.
         */
        builder.append("\uFFFC");

        Bitmap bitmap = null;
        // Same fallback as the parent: a missing or non-numeric width or height means a 300 by 300
        // request.
        if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
            try {
                bitmap = loadBitmap(src, Integer.parseInt(w), Integer.parseInt(h));
            } catch (Exception e) {
                YLog.error(this, "handleTagNode: ", e);
                bitmap = loadBitmap(src, DEFAULT_WIDTH, DEFAULT_WIDTH);
            }
        } else {
            bitmap = loadBitmap(src, DEFAULT_WIDTH, DEFAULT_WIDTH);
        }

        if (bitmap == null) {
            return;
        }

        Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        // Option images are shown at half size; bounds start from zero
        drawable.setBounds(0, 0, bitmap.getWidth() / 2 - 1, bitmap.getHeight() / 2 - 1);
        // Worked example: a 300 by 300 bitmap gets bounds 0 to 149, so it is drawn at 150 by 150
        // while keeping all of its decoded pixels.
        ImageSpan imgSpan = new ImageSpan(drawable);

        builder.setSpan(imgSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span keeps the listener held at this moment; mOnImageClickListener is the field
        // inherited from MyImageHandler.
        builder.setSpan(new ImageClickableSpan(src, mOnImageClickListener), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Turns an HTML img tag into an inline image for an HtmlSpanner: it appends one placeholder
 * character, decodes the picture synchronously through Glide, then covers that character with an
 * ImageSpan and an ImageClickableSpan carrying the src URL. The size requested from Glide comes
 * from the tag's width and height attributes, or 300 by 300 when they are missing or unusable.
 * Since loadBitmap blocks until decoding ends, handleTagNode blocks the thread that builds the
 * spanned text. Each span captures the listener present when it is built, so
 * setOnImageClickListener affects only spans created afterwards.
 */
package com.lorlanex.android.tiku.common.ui.question.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.concurrent.ExecutionException;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class MyImageHandler extends TagNodeHandler {

    /**
     * Used for both sides whenever the tag lacks a usable size, so such images are requested at
     * 300 by 300.
     */
    public static final int DEFAULT_WIDTH = 300;
    protected OnImageClickListener mOnImageClickListener;
    private Context mContext;

    public MyImageHandler(OnImageClickListener onImageClickListener, Context context) {
        this.mOnImageClickListener = onImageClickListener;
        mContext = context;
    }

    public Context getContext() {
        return mContext;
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
        // Both attributes must be non-empty, so width="120" with no height still gives a 300 by
        // 300 request.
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

        // A failed load leaves the placeholder character in the text with no image span or click
        // span on it.
        if (bitmap == null) {
            return;
        }

        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        // Bounds are one pixel smaller than the bitmap, so a 300 by 300 bitmap gets bounds 0 to
        // 299 on each axis.
        drawable.setBounds(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);

        ImageSpan imgSpan = new ImageSpan(drawable);

        // An img tag has no child text, so start equals end, and the range start to end + 1 covers
        // exactly the one character appended above.
        builder.setSpan(imgSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ImageClickableSpan(src, mOnImageClickListener), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Requests an RGB_565 decode sized to the given width and height, skips the memory cache but
     * stores all variants on disk, then waits on the FutureTarget. An interrupt or a failed load
     * is printed and yields null.
     */
    protected Bitmap loadBitmap(String source, int defaultWidth, int defaultHeight) {

        Bitmap result = null;

        // Synchronous load, RGB_565, skipping the memory cache
        FutureTarget<Bitmap> builders = Glide.with(mContext)
                .load(source).asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(defaultWidth, defaultHeight);

        try {
            result = builders.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    protected Bitmap loadBitmap(String source) {
        return loadBitmap(source, DEFAULT_WIDTH, DEFAULT_WIDTH);
    }

    /**
     * Callback invoked with the clicked view and the image's src URL.
     */
    public interface OnImageClickListener {

        public void onImageClicked(View view, String imgUrl);
    }

    /**
     * Click span placed over an image's placeholder so that tapping the image reports its URL.
     */
    public static class ImageClickableSpan extends ClickableSpan {

        private String imageUrl;
        private OnImageClickListener mImageClickListener;

        public ImageClickableSpan(String imageUrl, OnImageClickListener listener) {
            this.imageUrl = imageUrl;
            this.mImageClickListener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            // With no listener the click still reaches the analytics call below.
            if (mImageClickListener != null) {
                mImageClickListener.onImageClicked(widget, imageUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }
}

/*
 * A frame holding one image view that spans the width and keeps the bitmap's aspect ratio through
 * adjustViewBounds. setShareBitmap both shows the bitmap and keeps it, so the share action can
 * read it back with getShareBitmap.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture a report shares, shown in the share window above its channels.
 */
public class ShareImageContentView extends FrameLayout {

    private final ImageView imageView;
    private Bitmap shareBitmap;

    /** Told when a picture that loads from the server is ready, or failed. */
    public interface OnLoadImageLisetener {
        void onLoadSuccess(Bitmap bitmap);

        void onLoadFailed();
    }

    public ShareImageContentView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShareBitmap(Bitmap bitmap) {
        shareBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }
}

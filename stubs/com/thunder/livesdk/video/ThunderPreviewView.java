package com.thunder.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the live engine's view of the local camera preview (engine not served): an empty frame, as no
 * video is decoded.
 */
public class ThunderPreviewView extends FrameLayout {
    public ThunderPreviewView(Context context) {
        super(context);
    }

    public ThunderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A surface for the local preview to be drawn on, which the caller adds. */
    public SurfaceView getSurfaceView() {
        return new SurfaceView(getContext());
    }

    public void addViews(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void clearViews() {
        removeAllViews();
    }
}

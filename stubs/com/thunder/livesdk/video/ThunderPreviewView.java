package com.thunder.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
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
}

package com.thunder.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the live engine's view of a remote user's video (engine not served): an empty frame, as no
 * video is decoded.
 */
public class ThunderPlayerView extends FrameLayout {
    public ThunderPlayerView(Context context) {
        super(context);
    }

    public ThunderPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.thunder.livesdk;

import android.view.View;

/**
 * Stand-in (engine not served): the view a user's video is drawn in, its render mode and user.
 */
public class ThunderVideoCanvas {
    public View view;
    public int renderMode;
    public String uid;

    public ThunderVideoCanvas(View view, int renderMode, String uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}

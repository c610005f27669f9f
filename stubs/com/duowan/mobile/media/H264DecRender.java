package com.duowan.mobile.media;

import android.view.Surface;

/** Stand-in (see HardDecRender): no hardware decoder is there, so none is available. */
public class H264DecRender extends HardDecRender {
    public H264DecRender(Surface surface, int width, int height) {
        super(surface, width, height);
    }

    public static boolean IsAvailable() {
        return false;
    }
}

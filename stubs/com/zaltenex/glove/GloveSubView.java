package com.zaltenex.glove;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for a page area of the whiteboard's GL view. It has no native surface, so its
 * native handle is 0.
 */
public class GloveSubView extends View {
    public GloveSubView(Context context) {
        super(context);
    }

    public void resize(int width, int height) {
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public long getNativeView() {
        return 0;
    }
}

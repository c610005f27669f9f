package com.zaltenex.glove;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the whiteboard's GL rendering view (a native renderer, not served by any
 * registry): a plain view that the whiteboard can show, hide and lay its page views in.
 */
public class GloveView extends FrameLayout {
    private boolean touchEnable = true;

    public GloveView(Context context) {
        super(context);
    }

    public GloveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GloveSubView createSubView(int x, int y, int width, int height) {
        GloveSubView subView = new GloveSubView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        addView(subView, params);
        return subView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /** Drops the page views it holds. */
    public void onDestroy() {
        removeAllViews();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return !touchEnable || super.onInterceptTouchEvent(ev);
    }
}

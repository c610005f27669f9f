/*
 * When attached, looks for a ScrollView among its siblings and turns that view's scroll offset
 * into show and hide calls to one listener. shown keeps the last state reported, so the listener
 * hears only changes.
 */
package com.lorlanex.android.tiku.ui.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * The "mine" tab's top bar, laid over the scrolling page: it tells its listener to show (true)
 * once the page has scrolled past the bar's height, and to hide (false) when it is back above.
 */
public class PersonalTopBar extends FrameLayout {

    public interface OnTopBarShowListener {
        void onTopBarShow(boolean show);
    }

    private OnTopBarShowListener onTopBarShowListener;
    /**
     * Null means nothing has been reported yet, so the next update always notifies.
     */
    private Boolean shown;

    public PersonalTopBar(Context context) {
        super(context);
    }

    public PersonalTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTopBarShowListener(OnTopBarShowListener listener) {
        onTopBarShowListener = listener;
        // Resetting shown and updating at offset 0 gives a new listener an immediate hide call.
        shown = null;
        update(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ScrollView) {
                    // A view holds only one scroll-change listener, so this replaces any listener
                    // the ScrollView already had.
                    child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> update(y));
                }
            }
        }
    }

    private void update(int scrollY) {
        // A height of 0, as before layout, never shows the bar. With height 120, offset 121 shows
        // it and offset 120 hides it.
        boolean show = scrollY > getHeight() && getHeight() > 0;
        if (onTopBarShowListener != null && (shown == null || shown != show)) {
            shown = show;
            onTopBarShowListener.onTopBarShow(show);
        }
    }
}

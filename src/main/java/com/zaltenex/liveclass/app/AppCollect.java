/*
 * Groups every AppView registered for one app type and pushes the same bounds, slot and screen
 * orientation to each of them. AppControl drives it through setLayout, dispatchAppSlot and
 * dispatchScreenOrientation, and asks hasShowingView before it removes a type from its slot. It
 * also serves as an animator listener that interpolates between startLayout and endLayout and
 * feeds the result to applyBounds.
 */
package com.zaltenex.liveclass.app;

import com.zaltenex.edu.app.AppLayout;
import android.animation.ValueAnimator;

import com.zaltenex.ghost.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class AppCollect implements ValueAnimator.AnimatorUpdateListener {
    private AppType appType;

    private List<AppView> views = new ArrayList<>();

    /**
     * currentLayout takes a copy of the last bounds pushed to the views; startLayout and endLayout
     * are the two ends of an animated move.
     */
    private AppLayout currentLayout = new AppLayout();
    private AppLayout startLayout = new AppLayout();
    private AppLayout endLayout = new AppLayout();

    public AppCollect(AppType appType) {
        this.appType = appType;
    }

    public void addView(AppView view) {
        views.add(view);
    }

    /**
     * Returns true as soon as any one view of the type is showing, so AppControl keeps the type in
     * its slot until all of its views have stopped showing.
     */
    public boolean hasShowingView() {
        for (AppView view : views) {
            if (view.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void dispatchScreenOrientation(ScreenOrientation orientation) {
        for (AppView view : views) {
            view.setScreenOrientation(orientation);
        }
    }

    public void dispatchAppSlot(AppSlot slot) {
        for (AppView view : views) {
            view.setAppSlot(slot);
        }
    }

    /**
     * Each view receives getWidth, getHeight, getTop and getLeft in the four setBounds positions,
     * the same order AppView.setLayout uses.
     */
    public void setLayout(AppLayout layout) {
        currentLayout.copyFrom(layout);
        for (AppView view : views) {
            view.setBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
        }
    }

    public void applyBounds(int left, int top, int right, int bottom) {
        currentLayout.setBounds(left, top, right, bottom);
        for (AppView view : views) {
            view.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 100 or more snaps straight to endLayout. Otherwise each of the four values is
        // start + (end - start) * value, truncated to int; for example, a start width of 100, an
        // end width of 300 and a value of 0.5 give 200.
        float value = (float) animation.getAnimatedValue();
        if (value >= 100) {
            setLayout(endLayout);
            return;
        }
        int left = (int) (startLayout.getWidth() + (endLayout.getWidth() - startLayout.getWidth()) * value);
        int top = (int) (startLayout.getHeight() + (endLayout.getHeight() - startLayout.getHeight()) * value);
        int right = (int) (startLayout.getTop() + (endLayout.getTop() - startLayout.getTop()) * value);
        int bottom = (int) (startLayout.getLeft() + (endLayout.getLeft() - startLayout.getLeft()) * value);
        applyBounds(left, top, right, bottom);
    }
}

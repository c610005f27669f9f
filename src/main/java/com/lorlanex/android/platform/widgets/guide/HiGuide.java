/*
 * Builds a guide mask over an Activity window. Setters forward to currentOverlay, which the
 * constructor creates as the first entry in overlays, while addOverlay queues further overlays.
 * show() builds a GuideView for the head of the list and attaches it under the window's decor
 * view. When that view reports its removal, the head is dropped and show() runs again, so the
 * overlays appear one after another. The context must be an Activity, because the constructor
 * casts it to reach the window.
 */
package com.lorlanex.android.platform.widgets.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.lorlanex.android.platform.widget.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class HiGuide {

    /**
     * Shape codes read by Overlay when it builds highlight bounds; there, SHAPE_CIRCLE gets its
     * own bounds and every other shape keeps the plain rect.
     */
    public static final int SHAPE_CIRCLE = 0x21;
    public static final int SHAPE_RECTANGLE = 0x22;
    public static final int SHAPE_ROUND_RECTANGLE = 0x23;
    public static final int SHAPE_OVAL = 0x24;

    /**
     * Restricts int parameters to the shape constants at lint time; SOURCE retention keeps the
     * annotation out of compiled classes.
     */
    @IntDef({SHAPE_CIRCLE, SHAPE_RECTANGLE, SHAPE_ROUND_RECTANGLE, SHAPE_OVAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {}

    private Context context;
    private ViewGroup rootView;
    private List<Overlay> overlays;
    /**
     * Receives every setter call on this builder, so an overlay passed to addOverlay must be fully
     * configured before it is passed in.
     */
    private Overlay currentOverlay;
    private GuideView guideView;
    /**
     * Set again at the start of each show(), so it follows the list as it shrinks.
     */
    private boolean hasMoreOverlays;

    public HiGuide(Context context) {
        this.context = context;
        initOverlays();
    }

    private void initOverlays() {
        // A context that is not an Activity fails here with a ClassCastException.
        rootView = (ViewGroup) ((Activity)context).getWindow().getDecorView();
        overlays = new ArrayList<>();
        currentOverlay = new Overlay();

        overlays.add(currentOverlay);
    }

    public HiGuide setBackgroundColor(int colorId) {
        currentOverlay.setBackgroundColor(colorId);
        return this;
    }

    public HiGuide setMaskClickListener(View.OnClickListener listener) {
        currentOverlay.setMaskClickListener(listener);
        return this;
    }

    public HiGuide addHighlight(View view, int[] offset, @Shape int shape, Overlay.Tips tips) {
        currentOverlay.addHighlight(view, offset, shape, tips);
        return this;
    }

    public HiGuide addHighlight(View view, int[] offset, @Shape int shape, Overlay.Tips tips, int circularTargetOffset) {
        currentOverlay.addHighlight(view, offset, shape, tips, circularTargetOffset);
        return this;
    }

    public HiGuide setCancelable(boolean cancelable) {
        currentOverlay.setCancelable(cancelable);
        return this;
    }

    public HiGuide addOverlay(Overlay overlay) {
        overlays.add(overlay);
        return this;
    }

    public HiGuide setTipsClickListener(View.OnClickListener listener) {
        currentOverlay.setTipsClickListener(listener);
        return this;
    }

    public void show() {
        // With two overlays this is true on the first show and false on the second, so the chain
        // stops after the last one.
        hasMoreOverlays = overlays.size() > 1;

        Overlay overlay = overlays.get(0);

        guideView = new GuideView(context, overlay);
        // The fixed id lets getGuideView find the view again after the field has been cleared.
        guideView.setId(R.id.guide_view);

        // A FrameLayout decor gets the guide as its last, and therefore topmost, child.
        if (rootView instanceof FrameLayout) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            rootView.addView(guideView, rootView.getChildCount(), layoutParams);
        } else {
            // Otherwise the decor view is moved inside a new FrameLayout, which takes the decor's
            // old place and layout params in its parent.
            FrameLayout parent = new FrameLayout(context);

            ViewGroup decorChild = (ViewGroup) rootView.getParent();
            decorChild.removeView(rootView);
            decorChild.addView(parent, rootView.getLayoutParams());

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            parent.addView(rootView, layoutParams);
        }

        guideView.show();
        // The callback clears the held reference and moves on to the next overlay.
        guideView.setRemoveCallback(new GuideView.RemoveCallback() {
            @Override
            public void callback() {
                guideView = null;
                // Drops the overlay just shown, so that the next show() reads the following one at
                // index 0.
                if (hasMoreOverlays) {
                    overlays.remove(0);
                    show();
                }
            }
        });
    }

    public GuideView getGuideView() {
        // Falls back to a lookup by id in the Activity when no guide is held, for example after
        // the removal callback has cleared the field.
        return guideView != null
                ? guideView
                : (GuideView) ((Activity) context).findViewById(R.id.guide_view);
    }
}

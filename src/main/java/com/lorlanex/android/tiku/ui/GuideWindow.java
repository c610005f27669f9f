/*
 * Shows a full-screen popup guide whose pages come from a caller's factory, one page at a time
 * inside a frame container. Each page receives this window as its pedometer plus its index, so the
 * page itself calls nextPage or dismissGuide. nextPage swaps the single child for the page at the
 * next index, and touches outside the popup dismiss it.
 */
package com.lorlanex.android.tiku.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class GuideWindow extends PopupWindow implements GuidePedometer{
    /**
     * Starts at 0 and only increases; nothing here caps it, so the factory must handle every index
     * it is asked for.
     */
    private int pageIndex = 0;
    private FrameLayout container;
    private GuideViewFactory viewFactory;

    public GuideWindow(Context context, GuideViewFactory viewFactory) {
        container = new FrameLayout(context);
        this.viewFactory = viewFactory;
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(viewFactory.createPageView(this, pageIndex),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(container);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Only ACTION_OUTSIDE triggers dismissal; returning false lets every touch continue to
        // normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
                    dismiss();
                return false;
            }
        });
    }


    public static GuideWindow showGuide(Context context, View anchor, GuideViewFactory viewFactory) {
        GuideWindow guideWindow = new GuideWindow(context, viewFactory);
        // Set before showAtLocation because a focus change on a popup that is already showing only
        // takes effect on the next show or update().
        guideWindow.setFocusable(true);
        guideWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return guideWindow;
    }

    @Override
    public void nextPage() {
        pageIndex++;
        // Assumes the container holds exactly one child, the current page.
        container.removeViewAt(0);
        container.addView(viewFactory.createPageView(this, pageIndex),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        update();
    }

    @Override
    public void dismissGuide() {
        dismiss();
        setFocusable(false);
    }

    public static interface GuideViewFactory {
        View createPageView(GuidePedometer pedometer, int pageIndex);
    }

}

/*
 * Shows a full-screen popup holding either a fixed content view or a sequence of pages from a
 * GuideViewFactory, and closes it on outside touches. The factory constructor wraps pages in a
 * FrameLayout container and passes the window itself to each page as the IGuidePedometer. Pages
 * call onNext to advance and onComplete to close. Static helpers build and focus a window, then
 * show it centered on an anchor or as a drop-down over it. Page navigation needs a window built
 * with a factory, since only that constructor sets container and viewFactory.
 */
package com.zaltenex.edu.module.newfunctionguide.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideWindow extends PopupWindow implements IGuidePedometer{


    private GuideViewFactory viewFactory;

    private FrameLayout container;
    /**
     * Index of the page in the container; starts at 0 and only ever increments.
     */
    private int pageIndex = 0;

    public interface OnMotionEventListener {
        boolean onTouch(View v, MotionEvent event);
    }

    /**
     * Optional listener that receives every touch the interceptor sees, before the outside-dismiss
     * check.
     */
    OnMotionEventListener motionListener;

    public GuideWindow(View contentView) {
        super();
        setupContent(contentView);
    }

    private void setupContent(View contentView) {
        setContentView(contentView);
        // Match-parent in both dimensions makes the popup fill the available window area.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Sets a non-null background, which PopupWindow uses on older Android versions to handle
        // outside touches and back.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                // Returning false lets the touch continue through normal dispatch after the check.
                return false;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // A tap anywhere on the fixed content closes the window, and focus is dropped
                // afterwards.
                setFocusable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Back dismisses the window but is not consumed, so the key event still
                // propagates.
                return false;
            }
        });
    }

    public GuideWindow(Context context, GuideViewFactory viewFactory) {
        super();
        container = new FrameLayout(context);
        this.viewFactory = viewFactory;
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Page 0 is added first; onNext and showNextPage later replace child 0.
        container.addView(viewFactory.createView(this, pageIndex), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (motionListener != null) {
                    motionListener.onTouch(v, event);
                }

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }

                return false;
            }
        });
        // Turning clipping off lets the window extend past the screen bounds.
        setClippingEnabled(false);
    }

    public void setMotionEventListener(OnMotionEventListener l){
        motionListener = l;
    }

    /**
     * 实例化一个GuideWindow
     * @param context
     * @param layoutId contentView对应的layout
     */
    public GuideWindow(Context context, int layoutId) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the layout is inflated with a null parent, the layout params declared on its
        // root are dropped.
        setupContent(inflater.inflate(layoutId, null));
    }

    /**
     * show dialog
     * @param anchor 依赖的view
     * @param contentLayoutId 对话框的contentView
     */
    public static void showWithLayout(Context context, View anchor, int contentLayoutId) {
        GuideWindow window = new GuideWindow(context, contentLayoutId);
        // Focus is set before showing so the window can receive key events such as back.
        window.setFocusable(true);
        //window widh anchor window on the center on screen. should use showAtLocation()
        window.showAtLocation(anchor,Gravity.CENTER, 0, 0);
    }

    /**
     * show dialog
     * @param anchor anchor relative window
     * @param contentView window contentView
     */
    public static void showWithView(View anchor, View contentView) {
        GuideWindow window = new GuideWindow(contentView);
        window.setFocusable(true);
        window.showAtLocation(anchor,Gravity.CENTER, 0, 0);
    }

    /**
     * show dialog
     * @param anchor anchor relative window
     * @param svf the factory of createView()
     */
    public static void showWithFactory(Context context, View anchor, GuideViewFactory svf) {
        GuideWindow window = new GuideWindow(context, svf);
        window.setFocusable(true);
        window.showAtLocation(anchor,Gravity.CENTER, 0, 0);
    }

    public static void showAsDropDownWithFactory(Context context, View anchor, GuideViewFactory svf,
                                                 OnDismissListener dismissListener) {
        GuideWindow window = new GuideWindow(context, svf);
        window.setOnDismissListener(dismissListener);
        window.setFocusable(true);
        // A y offset of minus the anchor height lifts the popup so its top lines up with the
        // anchor's top instead of its bottom; for example, a 120-pixel anchor gives a y offset of
        // -120.
        window.showAsDropDown(anchor, 0, 0- anchor.getHeight());
    }

    public void show(View anchor) {
        showAtLocation(anchor,Gravity.CENTER, 0, 0);
    }

    @Override
    public void onNext() {
        pageIndex++;
        // Removes the single child before adding the next page; update() then applies the window's
        // current state to the popup already on screen.
        container.removeViewAt(0);
        container.addView(viewFactory.createView(this, pageIndex), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        update();
    }

    @Override
    public void onComplete() {
        dismiss();
        // Closes the whole guide; the focusable change takes effect on any later show.
        setFocusable(false);
    }

    /**
     * 新功能教程view 工厂接口
     */
    public interface GuideViewFactory {
        /**
         * 获取pageIndex对应page view
         */
        View createView(IGuidePedometer pedometer, int pageIndex);
    }


    private int[] location;

    /**
     * Does the same page swap as onNext, but shows the window again centered relative to the
     * anchor instead of updating it.
     */
    public void showNextPage(View anchor) {
        pageIndex++;
        container.removeViewAt(0);
        container.addView(viewFactory.createView(this, pageIndex), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showAtLocation(anchor,Gravity.CENTER, 0, 0);
    }

}

/*
 * The subclass calls inflate and sets gravity and offsets. show then builds new window params from
 * those values and adds the root view as an overlay window, and remove takes it off. The shown
 * flag stops show and remove from acting twice, and a failed add leaves the flag false, so show
 * can be tried again.
 */
package com.zaltenex.edu.module.floatwindow.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A view floating over other apps in its own window: the subclass inflates its layout and sets
 * where it starts (gravity and offsets); show adds it, remove takes it away.
 */
public abstract class AbsFloatBase {
    protected final Context context;
    protected final WindowManager windowManager;
    protected WindowManager.LayoutParams windowParams;
    protected View rootView;
    /** How the window floats (the subclass's own number, kept as set). */
    protected int floatMode;
    protected int gravity = Gravity.TOP | Gravity.START;
    protected int offsetX;
    protected int offsetY;
    private boolean shown = false;

    public AbsFloatBase(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected View inflate(int layoutId) {
        // Inflating with no parent drops the layout's own root params, so the window's
        // WRAP_CONTENT params apply instead.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return rootView;
    }

    public void show() {
        if (shown || rootView == null) {
            return;
        }
        // FLAG_NOT_FOCUSABLE sends key input, including back, to the window behind; TRANSLUCENT
        // lets transparent areas show through.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = gravity;
        // With TOP | START gravity, x and y are pixels from the top-start corner; for example,
        // offsetX 20 places the view 20 px in from the start edge.
        windowParams.x = offsetX;
        windowParams.y = offsetY;
        try {
            windowManager.addView(rootView, windowParams);
            shown = true;
        } catch (RuntimeException e) {
            onError(e);
        }
    }

    public void remove() {
        if (shown) {
            windowManager.removeView(rootView);
            shown = false;
        }
    }

    /** The window could not be added (no overlay permission). */
    protected abstract void onError(Exception e);
}

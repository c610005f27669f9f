/*
 * Full-screen popup that shows an inflated guide layout and dismisses itself on a tap inside it, a
 * touch outside the window, or the back key.
 */
package com.lorlanex.android.distribution.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

public class GuideWindow extends PopupWindow {

    public GuideWindow(Context context, @LayoutRes int layoutResId) {
        LayoutInflater layoutInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(layoutResId, null);
        this.setContentView(contentView);
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touch enabled, touches outside the window arrive as ACTION_OUTSIDE, which
        // the interceptor below handles.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchInterceptor(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }

                // Returning false leaves the touch unconsumed, so normal popup handling still sees
                // it.
                return false;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Focusable is cleared after dismissing, so it applies the next time this window
                // is shown.
                setFocusable(false);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false does not consume the key, so other handlers still receive the
                // back press.
                return false;
            }
        });
    }
}

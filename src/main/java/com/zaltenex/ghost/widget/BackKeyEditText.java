/*
 * Intercepts the back key in onKeyPreIme, before the input method gets it, and hands it to the
 * callback, consuming it.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An edit text that reports the back key pressed while it has the keyboard.
 */
public class BackKeyEditText extends EditText {
    public interface Callback {
        void onBackPressed();
    }

    private Callback callback;

    public BackKeyEditText(Context context) {
        super(context);
    }

    public BackKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up half is reported, so one press fires once; the down event, and any back
        // key with no callback set, go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onBackPressed();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

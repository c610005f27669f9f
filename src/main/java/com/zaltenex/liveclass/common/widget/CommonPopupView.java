/*
 * Base RelativeLayout for popup views that hold one Callback. The field is protected so subclasses
 * can invoke onAction, and it stays null until setCallback is called. The protected constructor
 * limits creation to subclasses.
 */
package com.zaltenex.liveclass.common.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class CommonPopupView extends RelativeLayout {
    protected Callback callback;

    protected CommonPopupView(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onAction();
    }
}

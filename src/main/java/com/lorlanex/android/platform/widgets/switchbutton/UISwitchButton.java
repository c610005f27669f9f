/*
 * A SwitchCompat subclass that adds nothing; its constructors pass through, so its look comes from
 * attributes and the theme.
 */
package com.lorlanex.android.platform.widgets.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The settings screens' on/off switch.
 */
public class UISwitchButton extends SwitchCompat {

    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

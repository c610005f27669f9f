/*
 * Shows a signal-strength icon by mapping a SignalLevel to one of five drawables; each constructor
 * starts it at VeryGood so the icon is not blank before the first update.
 */
package com.zaltenex.edu.module.signal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

/**
 * 信号强度显示控件
 *
 */
public class SignalView extends ImageView {
    public SignalView(Context context) {
        super(context);
        initDefaultLevel();
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultLevel();
    }

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultLevel();
    }

    /**
     * Shared by all three constructors so the view shows a level straight after creation or
     * inflation.
     */
    private void initDefaultLevel() {
        setLevel(SignalLevel.VeryGood);
    }

    public void setLevel(SignalLevel level) {
        if (level == null) {
            return;
        }
        int[] resIds = new int[] {R.drawable.lc_title_signal_1, R.drawable.lc_title_signal_2,
                R.drawable.lc_title_signal_3, R.drawable.lc_title_signal_4,
                R.drawable.lc_title_signal_5};
        // The enum constant's declaration position is the array index: ordinal 0 shows
        // lc_title_signal_1, ordinal 4 shows lc_title_signal_5.
        setImageResource(resIds[level.ordinal()]);
    }
}

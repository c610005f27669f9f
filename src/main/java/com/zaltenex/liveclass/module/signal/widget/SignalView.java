/*
 * Image view that shows one of five signal icons for a SignalLevel; every constructor starts it at
 * the VeryGood icon.
 */
package com.zaltenex.liveclass.module.signal.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class SignalView extends ImageView {

    public SignalView(Context context) {
        super(context);

        initDefaultLevel();
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initDefaultLevel();
    }

    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaultLevel();
    }

    private void initDefaultLevel() {
        setLevel(SignalLevel.VeryGood);
    }

    public void setLevel(SignalLevel level) {
        // A null level leaves the current icon unchanged.
        if (level == null) {
            return;
        }
        // Icons are indexed by the level's ordinal, from VeryBad to VeryGood.
        final int[] imgIdList = {
                R.drawable.lc_title_signal_1,
                R.drawable.lc_title_signal_2,
                R.drawable.lc_title_signal_3,
                R.drawable.lc_title_signal_4,
                R.drawable.lc_title_signal_5
        };
        // Example: Normal has ordinal 2, so lc_title_signal_3 is shown; adding a sixth level
        // without a sixth icon would throw ArrayIndexOutOfBoundsException here.
        setImageResource(imgIdList[level.ordinal()]);
    }
}

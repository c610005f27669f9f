/*
 * Holds a button layout with a red dot that can be shown, hidden or pulsed. showAndPulse resets
 * the dot to full scale and runs a 3200 ms animator whose value runs from 0 to 30000. Taking that
 * value modulo 10000 gives three cycles in which the dot shrinks to 0.7 of its size and grows
 * back. The animator is built on first use and reused afterwards.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltenex.edu.R;

/**
 * 点按钮+红点容器
 */
public class RedDotButton extends RelativeLayout {
    private ValueAnimator pulseAnimator;
    private View redDot;

    public RedDotButton(Context context) {
        super(context);
        initView(context);
    }

    public RedDotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedDotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void startPulse() {
        // Cancelling first means a repeated call restarts the pulse from the beginning.
        cancelPulse();

        if (pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofInt(0, 30000);
            pulseAnimator.setDuration(3200);
            pulseAnimator.setTarget(RedDotButton.this);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int phase = (Integer) animation.getAnimatedValue();
                    // Each 10000-unit cycle shrinks the dot in its first half and grows it back in
                    // its second: a value of 12500 gives phase 2500 and scale 0.85.
                    phase = phase % 10000;
                    float scale;
                    if (phase < 5000) {
                        scale = 1.0f - 0.3f * (((Integer) phase).floatValue() / 5000.0f);
                    } else {
                        scale = 0.7f + 0.3f * (((Integer) (phase - 5000)).floatValue() / 5000.0f);
                    }
                    setDotScale(scale);
                }
            });
        }

        pulseAnimator.start();
    }

    private void cancelPulse() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    public void showAndPulse() {
        show();
        startPulse();
    }

    public void show() {
        redDot.setVisibility(View.VISIBLE);
        // Resets the scale, which may have been left part way through a cycle by an earlier pulse.
        setDotScale(1.0f);
    }

    public void hide() {
        redDot.setVisibility(GONE);
    }

    private void setDotScale(float scale) {
        redDot.setScaleX(scale);
        redDot.setScaleY(scale);
    }

    private void initView(Context context) {
        // The layout is attached directly to this RelativeLayout, so the red dot is found among
        // its children.
        LayoutInflater.from(context).inflate(R.layout.lc_widget_scale_red_dot_button, this, true);
        redDot = findViewById(R.id.lc_rdb_red_dot);
    }
}

/*
 * Floats a TextView up from the top of a target view, centred on it horizontally, while its green
 * text fades in and then out over one second. show places the text and starts one ValueAnimator
 * that is reused across calls. The animator's update listener reads the shared targetText and
 * baseTranslationY fields, so each start animates whichever TextView was passed last. A call made
 * while the animation is running is ignored, and cancelAnimation stops a running animation.
 */
package com.zaltenex.liveclass.module.floataction.widget;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class AddOneAnimation {
    private ValueAnimator animator;
    private TextView targetText;
    private float baseTranslationY;

    public void show(TextView textView, View targetView) {
        if (animator != null && animator.isRunning()) {
            return;
        }

        targetText = textView;

        // The listener is attached only once, when the animator is first created; it reads fields
        // rather than captured parameters, so later calls with another TextView still work.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(1000);
            animator.setTarget(this);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float value = (Float)animation.getAnimatedValue();
                    // The offset runs from 40 down to -110, so the text starts 40 px below its
                    // base and ends 110 px above it.
                    final float offset = 40 - 150 * value;

                    targetText.setTranslationY(baseTranslationY + offset);

                    int alpha;
                    // Alpha rises from 0 to 255 over the first 40% of the run, then falls back to
                    // 0; for example, value 0.7 gives na = 0.3 and alpha = 255 - 127 = 128.
                    if (value < 0.4f) {
                        alpha = (int)(255 * value);
                    } else {
                        float na = (value - 0.4f);
                        alpha = 255 - (int)(255 * na / 0.6f);
                    }
                    targetText.setTextColor(Color.argb(alpha, 0, 255, 0));
                }
            });
        }

        textView.setTranslationX((targetView.getWidth() - textView.getWidth()) / 2);
        textView.setY(targetView.getY());
        // Read after setY, because setY works by changing translationY; the animation offsets are
        // applied relative to this captured value.
        baseTranslationY = textView.getTranslationY();

        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}

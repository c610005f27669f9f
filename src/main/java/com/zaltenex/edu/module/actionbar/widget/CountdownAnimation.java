/*
 * Runs a countdown overlay that ends by flying a microphone badge to a target point. start resets
 * the views and, after a 50 ms delay, shows the numbers 3, 2, 1 and 0 in turn, each pulsing for
 * one second and chained through its animator's end listener. After 0, launchMicAnimation hides
 * the number container and starts MicCountdonwView's frame thread, which sends message 3 to
 * AnimatorHandler when it finishes. The handler slides that view so its centre lands on the
 * target, then hides the root and calls onFinish. The running and stopped flags, plus the handler
 * identity check, keep a stopped or replaced run from continuing.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CountdownAnimation {
    /**
     * Handles the end-of-frames message from MicCountdonwView, holding the animation only weakly
     * so a pending message does not keep it reachable.
     */
    private static class AnimatorHandler extends Handler {

        private WeakReference<CountdownAnimation> animationRef;

        public AnimatorHandler(CountdownAnimation animation) {
            this.animationRef = new WeakReference<>(animation);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CountdownAnimation animation = animationRef.get();
            // start creates a new handler on each run, so a message that reaches a handler from an
            // earlier run fails the identity check and is dropped.
            if (animation == null || animation.stopped || animation.handler != this) {
                return;
            }

            switch (msg.what) {
                case 3:
                    animation.animators = new Animator[2];
                    float targetWidthCenter = animation.targetX;
                    float targetHeightCenter = animation.targetY;
                    // Layout edges are ints, so the centre is truncated: left 100 and right 301
                    // give 200.
                    float myWidthCenter = (animation.countdownView.getLeft() + animation.countdownView.getRight()) / 2;
                    float myHeightCenter = (animation.countdownView.getTop() + animation.countdownView.getBottom()) / 2;

                    // Translation is the offset from the view's current centre to the target:
                    // target 500 and centre 200 give a move of 300.
                    final float targetX = targetWidthCenter - myWidthCenter;
                    final float targetY = targetHeightCenter - myHeightCenter;

                    animation.animators[0] = ObjectAnimator.ofFloat(animation.countdownView, "translationX", 0f, targetX);
                    animation.animators[1] = ObjectAnimator.ofFloat(animation.countdownView, "translationY", 0f, targetY);

                    animation.animatorSet = new AnimatorSet();
                    animation.animators[0].setDuration(1000);
                    animation.animators[1].setDuration(1000);

                    animation.animatorSet.playTogether(animation.animators);
                    animation.animatorSet.start();
                    animation.animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            CountdownAnimation animation1 = animationRef.get();
                            if (animation1 == null) {
                                return;
                            }

                            if (animation1.stopped) {
                                return;
                            }

                            // Clearing running here lets a later start begin a new run, and makes
                            // a later stop return early.
                            animation1.stopped = true;
                            animation1.running = false;
                            animation1.rootView.setVisibility(View.GONE);
                            if (animation.listener != null) {
                                animation.listener.onFinish();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Called once the number 0 has finished; the view's thread reports back through handler.
     */
    private void launchMicAnimation() {
        container.setVisibility(View.GONE);
        Bitmap bitmap = BitmapFactory.decodeResource(rootView.getResources(), R.drawable.lc_getmic);
        // Fields start at zero, so the dimension resources supply the size unless a positive size
        // is already held.
        if (buttonWidth <= 0 || buttonHeight <= 0) {
            buttonWidth = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.lc_action_button_width);
            buttonHeight = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.lc_action_button_height);
        }
        // Integer arithmetic before the float conversion: a width of 100 gives 66.
        float actuallWidth = buttonWidth * 2 / 3;
        float actuallHeight = buttonHeight * 2 / 3;
        countdownView.start(actuallWidth, actuallHeight, handler, bitmap);
    }

    private View rootView;
    private RelativeLayout container;
    private MicCountdonwView countdownView;
    private TextView countdownText;
    /**
     * True whenever no countdown is in progress; every chained callback checks it before
     * continuing.
     */
    private boolean stopped = true;
    private AnimatorSet animatorSet;
    private AnimatorHandler handler;
    private Animator[] animators;
    private Listener listener;
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Absolute target centre, in the same parent coordinates as the view's getLeft and getTop.
     */
    private float targetX;
    private float targetY;
    private boolean running = false;

    public interface Listener {
        void onFinish();
    }

    public CountdownAnimation(View view) {
        rootView = view;
    }

    /**
     * Ignored while a run is in progress; the listener is called only when the flight to (x, y)
     * completes.
     */
    public void start(float x, float y, Listener listener) {
        if (running)
            return;
        running = true;
        targetX = x;
        targetY = y;
        this.listener = listener;
        stopped = false;
        rootView.setVisibility(View.VISIBLE);
        countdownText = (TextView) rootView.findViewById(R.id.tv2);
        countdownText.setAlpha(1f);
        countdownText.setScaleX(1f);
        countdownText.setScaleY(1f);
        countdownView = (MicCountdonwView) rootView.findViewById(R.id.myview);
        // A zero width takes the view's reset path, redrawing the full-size ring without starting
        // its thread.
        countdownView.start(0, 0, null, null);
        // Clears the offset left by a previous flight so the centre is measured from the
        // untranslated position.
        countdownView.setTranslationX(0);
        countdownView.setTranslationY(0);

        TextView textView = (TextView) rootView.findViewById(R.id.tv1);
        textView.setAlpha(1f);
        container = (RelativeLayout) rootView.findViewById(R.id.rl);
        container.setVisibility(View.VISIBLE);

        // A fresh handler invalidates any message still bound for the previous run's handler.
        handler = new AnimatorHandler(this);
        countdownText.setText("3");
        countdownText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCountdownNumber(3);
            }
        }, 50);
    }

    /**
     * Does nothing unless a run is in progress; afterwards the listener is never called for this
     * run.
     */
    public void stop() {
        if (!running)
            return;
        running = false;
        listener = null;
        // Must be set before the cancel below, because cancelling an AnimatorSet fires
        // onAnimationEnd, which would otherwise chain to the next number.
        stopped = true;
        cancelAnimatorSet(animatorSet);
        rootView.setVisibility(View.GONE);
    }

    /**
     * Besides cancelling, strips the listeners and targets from each child animator and drops the
     * array.
     */
    private void cancelAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.setTarget(null);
            ArrayList<Animator> childAnimations = animatorSet.getChildAnimations();
            for (Animator childAnimation : childAnimations) {
                childAnimation.removeAllListeners();
                childAnimation.setTarget(null);
            }
        }
        if (animators != null) {
            animators = null;
        }
    }

    /**
     * Each call runs one second; its end listener recurses with number - 1, so starting from 3
     * shows four numbers.
     */
    private void showCountdownNumber(final int number) {
        countdownText.setText(String.valueOf(number));
        animators = new Animator[3];
        animators[0] = ObjectAnimator.ofFloat(countdownText, "scaleX", 1f, 1.5f, 0.8f);
        animators[1] = ObjectAnimator.ofFloat(countdownText, "scaleY", 1f, 1.5f, 0.8f);
        // Scaling around the centre keeps the digit in place while it grows and shrinks.
        countdownText.setPivotX(countdownText.getWidth() / 2);
        countdownText.setPivotY(countdownText.getHeight() / 2);
        // The keyframes are evenly spaced, so the digit stays fully opaque for 500 ms and then
        // fades out over the last 500 ms.
        animators[2] = ObjectAnimator.ofFloat(countdownText, "alpha", 1.0f, 1f, 0f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animators[0].setDuration(1000);
        animators[1].setDuration(1000);
        animators[2].setDuration(1000);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (stopped) {
                    return;
                }

                // Zero is the last number shown; its end starts the microphone stage instead.
                if (number > 0) {
                    showCountdownNumber(number - 1);
                } else {
                    launchMicAnimation();
                }
            }
        });
        animatorSet.start();
    }
}

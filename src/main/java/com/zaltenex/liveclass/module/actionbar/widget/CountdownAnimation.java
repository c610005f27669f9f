/*
 * Runs the mic-permission countdown inside a container view. A number counts down from 3 to 0,
 * then MicCountdonwView shrinks into a mic icon on a background thread, then the view flies to a
 * target point and the listener is told it finished. The steps chain through animator end
 * callbacks plus one Handler message (what 3) that brings the thread's result back to the UI
 * thread. running blocks a second start, finished stops the chain after stop(), and replacing or
 * clearing animatorHandler makes stale messages get ignored.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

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

import com.zaltenex.liveclass.R;

import java.lang.ref.WeakReference;

public class CountdownAnimation {
    public interface Listener {
        void onFinished();
    }

    /**
     * Holds the animators of the current step; each step replaces them.
     */
    private Animator[] animators;
    private MicCountdonwView micCountdownView;
    private RelativeLayout countdownLayout;
    private TextView countdownText;
    private AnimatorSet animatorSet;
    private float targetX, targetY;
    private int buttonWidth, buttonHeight;
    private Listener listener;
    /**
     * True when idle or stopped; every end callback checks it, so a cancelled chain does not go
     * on.
     */
    private boolean finished = true;
    private boolean running = false;
    /**
     * A new handler is made on each start; AnimatorHandler compares itself with this field, so
     * messages from an earlier run, or sent after stop, are dropped.
     */
    private AnimatorHandler animatorHandler;
    private View container;

    /**
     * Static and holding only a weak reference, so a queued message does not keep the animation
     * object alive.
     */
    private static class AnimatorHandler extends Handler {
        private WeakReference<CountdownAnimation> animationRef;

        public AnimatorHandler(CountdownAnimation animation) {
            animationRef = new WeakReference<>(animation);
        }

        @Override
        public void handleMessage(Message msg) {// 此方法在ui线程运行
            super.handleMessage(msg);
            final CountdownAnimation countdown = animationRef.get();
            // Ignores the message if the animation object was collected or if this handler is no
            // longer the current one.
            if (countdown == null || countdown.animatorHandler != this) {
                return;
            }
            switch (msg.what) {
                case 3:

                    countdown.animators = new Animator[2];
                    // These offsets move the view's center onto the target; a view spanning 100 to
                    // 300 horizontally has its center at 200, so a target x of 1060 gives a dx of
                    // 860.
                    float dx = countdown.targetX - (countdown.micCountdownView.getLeft() + countdown.micCountdownView.getRight()) / 2;
                    float dy = countdown.targetY - (countdown.micCountdownView.getTop() + countdown.micCountdownView.getBottom()) / 2;
                    countdown.animators[0] = ObjectAnimator.ofFloat(countdown.micCountdownView, "translationX", 0, dx);
                    countdown.animators[1] = ObjectAnimator.ofFloat(countdown.micCountdownView, "translationY", 0, dy);
                    countdown.animatorSet = new AnimatorSet();
                    countdown.animators[0].setDuration(1000);
                    countdown.animators[1].setDuration(1000);
                    countdown.animatorSet.playTogether(countdown.animators);
                    countdown.animatorSet.start();
                    countdown.animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            CountdownAnimation cd = animationRef.get();
                            if (cd == null) {
                                return;
                            }
                            // stop() has already set finished, so a cancelled move does not reach
                            // the listener.
                            if (cd.finished) {
                                return;
                            }
                            cd.finished = true;
                            cd.running = false;
                            // The container is hidden and the state is reset before the listener
                            // runs, so the listener sees an idle animation.
                            cd.container.setVisibility(View.GONE);
                            if (countdown.listener != null) {
                                countdown.listener.onFinished();
                            }
                        }
                    });
            }
        }

    }

    public CountdownAnimation(View container) {
        this.container = container;
    }

    /**
     * Ignored while a run is in progress; otherwise it resets the alpha, scale and translation
     * left on each child view by the previous run.
     */
    public void start(float toX, float toY, Listener listener) {
        if (running) {
            return;
        }
        running = true;
        this.targetX = toX;
        this.targetY = toY;
        this.listener = listener;

        finished = false;
        container.setVisibility(View.VISIBLE);

        countdownText = (TextView) container.findViewById(R.id.tv2);
        countdownText.setAlpha(1f);
        countdownText.setScaleX(1f);
        countdownText.setScaleY(1f);

        micCountdownView = (MicCountdonwView) container.findViewById(R.id.myview);
        // A width of 0 makes MicCountdonwView reset to its full-size first frame without starting
        // its thread.
        micCountdownView.start(0, 0, null, null);
        micCountdownView.setTranslationX(0);
        micCountdownView.setTranslationY(0);

        TextView tv1 = (TextView) container.findViewById(R.id.tv1);
        tv1.setAlpha(1f);
        countdownLayout = (RelativeLayout) container.findViewById(R.id.rl);
        countdownLayout.setVisibility(View.VISIBLE);

        // Replacing the handler makes any message still queued from an earlier run get ignored.
        animatorHandler = new AnimatorHandler(this);

        // 初始化倒计时
        countdownText.setText("3");
        // The first step runs 50 ms after the container is made visible.
        countdownText.postDelayed(new Runnable() {
            @Override
            public void run() {
                runCountdownStep(3);
            }
        }, 50);
    }

    /**
     * Clears the listener and handler and marks the run finished before cancelling, so the end
     * callbacks that cancel fires see finished and stop the chain.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        listener = null;
        finished = true;
        animatorHandler = null;
        cancelAnimators(animatorSet);
        container.setVisibility(View.GONE);
    }

    /**
     * Also removes child listeners and targets, so the cancelled animators no longer point at the
     * views.
     */
    private void cancelAnimators(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.setTarget(null);
            for (Animator a : animatorSet.getChildAnimations()) {
                a.removeAllListeners();
                a.setTarget(null);
            }
        }
        if (animators != null) {
            animators = null;
        }
    }

    /**
     * Each step lasts 1000 ms: the number grows to 1.5× and shrinks to 0.8× while fading out in
     * the second half. Steps 3, 2, 1 and 0 follow one another, about four seconds in all, before
     * moveToMic.
     */
    private void runCountdownStep(final int step) {
        countdownText.setText(String.valueOf(step));
        animators = new Animator[3];
        animators[0] = ObjectAnimator.ofFloat(countdownText, "scaleX", 1f, 1.5f, 0.8f);
        animators[1] = ObjectAnimator.ofFloat(countdownText, "scaleY", 1f, 1.5f, 0.8f);
        // Pivots at the text's center so the scaling stays centered.
        countdownText.setPivotX(countdownText.getWidth() / 2);
        countdownText.setPivotY(countdownText.getHeight() / 2);
        animators[2] = ObjectAnimator.ofFloat(countdownText, "alpha", 1.0f, 1.0f, 0.0f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animators[0].setDuration(1000);
        animators[1].setDuration(1000);
        animators[2].setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (finished) {
                    return;
                }
                if (step > 0) {
                    runCountdownStep(step - 1);
                } else {
                    moveToMic();
                }
            }
        });
        animatorSet.start();

    }

    /**
     * Hides the countdown text and gives the view a mic bitmap plus the handler, which gets
     * message 3 when the shrink ends.
     */
    private void moveToMic() {
        countdownLayout.setVisibility(View.GONE);
        Bitmap mic = BitmapFactory.decodeResource(container.getResources(), R.drawable.lc_getmic);


        // The button size is read from dimension resources once and then cached.
        if (buttonWidth <= 0 || buttonHeight <= 0) {
            buttonWidth = container.getContext().getResources().getDimensionPixelSize(R.dimen.lc_action_button_width);
            buttonHeight = container.getContext().getResources().getDimensionPixelSize(R.dimen.lc_action_button_height);
        }

        // The shrink target is two thirds of the button, using integer division: a 90 px button
        // gives 60.
        float width = buttonWidth * 2 / 3;
        float height = buttonHeight * 2 / 3;

        micCountdownView.start(width, height, animatorHandler, mic);
    }
}

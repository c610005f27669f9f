/*
 * Makes an image view wobble and then slide sideways while fading, or slide back while un-fading
 * and then wobble, through the single entry point slide(boolean). The isAnimating flag keeps two
 * animation sets from overlapping. A slide(true) that arrives mid-animation is dropped. A
 * slide(false) that arrives mid-animation is handed to scheduleHide, which posts one delayed
 * message to AnimatorHandler. When the message arrives, the handler calls slide(false) again, so
 * the return is retried until the running set finishes. cancelScheduledHide withdraws that pending
 * retry.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;

/**
 * <p>
 * 描述:可以晃摇的ImageView
 */
public class ActivityImageView extends AppCompatImageView {
    /**
     * Message code for the pending return; scheduleHide and cancelScheduledHide use the same value
     * so they always act on the same message.
     */
    private final int flag = 1;
    /**
     * True from just before an animation set is built until it ends or is cancelled, and also
     * reset on each early return; while it is true, no second set starts.
     */
    private boolean isAnimating = false;
    private final AnimatorHandler animatorHandler;

    public ActivityImageView(@NonNull Context context) {
        this(context, null);
    }

    public ActivityImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The handler is built around this view so that a delayed message can call slide(false) on
        // it later.
        animatorHandler = new AnimatorHandler(this);
    }

    /**
     * 晃摇并滑动
     * @param isShake true 晃摇 false 退回
     */
    public void slide(boolean isShake) {
        // Any exception from building or starting the animators is only printed; the view keeps
        // whatever translation and alpha it had.
        try {
            // 滑动距离大小
            int distance = DisplayUtils.dip2px(getContext(), 50.0F);

            AnimatorSet sets = new AnimatorSet();
            // 动画合集
            AnimatorSet transaction = new AnimatorSet();
            if (!isAnimating) {
                // Set here rather than only in onAnimationStart, because that listener fires only
                // after start() and the early returns below must be able to see and clear the
                // flag.
                isAnimating = true;

                if (isShake) {
                    // 偏移，透明度渐变
                    if (getTranslationX() == distance) {
                        // The view is already slid out to the full distance, so nothing plays; the
                        // flag is cleared so later calls are not blocked.
                        isAnimating = false;
                        return;
                    }
                    // 晃摇动画序列
                    ObjectAnimator shakes = ObjectAnimator.ofFloat(this, "rotation",
                            0f, -22f, 0f, 22f, 0f, -22f
                    );

                    // Rotating about the centre makes the wobble pivot on the middle of the image;
                    // integer division rounds down, so a width of 81 gives a pivot of 40.
                    setPivotX(getWidth() / 2);
                    setPivotY(getHeight() / 2);

                    // 位移动画合集
                    ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationX",
                            0, distance);
                    // 透明度渐变
                    ObjectAnimator transparentAnim = ObjectAnimator.ofFloat(this, "alpha",
                            1f, 0.5f);

                    transaction.playTogether(slide, transparentAnim);

                    // Wobble for 800 ms, then slide and fade together for 300 ms, 1100 ms in all.
                    shakes.setDuration(800);
                    transaction.setDuration(300);

                    // 动画序列
                    sets.playSequentially(shakes, transaction);
                } else {
                    // 偏移，透明度渐变
                    if (getTranslationX() == 0) {
                        // The view is already back at translation 0, so there is nothing to undo.
                        isAnimating = false;
                        return;
                    }
                    // 偏移动画合集
                    ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationX",
                            distance, 0);
                    // 透明度渐变
                    ObjectAnimator transparentAnim = ObjectAnimator.ofFloat(this, "alpha", 0.5f,
                            1f);
                    // The slide always starts from the full distance and the alpha from 0.5,
                    // matching the end state of the shake branch.
                    transaction.playTogether(slide, transparentAnim);

                    // 晃摇动画序列
                    ObjectAnimator shakes = ObjectAnimator.ofFloat(this, "rotation",
                            -22f, 22f, -22f, 22f, 0f
                    );

                    setPivotX(getWidth() / 2);
                    setPivotY(getHeight() / 2);

                    shakes.setDuration(800);
                    // The order is reversed here: slide back and restore alpha for 300 ms, then
                    // wobble for 800 ms.
                    transaction.setDuration(300);

                    // 动画序列
                    sets.playSequentially(transaction, shakes);
                }
//                动画监听
                sets.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the flag lets the next slide call, including a pending retry
                        // from scheduleHide, start a new set.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled set also releases the flag, so a cancel cannot leave the
                        // view stuck and refusing to animate.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // 播放 动画
                sets.start();
            } else {
                // A return request made during an animation is deferred rather than dropped; a
                // shake request made during an animation is ignored.
                if (!isShake) {
                    scheduleHide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelScheduledHide() {
        // This removes only the queued return; an animation that is already running keeps playing.
        if (animatorHandler != null && animatorHandler.hasMessages(flag)) {
            animatorHandler.removeMessages(flag);
        }
    }

    public void scheduleHide() {
        if (animatorHandler == null) {
            return;
        }

        // Removing any earlier message first keeps at most one return pending, so each call pushes
        // the deadline back to 200 ms from now.
        if (animatorHandler.hasMessages(flag)) {
            animatorHandler.removeMessages(flag);
        }

        // If the view is still animating when this fires, slide(false) calls scheduleHide again,
        // so the retry repeats every 200 ms until the set ends.
        animatorHandler.sendMessageDelayed(animatorHandler.obtainMessage(flag), 200);
    }

    /**
     * Delivers the delayed return message to the view it was built around.
     */
    private static class AnimatorHandler extends SignalHandler<ActivityImageView> {

        public AnimatorHandler(ActivityImageView activityImageView) {
            super(activityImageView);
        }

        @Override
        protected void handleMessage(ActivityImageView imageView, Message msg) {
            // A null view means there is no target, so the message is dropped.
            if (imageView == null) {
                return;
            }
            imageView.slide(false);
        }
    }
}

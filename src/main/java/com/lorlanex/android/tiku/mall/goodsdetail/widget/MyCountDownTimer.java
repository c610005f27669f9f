/*
 * Runs a countdown by posting one message at a time to a Handler, calling onTick with the
 * milliseconds left until stopTimeInFuture is reached, and then onFinish. Each handled message
 * measures how long onTick took and schedules the next message so that ticks stay aligned to the
 * interval. cancel and the message handler both lock the timer instance, so a cancel takes effect
 * before the next tick is handled.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MyCountDownTimer {

    // 倒计时总时间（总时长）
    private final long millisInFuture;
    // 计时间隔
    private final long countDownInterval;

    // 距离这个时间点倒计时完成
    private long stopTimeInFuture;
    private boolean cancelled = false;
    private boolean paused = false;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Sets the flag and drops any pending tick message. A message already being handled sees the
     * flag on its next run, because both paths hold the same lock.
     */
    public final synchronized void cancel() {
        cancelled = true;
        mHandler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Created with the no-argument Handler constructor, so its messages are handled on the looper
     * of the thread that constructed the timer.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimer.this) {
                if (cancelled || paused) {
                    return;
                }

                // Recomputed from the elapsed-realtime clock on every message, so late delivery
                // shortens the next wait rather than adding to the total.
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                // 倒计时完成
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // 倒计时回调
                    onTick(millisLeft);

                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < countDownInterval) {
                        // 剩余时间不足一个间隔时，直接等到结束
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // Subtracts the time onTick took. For example, with an interval of 1000
                        // and an onTick that takes 1200, the delay is -200; the loop adds one
                        // interval to give 800, skipping the missed tick.
                        delay = countDownInterval - lastTickDuration;

                        while (delay < 0) delay += countDownInterval;
                    }

                    // Also runs after the final partial wait; the next message then finds
                    // millisLeft at or below zero and calls onFinish.
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}

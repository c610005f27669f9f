/*
 * Abstract countdown whose subclass receives onTick and onFinish. A Handler message compares
 * stopTimeInMillis with elapsedRealtime and posts the next message each interval until the time
 * runs out, while cancel or the paused flag stop it.
 */
package com.lorlanex.android.platform.widgets;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * @Description 倒计时控件
 */

public abstract class MyCountDownTimer {

    private final long countDownInterval;

    private long stopTimeInMillis;

    private boolean cancelled = false;
    private boolean paused = false;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    /**
     * 倒计时结束回调
     */
    public abstract void onFinish();

    /**
     * 时间改变回调，每隔（countDownInterval）毫秒回调一次
     *
     * @param millisUntilFinished 距离倒计时终点的毫秒
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Built with the no-argument constructor, it runs on the looper of the thread that creates the
     * timer.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            synchronized (MyCountDownTimer.this) {
                if (cancelled || paused) {
                    return;
                }

                final long millisLeft = stopTimeInMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay;

                    // Less than one interval remains, so it waits only until the end, minus the
                    // time onTick took, and the next message reaches onFinish.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // Aims at one interval after this tick began, adding whole intervals if
                        // onTick overran: with interval 1000 and a 2500 ms onTick, -1500 becomes
                        // 500 after two additions.
                        delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    /**
     * Shares the handler's lock, so a running tick finishes before the flag is set; removing
     * message 1 drops the pending tick.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

/*
 * Measures running time across pause and resume by ticking a Handler every interval and adding the
 * time since the last tick to accumulatedTime. resume starts ticking. pause and stop fold in the
 * partial interval and cancel ticks. reset clears everything without restarting. The no-argument
 * Handler binds to the Looper of the thread that builds the timer, so that thread must have one.
 */
package com.lorlanex.android.platform.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class HqTimer {


    private boolean stopped = false;

    private boolean paused = false;

    private long lastStartTime;

    private long accumulatedTime;

    private final long interval;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (HqTimer.this) {
                if (stopped | paused) return;
                long now = SystemClock.elapsedRealtime();
                // A lastStartTime of 0 means not running, so nothing is added; for example, resume
                // at 5000 ms and a tick at 6000 ms adds 1000.
                accumulatedTime += (lastStartTime > 0) ? (now - lastStartTime) : 0;
                Log.i("HqTimer", "handleMessage: "+accumulatedTime);
                lastStartTime = now;
                this.sendMessageDelayed(this.obtainMessage(1), interval);
            }
        }
    };

    public HqTimer() {
        this(1000);
    }

    public HqTimer(long interval) {
        this.interval = interval;
    }

    public void reset() {
        stopped = false;
        paused = false;
        lastStartTime = 0;
        accumulatedTime = 0;
        handler.removeMessages(1);
    }

    public synchronized void resume() {
        paused = false;
        lastStartTime = SystemClock.elapsedRealtime();
        // The check keeps a second resume from starting a second chain of ticks.
        if (!handler.hasMessages(1)) handler.sendMessage(handler.obtainMessage(1));
    }

    public final synchronized void stop() {
        if (lastStartTime > 0) {
            accumulatedTime += SystemClock.elapsedRealtime() - lastStartTime;
        }
        stopped = true;
        handler.removeMessages(1);
    }

    public synchronized void pause() {
        paused = true;
        long currTime = SystemClock.elapsedRealtime();
        if (lastStartTime > 0) {
            accumulatedTime += currTime - lastStartTime;
            lastStartTime = 0;
        }
        handler.removeMessages(1);
    }
}

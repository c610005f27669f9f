/*
 * Counts down from totalSeconds to zero, showing the current whole second as text and the elapsed
 * fraction of that second on a progress bar. start records the start time and runs the first
 * update; each update reposts message 100 on a main-looper Handler after 8 ms, so the loop repeats
 * until the count drops below zero, then fills the bar, invokes the callback and stops posting.
 * stop removes pending ticks without invoking the callback. With totalSeconds 3 the text reads 3,
 * 2, 1, 0 for one second each, and the callback fires once about 4000 ms have elapsed.
 */
package com.zaltenex.liveclass.module.miccontrol.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.common.widget.CommonPopupView;

public class CountdownView extends CommonPopupView {

    private TextView timeText;
    private ProgressBar progressBar;
    private Handler handler;

    private long startTime;

    private long totalSeconds = 3;
    /**
     * A large maximum gives the per-millisecond progress fine steps; only the ratio to the elapsed
     * millisecond matters.
     */
    private int maxProgress = 1000000;
    /**
     * Caches the number on screen so the text is set only when the whole second changes; it starts
     * at 0 and is left at -1 after a finished run.
     */
    private long lastSecond;


    public CountdownView(Context context) {
        super(context);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.lc_dlg_countdown, this, true);
        timeText = (TextView) view.findViewById(R.id.lc_dialog_countdown_time);
        progressBar = (ProgressBar) view.findViewById(R.id.lc_dialog_countdown_progress);
        progressBar.setMax(maxProgress);
        // A main-looper handler keeps every tick on the UI thread, where the text and progress
        // widgets may be touched.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateCountdown();
            }
        };
    }

    public void start() {
        startTime = System.currentTimeMillis();
        updateCountdown();
    }

    public void stop() {
        // Only messages with code 100 are removed, which is the code every tick reposts.
        handler.removeMessages(100);
    }

    private void updateCountdown() {
        long diff = System.currentTimeMillis() - startTime;
        long deltaSeconds = diff / 1000;
        long delta = diff % 1000;

        // For example, 2500 ms elapsed gives deltaSeconds 2 and delta 500, so lastSecond becomes 1
        // when it was previously 2.
        if (totalSeconds - deltaSeconds != lastSecond) {
            lastSecond = totalSeconds - deltaSeconds;
            // The count goes negative once diff reaches 4000 ms; returning here skips the repost,
            // which ends the loop.
            if (lastSecond < 0) {
                progressBar.setProgress(maxProgress);
                if (callback != null) {
                    callback.onAction();
                }
                return;
            }
            timeText.setText("" + lastSecond);
        }
        // The bar shows the fraction of the current second that has passed: delta 500 sets
        // progress 500000 of 1000000, and it resets to near 0 at each new second.
        int seconds = (int) (maxProgress * (delta / 1000f));
        progressBar.setProgress(seconds);

        // An 8 ms delay gives roughly 125 updates per second, which keeps the bar smooth.
        handler.sendEmptyMessageDelayed(100, 8);
    }

}

/*
 * Wave view that falls back to zero height two seconds after the last height update. Each
 * setWaveHeight restarts the timer, so steady updates keep the wave up. Because the timeout itself
 * calls setWaveHeight(0), a new two-second timer starts after each reset, and only stop ends that
 * cycle.
 */
package com.zaltenex.liveclass.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenex.ghost.widget.WaveBezier;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VolumeWave extends WaveBezier {
    private Subscription timerSubscription;

    public VolumeWave(Context context) {
        super(context);
    }

    public VolumeWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VolumeWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWaveHeight(float height) {
        super.setWaveHeight(height);

        scheduleHide();
    }

    @Override
    public void stop() {
        super.stop();

        cancelHide();
    }

    private void scheduleHide() {
        // Cancels any pending timer so only one exists; otherwise an older timer could zero a wave
        // that was just raised.
        cancelHide();

        timerSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimeout(aLong);
                    }

                    private void onTimeout(Long aLong) {
                        setWaveHeight(0.0f);
                    }
                });
    }

    private void cancelHide() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }
}

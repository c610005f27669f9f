/*
 * Turns vertical drags into brightness or volume changes. A touch that starts on the left half of
 * ViewLayout.landscapeWidth adjusts this window's brightness; one that starts on the right half
 * adjusts the music stream volume. On touch down the presenter takes a snapshot of the current
 * value and range. Each move recomputes the value from the total vertical distance since the down
 * point, and touch up applies a final update, clears the touch state and schedules the dialog to
 * hide one second later. Events are handled only while a view is attached.
 */
package com.zaltenex.liveclass.module.gesture.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.app.ViewLayout;

public class GesturePresenter extends RxPresenter implements GestureContract.Presenter {
    private GestureContract.View mView;
    private Activity mActivity;

    /**
     * A value of -1 in these coordinates marks that no touch is in progress; resetTouchState
     * restores them.
     */
    private float startX = -1;
    private float startY = -1;
    private float lastX = -1;
    private float lastY = -1;

    // SeekBar range
    private float minValue;
    /**
     * Copied from the brightness or volume range at touch down, so a whole gesture uses one range
     * even if it crosses the middle of the screen.
     */
    private float maxValue;

    // Volume params
    private AudioManager mAudioManager;
    private float minVolume;
    private float maxVolume;

    // Brightness params
    private ContentResolver contentResolver;
    private float minBrightness;
    private float maxBrightness;

    // Current Value
    private float currentValue;

    // Auto hide
    private Handler mHandler;

    public GesturePresenter(Activity activity) {
        resetTouchState();

        mActivity = activity;
        // Volume bounds are read once here; the maximum comes from the music stream.
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        minVolume = getMinVolume();
        maxVolume = getMaxVolume();

        contentResolver = mActivity.getContentResolver();
        minBrightness = getMinBrightness();
        maxBrightness = getMaxBrightness();
    }

    @Override
    public void attachView(GestureContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        mActivity = null;
    }

    /**
     * Always returns false, so this method never consumes the event and other handlers still
     * receive it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (mView == null) {
            return false;
        }

        // getAction is not masked, so secondary-pointer down and up events carry index bits and
        // match none of these branches.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchDown(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            onTouchMove(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchUp(event.getX(), event.getY());
        }

        return false;
    }

    private void onTouchDown(float x, float y) {
        startX = x;
        startY = y;
        mView.showDialog();

        // The mode is fixed by where the touch started, not by where the finger is now.
        if (isStartOnLeft()) {
            // Update brightness info
            currentValue = getCurrentBrightness();
            minValue = minBrightness;
            maxValue = maxBrightness;

            mView.showBrightnessMode();
        } else {
            // Update volume info
            currentValue = getCurrentVolume();
            minValue = minVolume;
            maxValue = maxVolume;

            mView.showVolumeMode();
        }
        // Shown as a percentage of the maximum; for example, volume 7 with a maximum of 15 gives
        // (int) 46.67 = 46.
        mView.setProgress((int)(currentValue * 100.f / maxValue));

        // Stops a hide still pending from the previous gesture, so the dialog stays up during this
        // one.
        cancelHide();
    }

    private void onTouchMove(float x, float y) {
        lastX = x;
        lastY = y;

        updateProgress();
    }

    private void onTouchUp(float x, float y) {
        lastX = x;
        lastY = y;

        // Must run before resetTouchState, because updateProgress needs startX, startY and the
        // range that the reset clears.
        updateProgress();
        resetTouchState();
        scheduleHide();
    }

    private boolean isStartOnLeft() {
        return startX < ViewLayout.landscapeWidth / 2;
    }

    private void updateProgress() {
        // currentValue stays at the snapshot taken on touch down, so the new value is that start
        // plus the fraction of screen height dragged upward times the range. For example,
        // brightness 0.5 and an upward drag of 180 px on a height of 720 give 0.5 + 0.25 = 0.75,
        // which is then clamped to [min, max].
        float y = currentValue + (startY - lastY) / ViewLayout.landscapeHeight * (maxValue - minValue);
        if (y > maxValue) {
            y = maxValue;
        }
        if (y < minValue) {
            y = minValue;
        }

        if (isStartOnLeft()) {
            setBrightness(y);
        } else {
            setVolume(y);
        }

        mView.setProgress((int)(y * 100.f / maxValue));
    }

    private void resetTouchState() {
        startX = -1;
        startY = -1;
        lastX = -1;
        lastY = -1;

        currentValue = 0;
        maxValue = 0;
    }

    private float getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private float getMinVolume() {
        return 0;
    }

    private float getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void setVolume(float volume) {
        // The cast truncates, so a drag smaller than one volume step leaves the volume unchanged;
        // FLAG_PLAY_SOUND plays the system feedback sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)volume, AudioManager.FLAG_PLAY_SOUND);
    }

    private float getCurrentBrightness() {
        float currentBrightness = mActivity.getWindow().getAttributes().screenBrightness;
        // -1 means the window follows the system brightness, so the system setting (0–255, default
        // 125 if unset) is read and scaled to 0..1; for example, 255 becomes 1.0.
        if (currentBrightness == -1.f) {
            currentBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 125) * 1.f / 255.f;
        }

        return currentBrightness;
    }

    private float getMinBrightness() {
        return 0;
    }

    private float getMaxBrightness() {
        return 1;
    }

    private void setBrightness(float brightness) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This changes brightness only for this activity's window, not the system setting.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    private void scheduleHide() {
        if (mHandler == null) {
            // Created lazily on the main looper; message 1234 hides the dialog only if a view is
            // still attached when it fires.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 1234) {
                        if (mView != null) {
                            mView.hideDialog();
                        }
                    }
                }
            };
        }

        // Removing the earlier message first keeps only one hide pending and restarts the
        // one-second delay.
        cancelHide();
        mHandler.sendEmptyMessageDelayed(1234, 1000);
    }

    private void cancelHide() {
        if (mHandler != null) {
            mHandler.removeMessages(1234);
        }
    }
}

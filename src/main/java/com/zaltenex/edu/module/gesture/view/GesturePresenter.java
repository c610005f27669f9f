/*
 * Turns a vertical drag into a screen brightness or music volume change and reports the level as a
 * percentage to the attached view. onTouchEvent sends down, move and up/cancel events to the
 * start, move and end handlers. The start handler records the touch point and picks the mode from
 * which half of the screen was touched, then captures the current value and its bounds. Each move
 * and the end recompute the value from the drag distance and apply it. The end also clears the
 * gesture state and schedules the bar to hide one second later, and a new touch cancels that hide.
 */
package com.zaltenex.edu.module.gesture.view;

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

import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

/**
 * 手势显示逻辑
 */

public class GesturePresenter extends EventPresenter implements GestureContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; touches are ignored while it is null.
     */
    private GestureContract.View view;

    private float startValue; // 音量，亮度可调整的最大值
    /**
     * Lower bound of the mode chosen at gesture start; resetGestureState leaves it unchanged.
     */
    private float minValue;
    private float startProgress; // 初始进度
    private float maxVolume; // 最大音量
    private float minVolume; // 最小音量
    private float maxBrightness; // 最大亮度
    private float minBrightness; // 最小亮度

    /**
     * Touch-down coordinates, -1 while no gesture is active; isOnLeftHalf reads touchStartX rather
     * than the current X, so the mode stays fixed for the whole drag.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Most recent Y from a move or end event, compared with touchStartY to size the change.
     */
    private float lastY;

    /**
     * Created lazily on the main looper by showSeekBarDelayed; message 1234 hides the seek bar.
     */
    private Handler hideHandler;
    private AudioManager audioManager;
    private ContentResolver contentResolver;
    private Activity activity;

    public GesturePresenter(Activity activity) {
        resetGestureState();

        this.activity = activity;
        // Volume bounds are read once here, so every gesture uses the music stream's range as it
        // was at construction.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = getMaxVolume();
        minVolume = getMinVolume();
        contentResolver = activity.getContentResolver();
        maxBrightness = getMaxBrightness();
        minBrightness = getMinBrightness();
    }

    private void onGestureMove(float x, float y) {
        lastY = y;
        updateProgress();
    }

    private void onGestureEnd(float x, float y) {
        lastY = y;
        updateProgress();
        resetGestureState();
        showSeekBarDelayed();
    }

    //region Volume
    private float getVolume() {
        // Reads the music stream, the same stream setVolume writes, as an integer level returned
        // as a float.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void setVolume(float volume) {
        // The cast truncates, so 8.9 becomes level 8; FLAG_PLAY_SOUND asks the system to play a
        // feedback sound on the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, AudioManager.FLAG_PLAY_SOUND);
    }

    private float getMinVolume() {
        return 0.0f;
    }

    private float getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    //endregion

    //region Brightness
    private float getBrightness() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float currentValue = lp.screenBrightness;
        // -1 is the window's no-override value, meaning the window follows the system setting, so
        // the system brightness (0 to 255, or 125 if unset) is scaled to 0..1; for example 255
        // gives 1.0 and 51 gives 0.2.
        if (currentValue == -1) {
            currentValue = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 125) * 1.0f / 255;
        }
        return currentValue;
    }

    private void setBrightness(float brightness) {
        Window window = activity.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Writes a window-level override in 0..1; the system brightness setting itself is not
        // changed.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    private float getMinBrightness() {
        return 0f;
    }

    private float getMaxBrightness() {
        return 1f;
    }
    //endregion

    private boolean isOnLeftHalf() {
        // With a landscape width of 1920, a touch at x 900 selects brightness and a touch at x
        // 1000 selects volume.
        return touchStartX < ViewLayout.landscapeWidth / 2;
    }

    private void resetGestureState() {
        touchStartX = -1.0F;
        touchStartY = -1.0F;
        lastY = -1.0F;
        // Zeroing these leaves no range until the next onGestureStart sets it.
        startProgress = 0F;
        startValue = 0F;
    }

    private void showSeekBarDelayed() {
        if (hideHandler == null) {
            hideHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 1234) {
                        if (view != null) {
                            view.hideSeekBarView();
                        }
                    }
                }
            };
        }
        // Cancelling any pending hide before posting keeps a single hide in the queue, so the bar
        // stays for a full second after the latest gesture end.
        removeHideMessage();
        hideHandler.sendEmptyMessageDelayed(1234, 1000);
    }


    private void removeHideMessage() {
        if (hideHandler != null) {
            hideHandler.removeMessages(1234);
        }
    }

    private void updateProgress() {
        float screenHeight = ViewLayout.landscapeHeight;
        // Dragging up raises the value: the fraction of the screen height travelled is scaled by
        // the whole range. With volume range 0..15, start level 6, height 1000 and a 200 px upward
        // drag, 6 + 200/1000 * 15 = 9.
        float currentProgress = startProgress + (touchStartY - lastY) / screenHeight * (startValue - minValue);
        // Clamps to the mode's range; startValue holds the maximum here, not the starting level.
        if (currentProgress > startValue) {
            currentProgress = startValue;
        }
        if (currentProgress < minValue) {
            currentProgress = minValue;
        }

        if (isOnLeftHalf()) {
            setBrightness(currentProgress);
        } else {
            setVolume(currentProgress);
        }

        // Reported as a percent of the maximum: level 9 of 15 gives 60, and brightness 0.8 of 1
        // gives 80.
        view.setProgress((int) (currentProgress * 100 / startValue));
    }

    @Override
    public void destroy() {
        super.destroy();

        // Drops the activity reference after the parent cleanup.
        this.activity = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        if (view == null) {
            return false;
        }

        // Other actions, including extra pointers going down or up, match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onGestureStart(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                onGestureMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onGestureEnd(event.getX(), event.getY());
                break;
        }

        // Returns false on every path, whether or not the event was handled.
        return false;
    }

    private void onGestureStart(float x, float y) {
        touchStartX = x;
        touchStartY = y;

        // The bar is shown first, then switched to the title and icon of the chosen mode.
        view.showSeekBarView();
        if (isOnLeftHalf()) {
            // 设置亮度
            startProgress = getBrightness();
            startValue = maxBrightness;
            minValue = minBrightness;
            view.switchToBrightness();
        } else {
            // 设置音量
            startProgress = getVolume();
            startValue = maxVolume;
            minValue = minVolume;
            view.switchToVolume();
        }

        // Shows the starting level before any movement; removing the pending hide keeps the bar up
        // when a new gesture starts soon after one ended.
        view.setProgress((int) (startProgress * 100 / startValue));
        removeHideMessage();
    }

    @Override
    public void attachView(GestureContract.View view) {
        this.view = view;
    }
}

/*
 * Android widget for a camera window that inflates the camera layout and plays the stream in a
 * VideoView. It also shows an info bar with name and elapsed time, and animates a volume wave. The
 * presenter given to setPresenter drives it through CameraContract.View. Orientation changes and
 * the show-right button ask the presenter to refresh, and taps on the display post
 * ChangeMainDisplayEvent. updateLayout picks the header buttons from the slot, the orientation and
 * the display visibility.
 */
package com.zaltenex.liveclass.app.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VideoView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CameraView extends AppView implements CameraContract.View {

    protected View rootView;
    protected View displayView;
    protected AppHolder holder;
    protected VideoView videoView;
    protected View infoLayout;
    protected TextView nameView;
    protected TextView timeView;
    protected VolumeWave volumeWave;

    /**
     * Only subclasses that enable it show the volume wave; StudentCameraView does,
     * TeacherCameraView does not.
     */
    protected boolean volumeEnabled = false;

    protected CameraContract.Presenter presenter;

    public CameraView(Context context) {
        super(context);

        // Starts hidden until the presenter finds a stream. hideContent touches videoView, so
        // initView must already have inflated the layout here.
        hideContent();
    }

    @Override
    public void initView(Context context) {
        CLog.info("LC:CameraView", "onCreateView");

        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_camera, this, true);
        this.rootView = view;

        displayView = view.findViewById(R.id.lc_app_camera_display);
        // A tap posts ChangeMainDisplayEvent with this app's type; onAppSlotChanged later turns
        // clicks off while this window holds the main slot.
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder = (AppHolder) view.findViewById(R.id.lc_app_camera_holder);
        holder.show();

        videoView = (VideoView) view.findViewById(R.id.lc_app_camera_video);
        videoView.setScaleMode(Constant.ScaleMode.AspectFit);
        // Going full screen hides the volume wave; leaving full screen does not bring it back
        // until the next setVolume call.
        videoView.setCallback(new VideoView.Callback() {
            @Override public void onFullScreenChanged(boolean isFullScreen) {
                if (volumeEnabled && isFullScreen) {
                    hideVolumeWave();
                }
            }
        });

        infoLayout = view.findViewById(R.id.lc_app_camera_info_layout);
        // The info bar and wave start hidden; setName, setTime and resetInfo decide when they
        // appear.
        infoLayout.setVisibility(GONE);
        nameView = (TextView) view.findViewById(R.id.lc_app_camera_name);
        timeView = (TextView) view.findViewById(R.id.lc_app_camera_time);
        volumeWave = (VolumeWave) view.findViewById(R.id.lc_app_camera_volume);
        volumeWave.setVisibility(GONE);
    }

    public void setPresenter(CameraContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    /**
     * Requires setPresenter to have run. Detaches first so presenter callbacks stop reaching this
     * view, then stops the video and the wave.
     */
    @Override
    public void release() {
        this.presenter.detachView();
        clearVideo();
        hideVolumeWave();
    }

    protected void setVolumeEnable(boolean enabled) {
        this.volumeEnabled = enabled;
    }

    /**
     * Each show resets the name, time and wave, so the presenter must re-send name and time
     * afterwards; StudentCameraPresenter does this from onStreamShown.
     */
    @Override
    public void showContent() {
        show();

        showDisplay();
        resetInfo();

        setShowing(true);
    }

    /**
     * Hiding also stops the video, so a hidden window does not keep playing.
     */
    @Override
    public void hideContent() {
        hide();

        clearVideo();

        setShowing(false);
    }

    private void resetInfo() {
        infoLayout.setVisibility(GONE);
        nameView.setText("");
        timeView.setText("");

        // An enabled wave restarts at height 0 rather than keeping its last level.
        if (volumeEnabled) {
            showVolumeWave(0);
        } else {
            hideVolumeWave();
        }
    }

    private void showInfo() {
        infoLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setName(String name) {
        showInfo();
        nameView.setText(name);
    }

    @Override
    public void setTime(String time) {
        showInfo();
        timeView.setText(time);
    }

    @Override
    public void showVideo(long fileId, long flvId) {
        videoView.updateStream(fileId, flvId);
    }

    @Override
    public void clearVideo() {
        videoView.stopStream();
    }

    /**
     * Ignored unless the wave is enabled; in full screen the wave is hidden instead of updated.
     */
    @Override
    public void setVolume(int level) {
        if (volumeEnabled) {
            if (videoView.isFullScreen()) {
                hideVolumeWave();
            } else {
                showVolumeWave(level);
            }
        }
    }

    private void showVolumeWave(int level) {
        volumeWave.setVisibility(View.VISIBLE);
        volumeWave.start();
        // The level is scaled by 100: level 50 gives wave height 0.5, and level 100 gives 1.0.
        volumeWave.setWaveHeight(level / 100.0f);
    }

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(View.GONE);
    }

    /**
     * A change in showing can change which buttons apply, so the layout is recomputed.
     */
    @Override
    protected void onShowingChanged(boolean showing) {
        updateLayout();
    }

    /**
     * Re-runs the presenter's stream check after the layout changes, so the video matches the new
     * orientation.
     */
    @Override
    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
        updateLayout();

        presenter.refreshVideo();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // Taps only post ChangeMainDisplayEvent while this window is outside the main slot.
        displayView.setClickable(slot != AppSlot.Main);

        updateLayout();
    }

    @Override
    protected void onShowLeftClick() {
    }

    /**
     * Reopens a closed display with only the first button visible, and has the presenter re-check
     * the stream to restart the video.
     */
    @Override
    protected void onShowRightClick() {
        setButtonsVisible(true, false, false);

        showDisplay();

        presenter.refreshVideo();
    }

    /**
     * Collapses the display and stops the video. Only the third button stays visible, the same
     * state updateLayout picks for a hidden display.
     */
    @Override
    protected void onCloseClick() {
        setButtonsVisible(false, false, true);

        hideDisplay();

        clearVideo();
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == View.VISIBLE;
    }

    /**
     * The main slot and landscape show no buttons. Otherwise an open display shows only the first
     * button and a closed one only the third, matching onShowRightClick and onCloseClick.
     */
    private void updateLayout() {
        // 主窗口
        if (getAppSlot() == AppSlot.Main) {
            setButtonsVisible(false, false, false);
        }
        // 横屏
        else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setButtonsVisible(false, false, false);
        }
        // 其他
        else {
            // 当前可见
            if (isDisplayVisible()) {
                setButtonsVisible(true, false, false);
            }
            // 当前不可见
            else {
                setButtonsVisible(false, false, true);
            }
        }
    }
}

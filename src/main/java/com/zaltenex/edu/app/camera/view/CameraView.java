/*
 * Renders one camera video tile. On each call, presenter.isYYLive chooses whether the remote
 * stream shows in a ThunderPlayerView or in an AgoraPlayView surface. The presenter drives it
 * through beginApp, showVideo, endApp and stopVideo. The right and close actions resume or pause
 * the same uid through setStopStream, which mutes or unmutes the remote stream through the
 * presenter. A holder overlay with a loading message covers the tile until updatePlaying(true).
 * When volumeEnabled is set, a VolumeWave stands in while no video plays. setPresenter must run
 * before any method that calls the presenter.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.thunder.livesdk.video.ThunderPlayerView;

import de.greenrobot.event.EventBus;

public class CameraView extends AppView implements CameraContract.View {
    protected ThunderPlayerView playerView;
    protected AgoraPlayView agoraView;
    protected AppHolder holder;
    protected RelativeLayout displayLayout;
    protected View infoLayout;
    protected TextView nameView;
    protected TextView timeView;
    protected VolumeWave volumeWave;

    protected CameraContract.Presenter presenter;
    /**
     * The uid the surfaces are bound to; -1 means none, and showVideo and stopVideo do nothing for
     * it.
     */
    protected long uid = -1;
    /**
     * Kept so updatePlaying shows or hides the holder only when the state actually changes.
     */
    private boolean playing = false;
    protected boolean volumeEnabled = false;
    /**
     * True while setStopStream has muted the bound remote stream; endApp and onRightClick unmute
     * it.
     */
    private boolean stopStream = false;

    public CameraView(Context context) {
        super(context);
        // At this point uid is -1 and stopStream is false, so this only hides the tile and marks
        // it as not showing.
        endApp();
    }

    @Override
    public void init(Context context) {
        CLog.logError("LC:CameraView", "onCreateView");
        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_camera, this, true);
        displayLayout = view.findViewById(R.id.lc_app_camera_display);
        displayLayout.setClickable(true);
        // Posts a ChangeMainDisplayEvent carrying this tile's app type; onAppSlotChanged turns
        // clicking off while the tile is in the Main slot.
        displayLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder = view.findViewById(R.id.lc_app_camera_holder);
        holder.show();
        holder.setLoadingMsg("正在加载视频中...");
        // Built in code and inserted behind the layout's other children; clearVideoView removes it
        // and showVideo recreates it.
        playerView = createPlayerView();
        agoraView = (AgoraPlayView) view.findViewById(R.id.lc_app_camera_agora);
        infoLayout = view.findViewById(R.id.lc_app_camera_info_layout);
        infoLayout.setVisibility(View.GONE);
        nameView = view.findViewById(R.id.lc_app_camera_name);
        timeView = view.findViewById(R.id.lc_app_camera_time);
        volumeWave = view.findViewById(R.id.lc_app_camera_volume);
        volumeWave.setVisibility(GONE);
    }

    /**
     * Also assigns the field, so showVideo can ignore the return value and still use the new view.
     */
    private ThunderPlayerView createPlayerView() {
        playerView = new ThunderPlayerView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        playerView.setLayoutParams(lp);
        playerView.setBackgroundResource(R.color.lc_black);
        playerView.setVisibility(View.GONE);

        displayLayout.addView(playerView, 0);

        return playerView;
    }

    private void hideDisplay() {
        displayLayout.setVisibility(GONE);
    }

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(GONE);
    }

    /**
     * When volume is enabled, the wave is shown at height 0 instead of being hidden.
     */
    private void resetInfo() {
        infoLayout.setVisibility(View.GONE);
        nameView.setText("");
        timeView.setText("");
        if (volumeEnabled) {
            showVolumeWave(0);
        } else {
            hideVolumeWave();
        }
    }

    private void showInfo() {
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Main slot or landscape hides every action. In portrait, a visible display gets the same
     * flags that onRightClick sets, and a hidden one gets the flags that onCloseClick sets.
     */
    private void updateActions() {
        if (getAppSlot() == AppSlot.Main) {
            setActionVisibility(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setActionVisibility(false, false, false);
        } else if (updateClickable()) {
            setActionVisibility(true, false, false);
        } else {
            setActionVisibility(false, false, true);
        }
    }

    protected boolean updateClickable() {
        return displayLayout.getVisibility() == VISIBLE;
    }

    @Override
    public void clearVideoView() {
        if (playerView != null) {
            playerView.removeAllViews();
            // Removed from displayLayout where it was added; showVideo recreates it
            // later when playerView is null.
            displayLayout.removeView(playerView);
            playerView = null;
        }
        agoraView.releaseSurfaceView();
        uid = -1;
    }

    /**
     * agoraView becomes null and the presenter is detached here, so no showVideo or onRightClick
     * may follow.
     */
    @Override
    public void destroy() {
        endApp();
        hideVolumeWave();
        if (holder != null) {
            holder.hide();
        }
        if (playerView != null) {
            playerView.removeAllViews();
            playerView = null;
        }
        agoraView.releaseSurfaceView();
        agoraView = null;
        presenter.detachView();
    }

    /**
     * Reopens the tile for the last bound uid and unmutes it if close had muted it. On the non-YY
     * path it also marks the video as playing at once, which hides the holder.
     */
    @Override
    protected void onRightClick() {
        setActionVisibility(true, false, false);
        showDisplay();
        showVideo(uid);
        if (uid != -1 && presenter.isRemoteStreamByUid(uid)) {
            if (stopStream) {
                setStopStream(false);
            }
            if (!presenter.isYYLive()) {
                updatePlaying(true);
            }
        }
    }

    @Override
    protected void onLeftClick() {

    }

    protected void showDisplay() {
        displayLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides the tile and mutes the bound stream; when uid is -1 both the mute and stopVideo are
     * skipped.
     */
    @Override
    protected void onCloseClick() {
        setActionVisibility(false, false, true);
        hideDisplay();
        if (uid != -1) {
            setStopStream(true);
        }
        stopVideo(uid);
    }

    @Override
    public void onReset() {
        uid = -1;
    }

    @Override
    public void setHolder(int resId) {
        holder.setImage(resId);
    }

    @Override
    public void setName(String name) {
        showInfo();
        nameView.setText(name);
    }

    @Override
    public void setStopStream(boolean stopStream) {
        this.stopStream = stopStream;
        presenter.stopRemoteVideoStream(uid, stopStream);
    }

    @Override
    public void setTime(String time) {
        showInfo();
        timeView.setText(time);
    }

    protected void setVolumeEnable(boolean enable) {
        volumeEnabled = enable;
    }

    /**
     * Returns early for -1 or for a stream that is not active. The YY path recreates the player
     * view if clearVideoView dropped it, and the other path builds a surface if none exists. The
     * presenter binds the view only when the uid changed or a view was rebuilt. For example,
     * showing uid 42 again after stopVideo released the Agora surface sets isRebuild, so 42 is
     * bound again.
     */
    @Override
    public void showVideo(long uid) {
        if (uid == -1 || !presenter.isRemoteStreamByUid(uid)) {
            return;
        }
        boolean isRebuild = false;
        if (presenter.isYYLive()) {
            if (playerView == null) {
                createPlayerView();
                isRebuild = true;
            }
            playerView.setVisibility(View.VISIBLE);
        } else {
            agoraView.setVisibility(View.VISIBLE);
            SurfaceView surfaceView = agoraView.getSurfaceView();
            if (surfaceView == null) {
                isRebuild = true;
                agoraView.setupSurfaceView();
            }
        }

        if (this.uid != uid || isRebuild) {
            // playerView is passed on both paths; the SurfaceView is null on the YY path.
            presenter.setRemoteVideoView(playerView, presenter.isYYLive() ? null : agoraView.getSurfaceView(), uid);
        }
        this.uid = uid;
    }

    @Override
    public void onVideoSizeChange(int w, int h) {

    }

    /**
     * Releasing the Agora surface means the next showVideo must rebuild and rebind it.
     */
    @Override
    public void stopVideo(long uid) {
        if (uid != -1) {
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
            }
            if (agoraView != null) {
                agoraView.setVisibility(GONE);
                agoraView.releaseSurfaceView();
            }
            updatePlaying(false);
        }
    }

    @Override
    public void updatePlaying(boolean isPlaying) {
        if (playing != isPlaying) {
            if (isPlaying) {
                holder.hide();
            } else {
                holder.show();
            }
        }
        // Playing with volume enabled hides the wave, because the video replaces it.
        playing = isPlaying;
        if (playing && volumeEnabled) {
            hideVolumeWave();
        }
    }

    @Override
    public void updateVolume(int volume) {
        // While video plays, the wave stays hidden; otherwise its height follows the reported
        // volume.
        if (volumeEnabled) {
            if (playing) {
                hideVolumeWave();
            } else {
                showVolumeWave(volume);
            }
        }
    }

    private void showVolumeWave(int volume) {
        volumeWave.setVisibility(View.VISIBLE);
        volumeWave.start();
        // Volume is divided by 100, so 50 gives a wave height of 0.5.
        volumeWave.setWaveHeight(volume / 100F);
    }

    @Override
    public void setPresenter(CameraContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateActions();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        updateActions();
        presenter.showVideo();
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        // In the Main slot the tile is not clickable, and the holder uses its Main-slot progress
        // bar size.
        displayLayout.setClickable(appSlot != AppSlot.Main);
        updateActions();
        holder.setProgressBarSize(appSlot == AppSlot.Main);
    }

    @Override
    public void beginApp() {
        show();
        showDisplay();
        resetInfo();
        setShowing(true);
    }

    @Override
    public void endApp() {
        // Unmutes first so a stream muted by close is not left muted after the tile ends.
        if (stopStream && uid != 0) {
            setStopStream(false);
        }
        hide();
        stopVideo(uid);
        setShowing(false);
    }

}

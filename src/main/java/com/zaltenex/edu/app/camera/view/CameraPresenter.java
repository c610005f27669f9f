/*
 * Decides whether the camera view shows a remote video stream, based on a single target uid and on
 * media callbacks. The constructor registers a listener with MediaService. Its stream start and
 * stop callbacks go to empty hooks that subclasses override, and its remote-play and
 * platform-switch callbacks update the view directly. Each setTargetUid call runs refreshVideo,
 * which starts video only for a non-zero uid whose stream is active and otherwise ends it.
 * attachView must run before video can be shown. destroy leaves mediaService null, so the
 * presenter must not be used after it.
 */
package com.zaltenex.edu.app.camera.view;

import android.view.SurfaceView;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.thunder.livesdk.video.ThunderPlayerView;

public class CameraPresenter extends EventPresenter implements CameraContract.Presenter {
    /**
     * 0 means no target; refreshVideo then ends the video instead of starting it.
     */
    protected long targetUid;
    protected MediaService mediaService;
    protected CameraContract.View view;
    protected MediaListener mediaListener;

    public CameraPresenter(MediaService mediaService) {
        this.mediaService = mediaService;

        mediaListener = new MediaListenerImpl() {

            @Override
            public void onVideoStreamStart(long uid) {
                onVideoStreamStart2(uid);
            }

            @Override
            public void onVideoStreamStop(long uid, boolean isOfflineMessageReceived) {
                onVideoStreamStop2(uid, isOfflineMessageReceived);
            }

            @Override
            public void onRemoteVideoPlay(long uid) {
                // Only playback of the current target hides the loading holder; callbacks for
                // other streams are ignored.
                if (uid == targetUid && view != null) {
                    view.updatePlaying(true);
                }
            }

            @Override
            public void switchLivePlatform(String platform) {
                // Clearing the target ends video through refreshVideo, and clearVideoView then
                // drops the old player surfaces so the next showVideo rebuilds them.
                setTargetUid(0);
                if (view != null) {
                    view.clearVideoView();
                }
            }
        };
        this.mediaService.addListener(mediaListener);
    }

    @Override
    public void attachView(CameraContract.View view) {
        this.view = view;
    }


    @Override
    public void switchLivePlatform(String platform) {
        // Routed through the listener so a switch requested here follows the same reset path as
        // one reported by the media service.
        mediaListener.switchLivePlatform(platform);
    }

    @Override
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
        refreshVideo();
    }

    /**
     * Reached only from refreshVideo, which has already checked that view is not null.
     */
    private void startVideo(long uid) {
        view.beginApp();
        view.showVideo(uid);
        onVideoShown();
    }

    protected void onVideoShown() {
    }

    private void endVideo() {
        view.endApp();
        onVideoHidden();
    }

    protected void onVideoHidden() {
    }

    /**
     * Empty hooks; subclasses override them to pick a target uid when a stream starts or stops.
     */
    protected void onVideoStreamStart2(long uid) {
    }

    protected void onVideoStreamStop2(long uid, boolean isOfflineMessageReceived) {
    }


    /**
     * Keeps targetUid but mutes its remote stream and hides the video, so a later refreshVideo can
     * resume the same uid.
     */
    private void pauseVideo() {
        if (view != null && targetUid != 0) {
            view.setStopStream(true);
            view.stopVideo(targetUid);
        }
    }


    private void refreshVideo() {
        if (view == null) {
            return;
        }
        // Both conditions are needed: a uid that is set but no longer streaming ends the video,
        // just as uid 0 does.
        if (targetUid != 0 && isRemoteStreamByUid(targetUid)) {
            startVideo(targetUid);
        } else {
            endVideo();
        }
    }

    @Override
    public boolean isRemoteStreamByUid(long uid) {
        return mediaService.isVideoStreamActive(uid);
    }


    @Override
    public void setRemoteVideoView(ThunderPlayerView playerView, SurfaceView surfaceView, long uid) {
        mediaService.setPlayerView(playerView, surfaceView, uid);
    }

    /**
     * Acts only when the tile is outside the Main slot and the screen is in landscape. Showing the
     * slide unmutes the target stream and refreshes the video, and hiding it pauses the video. In
     * the Main slot or in portrait the event is ignored.
     */
    public void onEventMainThread(OnSlideVisibilityChangedEvent event) {
        if (view == null || view.getAppSlot() == AppSlot.Main) {
            return;
        }
        if (view.getScreenOrientation() == ScreenOrientation.Landscape) {
            if (event.isVisible()) {
                if (view != null && targetUid != 0 && isRemoteStreamByUid(targetUid)) {
                    view.setStopStream(false);
                }
                refreshVideo();
            } else {
                pauseVideo();
            }
        }
    }

    /**
     * Volume events for uids other than the target are dropped.
     */
    public void onEventMainThread(OnUserAudioVolumeEvent event) {
        if (view != null) {
            if (event.getUid() == targetUid) {
                view.updateVolume(event.getVolume());
            }
        }
    }


    @Override
    public void showVideo() {
        refreshVideo();
    }


    /**
     * After this, mediaService and mediaListener are null, so no method that reaches the service
     * may run.
     */
    @Override
    public void destroy() {
        super.destroy();
        mediaService.removeListener(mediaListener);
        mediaListener = null;
        mediaService = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isYYLive() {
        return mediaService.isYYLive();
    }

    @Override
    public void stopRemoteVideoStream(long uid, boolean stop) {
        mediaService.muteRemoteStream(uid, stop);
    }
}

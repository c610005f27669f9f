/*
 * Declares the MVP pair for a camera video panel. The Presenter drives a View that shows a remote
 * user's video by uid, along with name, time, volume and play state, and that reports its
 * orientation and app slot. The View is bound to its Presenter through IView.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.service.media.IRenderView;
import com.zaltenex.ghost.model.ScreenOrientation;
import android.view.SurfaceView;

import com.thunder.livesdk.video.ThunderPlayerView;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CameraContract {

    public interface View extends IView<Presenter> {
        void clearVideoView();
        void onReset();
        void setHolder(int resId);
        void setName(String name);
        void setStopStream(boolean stopStream);
        void setTime(String time);
        void showVideo(long uid);
        void onVideoSizeChange(int w, int h);
        void stopVideo(long uid);
        void updatePlaying(boolean isPlaying);
        void updateVolume(int volume);
        void beginApp();
        void endApp();
        ScreenOrientation getScreenOrientation();
        AppSlot getAppSlot();
    }

    public interface Presenter extends IPresenter<View> {
        boolean isRemoteStreamByUid(long uid);
        boolean isYYLive();
        void showVideo();
        void stopRemoteVideoStream(long uid, boolean stop);
        /**
         * Binds the stream of the remote user with this uid to the given player and surface views.
         */
        void setRemoteVideoView(ThunderPlayerView playerView, SurfaceView surfaceView, long uid);
        /**
         * Chooses which remote uid the presenter works with.
         */
        void setTargetUid(long targetUid);
        void switchLivePlatform(String platform);
    }
}

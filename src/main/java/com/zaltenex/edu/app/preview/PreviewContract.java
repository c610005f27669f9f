/*
 * Defines the MVP pair for the local camera preview tile. The presenter drives the View by
 * starting and ending the app, starting and stopping the preview, and pushing the user's name,
 * elapsed time and volume. The View calls back into the Presenter for camera control, media
 * publishing and binding its render surfaces.
 */
package com.zaltenex.edu.app.preview;

import android.view.SurfaceView;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.thunder.livesdk.video.ThunderPreviewView;

public interface PreviewContract {
    interface View extends IView<Presenter> {

        void beginApp();

        void endApp();

        void hideLoading();

        /**
         * Receives the local user's uid, which the View keeps and later uses to restart its
         * preview.
         */
        void onPreviewCreated(long currentUid);

        void onPreviewStopped();

        void onReset();

        void setName(String name);

        void setPreviewVisible(boolean preview);

        void setTime(String time);

        void showLoading();

        void updateActions();

        void updateVolume(int volume);

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();
    }

    interface Presenter extends IPresenter<PreviewContract.View> {

        boolean canOpenCamera();

        void closeCamera();

        boolean isCameraOpen();

        boolean isYYLive();

        void openCamera();

        /**
         * Takes both render surfaces and the uid together, so the media side can use whichever
         * surface belongs to the active live platform.
         */
        void setLocalVideoView(ThunderPreviewView previewView, SurfaceView agoraView, long previewUid);

        void setVideoCaptureOrientation(boolean landscape);

        void startVideoPreView(boolean open);

    }
}

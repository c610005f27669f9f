package com.zaltenex.edu.app.camera.view;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.service.media.IRenderView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * MVP contract between the camera view and its presenter.
 */
public class CameraContract {

    public interface View extends IView<Presenter> {

        /**
         * Sets the number of users whose camera is shown.
         */
        void setUserSize(int size);

        void addUser(long userId);

        void removeUser(long userId);

        void setVideoSize(int width, int height);

        void updateCameraState(long userId, boolean isOpen);

        /**
         * Shows the invite dialog; dismissAskDialog removes it.
         */
        void showCameraAskDialog();

        void dismissAskDialog();

        void setAvatar(String avatar);

        void setName(String name);

        void setRendering(boolean rendering);

        void setHolder(int id);

        void setTime(String time);

        void setStopStream(boolean flag);

        void showDialog();

        void hideDialog();

        void showPlaceholder();

        void hideControls();

        /**
         * The view reports its own orientation, slot and type so the presenter can adapt its
         * layout.
         */
        ScreenOrientation getScreenOrientation();

        AppType getAppType();

        AppSlot getAppSlot();

        boolean isCameraVisible();

        void hideTimer();
    }

    public interface Presenter extends IPresenter<View> {

        void release();

        boolean hasCamera(long userId);

        boolean isLocalCamera();

        boolean isCameraReady();

        /**
         * Attaches a render target to the given user's video stream.
         */
        void bindRenderView(IRenderView renderView, long userId);

        boolean isPlaying();

        void openCamera(long userId);

        void closeCamera(long userId);

        /**
         * Turns the given user's camera on or off.
         */
        void setCameraEnabled(long userId, boolean enabled);

        void setAppSlot(AppSlot appSlot);
    }
}

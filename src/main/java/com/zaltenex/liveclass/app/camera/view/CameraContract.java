/*
 * Declares the two roles of a camera window: the presenter picks what to show from stream lookups
 * and bus events and drives the view through these setters, and the view reports its slot and
 * orientation so the presenter can react to slide changes.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;

public class CameraContract {

    public interface View extends IView<Presenter> {

        AppSlot getAppSlot();
        ScreenOrientation getScreenOrientation();

        void showContent();
        void hideContent();

        void setName(String name);
        void setTime(String time);

        void setVolume(int volume);

        /**
         * Both ids are 0 when CameraPresenter shows a placeholder for a camera that has no stream.
         */
        void showVideo(long fileId, long flvId);
        void clearVideo();
    }

    public interface Presenter extends IPresenter<CameraContract.View> {
        void refreshVideo();
    }
}

/*
 * MVP contract for the desk-share panel. The presenter drives show, hide and the video stream on
 * the view. It reads the view's slot and orientation to decide how to react to slide changes.
 */
package com.zaltenex.liveclass.app.deskshare;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;

public class DeskShareContract {

    public interface View extends IView<Presenter> {

        void show();

        void hide();

        void showVideo(long uid, long streamId);

        void stopVideo();

        AppSlot getAppSlot();

        ScreenOrientation getScreenOrientation();
    }

    public interface Presenter extends IPresenter<View> {

        void refresh();
    }
}

/*
 * MVP contract for the local camera preview panel. The presenter drives visibility, the name and
 * elapsed-time labels, the volume indicator and the preview surface. The view asks the presenter
 * for camera state when laying out its buttons, and asks it to start or stop the preview when
 * buttons are pressed.
 */
package com.zaltenex.liveclass.app.preview;

import com.duowan.mobile.mediaproxy.VideoPreview;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;

public interface PreviewContract {

    interface View extends IView<Presenter> {

        void show();

        void hide();

        void setName(String name);

        void setTime(String time);

        void setVolume(int volume);

        void showPreview(VideoPreview preview);

        void hidePreview();

        ScreenOrientation getScreenOrientation();

        AppSlot getAppSlot();

        void setPreviewVisible(boolean visible);

        void updateLayout();
    }

    interface Presenter extends IPresenter<View> {

        boolean isMicOn();

        boolean isCameraOn();

        void startPreview();

        void stopPreview();
    }
}

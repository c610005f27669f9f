/*
 * Declares the settings popup's package-private view and presenter interfaces. Camera and mic each
 * get four separate state calls (on, off, unauthorized, unavailable), set apart from the camera
 * type and quality level, and the presenter adds nothing to the generic IPresenter.
 */
package com.zaltenex.liveclass.module.setting.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;

/**
 * MVP contract for the settings popup: camera and mic states, which camera, and video quality.
 */
public class SettingContract {
    interface View extends IView<Presenter> {
        void showPopup();

        void setCameraOn();

        void setCameraOff();

        void setCameraUnauthorized();

        void setCameraUnavailable();

        void setMicOn();

        void setMicOff();

        void setMicUnauthorized();

        void setMicUnavailable();

        void setCameraType(CameraType type);

        void setQualityLevel(QualityLevel level);
    }

    interface Presenter extends IPresenter<View> {
    }
}

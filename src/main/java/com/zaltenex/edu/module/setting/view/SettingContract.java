/*
 * Settings presenter and view pair: the view is given the video quality, the camera type, and for
 * both camera and microphone one of four states: open, closed, lacking teacher permission or
 * lacking app permission.
 */
package com.zaltenex.edu.module.setting.view;

import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SettingContract {

    public static interface Presenter extends IPresenter<View> {

    }

    public interface View extends IView<Presenter> {
        void setVideoQuality(QualityLevel qualityLevel);
        void setCamOpen();
        void setCamClose();
        void setCamNoTeacherPermission();
        void setCamNoAppPermission();
        void setMicOpen();
        void setMicClose();
        void setMicNoTeacherPermission();
        void setMicNoAppPermission();
        void setCameraType(CameraType cameraType);
        void showView();
    }
}

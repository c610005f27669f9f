package com.zaltenex.edu.module.setting.view;

import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SettingContract {

    /**
     * Empty presenter contract; the view is driven only through its own methods.
     */
    public static interface Presenter extends IPresenter<View> {

    }

    public interface View extends IView<Presenter> {

        /**
         * 显示摄像头配置面板
         */
        void showCameraPanel();

        /**
         * 显示扬声器配置面板
         */
        void showSpeakerPanel();

        /**
         * 显示麦克风配置面板
         */
        void showAudioPanel();

        /**
         * 显示视频设置配置面板
         */
        void showVideoPanel();

        void showStatus();

        void showDefaults();

        void refreshSettings();

        void hideSettings();

        void resetSettings();

        void setCamera(CameraType type);

        void setQuality(QualityLevel level);
    }
}

/*
 * Declares the control bar's view and presenter interfaces, both package-private so only classes
 * in this package can implement them. The view gets separate calls for each mic and camera state
 * (open, closed, disabled), and the presenter adds nothing to the generic IPresenter.
 */
package com.zaltenex.liveclass.module.controlbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * MVP contract for the portrait control bar: the bar itself, the mic and camera buttons and the
 * consultation tools.
 */
public class ControlBarContract {
    interface View extends IView<Presenter> {
        void switchControlBarVisible();

        void setControlBarVisible(boolean visible);

        void showMicOpen();

        void showMicClose();

        void showMicDisable();

        void showCameraOpen();

        void showCameraClose();

        void showCameraDisable();

        void showConsultationTools();

        void hideConsultationTools();
    }

    interface Presenter extends IPresenter<View> {
    }
}

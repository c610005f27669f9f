/*
 * Pairs a view that can show and hide a camera prompt dialog with a presenter that adds nothing to
 * IPresenter.
 */
package com.zaltenex.liveclass.module.camcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CameraControlContract {

    interface View extends IView<Presenter> {
        void showCameraDialog();

        void hideCameraDialog();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

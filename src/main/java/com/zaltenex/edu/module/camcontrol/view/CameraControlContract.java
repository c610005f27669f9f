/*
 * MVP contract whose view shows or hides a confirmation for opening the camera; the presenter adds
 * nothing to the base presenter.
 */
package com.zaltenex.edu.module.camcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CameraControlContract {

    interface View extends IView<Presenter> {

        void showConfirmOpenCamera();

        void hideConfirmOpenCamera();
    }

    interface Presenter extends IPresenter<View> {

    }

}

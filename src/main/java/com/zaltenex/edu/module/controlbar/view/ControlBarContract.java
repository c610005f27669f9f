/*
 * MVP contract for a control bar. Its view has three states each for camera and microphone (open,
 * closed, disabled), can be shown, hidden or toggled, and can show or hide a send action; the
 * presenter adds nothing.
 */
package com.zaltenex.edu.module.controlbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ControlBarContract {

    interface View extends IView<Presenter> {
        void setCameraOpen();
        void setCameraClose();
        void setCameraDisable();
        void setMicOpen();
        void setMicClose();
        void setMicDisable();
        void setVisible(boolean visible);
        void switchVisible();
        void showSendAction();
        void hideSendAction();
    }

    interface Presenter extends IPresenter<View> {

    }

}

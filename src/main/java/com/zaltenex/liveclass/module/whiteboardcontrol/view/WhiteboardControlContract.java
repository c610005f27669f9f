/*
 * MVP contract for the permission prompt: the view can only show or hide its controls, and the
 * presenter adds nothing beyond IPresenter.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class WhiteboardControlContract {
    interface View extends IView<Presenter> {
        void showControls();
        void hideControls();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

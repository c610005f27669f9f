/*
 * Declares a package-private view with show and hide calls for the landscape whiteboard prompt,
 * and a presenter that adds nothing to IPresenter.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The whiteboard permission's prompt: the presenter asks the view to offer landscape, where the
 * whiteboard can be written on, or to take the offer back.
 */
public class WhiteboardControlContract {

    interface View extends IView<Presenter> {
        void showConfirmOpenWhiteboardControl();

        void hideConfirmOpenWhiteboardControl();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

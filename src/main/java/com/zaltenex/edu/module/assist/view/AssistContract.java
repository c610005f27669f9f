/*
 * MVP contract for the assist module: the presenter switches whether assist is shown, and the view
 * adds nothing to the base view.
 */
package com.zaltenex.edu.module.assist.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class AssistContract {

    interface Presenter extends IPresenter<View> {

        /**
         * Forwards to setShowAssist, so implementers only supply that one method.
         */
        default void setAssistVisible(boolean visible) {
            setShowAssist(visible);
        }

        void setShowAssist(boolean isShow);

    }

    interface View extends IView<Presenter> {

    }

}

package com.zaltenex.edu.module.assist.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * MVP contract for the assist module view.
 */
public class AssistContract {

    interface Presenter extends IPresenter<View> {

        void setAssistVisible(boolean visible);

    }

    interface View extends IView<Presenter> {

    }

}

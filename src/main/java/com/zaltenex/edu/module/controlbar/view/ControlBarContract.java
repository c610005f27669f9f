package com.zaltenex.edu.module.controlbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * MVP contract for the control bar; each panel entry has its own show and hide call.
 */
public class ControlBarContract {

    interface View extends IView<Presenter> {

        void showChat();

        void hideChat();

        void showDiscuss();

        void hideDiscuss();

        void showAnswerCard();

        void hideAnswerCard();

        void showFeedback();

        void hideFeedback();

        /**
         * setVisible switches the whole bar, while the show and hide pairs switch single entries.
         */
        void setVisible(boolean visible);

        void hideBar();

    }

    interface Presenter extends IPresenter<View> {

    }

}

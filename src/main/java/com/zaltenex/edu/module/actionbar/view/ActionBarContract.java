package com.zaltenex.edu.module.actionbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ActionBarContract {

    public interface Presenter extends IPresenter<View> {
    }

    /**
     * Commands the presenter uses to switch the action bar's buttons on or off and show or hide
     * them.
     */
    interface View extends IView<Presenter> {

        void setMicEnabled(boolean enable);

        void setCameraEnabled(boolean enable);

        void setHandUpEnabled(boolean enable);

        void setChatEnabled(boolean enable);

        void setShareEnabled(boolean enable);

        /**
         * The animated flag lets a caller choose between an animated and an immediate visibility
         * change.
         */
        void setButtonsVisible(boolean visible, boolean animated);

        void hideAll();

        void reset();
    }
}

package com.zaltenex.edu.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SlideControlContract {

    interface View extends IView<Presenter> {

        void showControl();

        void hideControl();

        /**
         * Same name as the presenter method, which passes the flag on to the view.
         */
        void setControlEnabled(boolean show);
    }

    public interface Presenter extends IPresenter<View> {
        void setControlEnabled(boolean show);
    }
}

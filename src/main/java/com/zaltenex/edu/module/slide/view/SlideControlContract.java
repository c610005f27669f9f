/*
 * Slide-control pair whose view can only be shown or hidden, with a presenter that adds no
 * methods.
 */
package com.zaltenex.edu.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SlideControlContract {

    interface View extends IView<Presenter> {
        void showView();
        void hideView();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

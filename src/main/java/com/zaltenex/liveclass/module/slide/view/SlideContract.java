/*
 * Declares the MVP contract for the side panel: a view that slides in or out and reports whether
 * it is shown, plus its presenter.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SlideContract {

    interface View extends IView<Presenter> {

        void showSlide(boolean animated);

        void hideSlide(boolean animated);

        boolean isSlideShown();

    }

    public interface Presenter extends IPresenter<View> {

    }

}

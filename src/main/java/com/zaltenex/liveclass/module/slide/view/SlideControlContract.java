/*
 * Declares the MVP contract pairing a view that can only be shown or hidden with the presenter
 * that decides when.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SlideControlContract {

    interface View extends IView<Presenter> {

        void show();

        void hide();

    }

    public interface Presenter extends IPresenter<View> {

    }

}

/*
 * Declares the MVP pair for the portrait layout: the view receives screen orientation changes, and
 * the presenter adds nothing beyond the base presenter.
 */
package com.zaltenex.liveclass.module.portraitlayout.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class PortraitLayoutContract {

    public static interface View extends IView<Presenter> {

        void onOrientationChanged(ScreenOrientation screenOrientation);
    }

    public static interface Presenter extends IPresenter<View> {

    }
}

/*
 * Declares the mic-control MVP pair: the view shows or dismisses a mic tip, and the presenter adds
 * no methods.
 */
package com.zaltenex.edu.module.miccontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class MicControlContract {

    interface View extends IView<Presenter> {
        void showMicTip();
        void dismissMicTip();
    }

    interface Presenter extends IPresenter<View> {

    }
}

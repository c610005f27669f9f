/*
 * Pairs a mic-control view that only shows or hides its panel with a presenter adding nothing
 * beyond IPresenter.
 */
package com.zaltenex.liveclass.module.miccontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class MicControlContract {

    interface View extends IView<Presenter> {

        void showPanel();

        void hidePanel();

    }

    public interface Presenter extends IPresenter<View> {

    }

}

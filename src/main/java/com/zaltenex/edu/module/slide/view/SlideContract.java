/*
 * Slide pair: the view can be shown or hidden, each optionally animated, and reports whether it is
 * showing; the presenter adds no methods.
 */
package com.zaltenex.edu.module.slide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;

import java.util.List;

public class SlideContract {
    interface View extends IView<Presenter> {
        void showView(boolean animated);
        void hideView(boolean animated);
        boolean isShowing();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

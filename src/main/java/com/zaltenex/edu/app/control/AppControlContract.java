/*
 * Defines the presenter and view interfaces for the control app. The view asks the presenter to
 * switch full screen on or off. The presenter calls back onFullOn or onFullOff, and reads the
 * view's app type and screen orientation when it needs them.
 */
package com.zaltenex.edu.app.control;

import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Holds only the two nested interfaces; it is never instantiated for state.
 */
public class AppControlContract {
    public interface Presenter extends IPresenter<View> {
        /**
         * 设置全屏显示/隐藏
         */
        void setFullScreen(boolean value);
    }

    interface View extends IView<Presenter> {

        /**
         * @return app type
         */
        AppType getAppType();

        /**
         * 响应设置了全屏显示事件
         */
        void onFullOn();

        /**
         * 响应设置了全屏隐藏事件
         */
        void onFullOff();

        /**
         * @return the current screen orientation
         */
        ScreenOrientation getScreenOrientation();
    }

}

/*
 * Desk-share contract: the view starts sharing, with or without teacher video, stops it, and
 * reports orientation; the presenter adds no methods.
 */
package com.zaltenex.edu.app.deskshare;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class DeskShareContract {
    public interface Presenter extends IPresenter<View> {
    }

    /**
     * Unlike the other contracts here, this View interface is public.
     */
    public interface View extends IView<Presenter> {

        /**
         * 设置桌面共享显示或隐藏
         */
        void beginApp(boolean teacherVideo);

        /**
         * 停止桌面共享
         */
        void endApp();

        /**
         * @return the current screen orientation
         */
        ScreenOrientation getScreenOrientation();
    }
}

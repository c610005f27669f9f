/*
 * Defines the toolbar contract. The presenter drives the view by showing or hiding the toolbar and
 * its buttons, showing the signal level, hiding the course name and toggling clickability. The
 * view reads elapsed time, notice count, signal quality and course name back from the presenter.
 * Unlike TitleContract, no method has a default, so implementations must provide every one.
 */
package com.zaltenex.edu.module.toolbar.view;

import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ToolbarContract {
    interface View extends IView<Presenter> {

        /**
         * 显示toolbar按钮
         */
        void showToolbarButtons();

        /**
         * 隐藏toolbar按钮
         */
        void hideToolbarButtons();

        /**
         * 显示toolbar
         */
        void showToolbar();

        /**
         * 隐藏toolbar
         */
        void hideToolbar();

        /**
         * 显示信号指示
         */
        void showSignalLevel(SignalLevel signalLevel);

        /**
         * 隐藏课程名称
         */
        void hideCourseName();

        /**
         * 设置toolbar是否可点击
         */
        void setClickable(boolean clickable);

        void resetToolbar();
    }

    public interface Presenter extends IPresenter<View> {
        /**
         * 取得上课时长
         *
         * @return 上课时长
         */
        long getElapsedTime();

        /**
         * 获取公告数目
         *
         * @return 公告数量
         */
        int getNoticeCount();

        /**
         * 是否网络信号良好
         *
         * @return true 网络信号良好
         */
        boolean isSignalGood();

        String getCourseName();
    }
}

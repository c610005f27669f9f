/*
 * Declares the contract between a title bar view and its presenter. Each View method with an empty
 * default body only needs overriding where an implementation uses it, while the update methods and
 * disableShare must always be implemented. The Presenter's default accessors return neutral
 * values: zero elapsed time, zero notices and a good signal. Course name, camera, microphone and
 * online count must be supplied by every implementation. View is package-private, so only classes
 * in this package can implement it.
 */
package com.zaltenex.edu.module.title.view;

import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.Notice;

import java.util.List;

public class TitleContract {
    interface View extends IView<Presenter> {

        /**
         * Has no body, so the two flags are ignored unless an implementation overrides it.
         */
        default void setNoticeState(boolean networkGood, boolean firstTime) {
        }

        /**
         * 显示公告
         */
        default void showNoticeEntry() {
        }

        /**
         * 隐藏公告
         */
        default void hideNoticeEntry() {
        }

        /**
         * 显示标题栏
         */
        default void showTitleBar() {
        }

        /**
         * 隐藏标题栏
         */
        default void hideTitleBar() {
        }

        /**
         * 设置公告点击是否可见
         */
        default void setNoticeVisible(boolean visible) {
        }

        /**
         * 设置课程名称是否可见
         */
        default void setCourseNameVisible(boolean visible) {
        }

        /**
         * 设置上课时长是否可见
         */
        default void setTimerVisible(boolean visible) {
        }

        /**
         * 设置水印是否可见
         */
        default void setWatermarkVisible(boolean visible) {
        }

        /**
         * 显示信号指示
         */
        default void showSignalLevel(SignalLevel signalLevel) {
        }

        /**
         * 隐藏信号指示
         */
        default void hideSignalLevel() {
        }

        /**
         * 显示所有公告
         */
        default void showNotices(List<Notice> notices) {
        }

        /**
         * 隐藏课程名称
         */
        default void hideCourseName() {
        }

        // What the title bar the presenter drives shows (the methods above are another version's
        // bar).
        void updateSignal(SignalLevel level);

        /**
         * This and the methods below have no default body, so every View implementation must
         * provide each one.
         */
        void updateDanmake(boolean show);

        void updateAllNotices(List<Notice> notices);

        void updateNotifyNotices(List<Notice> notices);

        void updateCart(boolean isAdd);

        void updateCoupon(boolean isAdd);

        void updateCourseware(boolean isShow);

        void updateTitle();

        void disableShare();

    }

    public interface Presenter extends IPresenter<View> {
        /**
         * 刷新信息
         */
        default void refresh() {
        }

        /**
         * 取得上课时长
         *
         * @return 上课时长
         */
        default long getElapsedTime() {
            // Zero means an unimplemented presenter reports no elapsed class time rather than
            // failing.
            return 0;
        }

        /**
         * 获取公告数目
         *
         * @return 公告数量
         */
        default int getNoticeCount() {
            // Zero notices is the fallback, so notice counts stay empty until a presenter
            // overrides this.
            return 0;
        }

        /**
         * 是否网络信号良好
         *
         * @return true 网络信号良好
         */
        default boolean isSignalGood() {
            // True by default, so a presenter without signal tracking never reports a poor
            // network.
            return true;
        }

        /**
         * Abstract like the three getters below; every presenter must supply the course name,
         * devices and online count.
         */
        String getCourseName();

        CameraComponent getCameraComponent();

        MicComponent getMicComponent();

        int getOnlineCount();
    }
}

package com.zaltenex.edu.app.whiteboard;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.whiteboard.WhiteboardService;

public class WhiteboardContract {
    public interface Presenter extends IPresenter<View> {
        /**
         * 获取白板服务接口实例
         *
         * @return 返回白板服务实例
         */
        WhiteboardService getWhiteboardService();

        /**
         * 刷新白板
         */
        void refreshWhiteboard();

        /**
         * 判断是否可显示
         */
        boolean isVisible();
    }

    /**
     * Package-private, so only whiteboard views in this package implement it.
     */
    interface View extends IView<Presenter> {
        /**
         * Whether it is ready.
         */
        boolean isReady();

        /**
         * 显示白板区域
         */
        void showWhiteboard();

        /**
         * 隐藏白板区域
         */
        void hideWhiteboard();

        /**
         * 显示视频区域
         */
        void showVideo();

        /**
         * 隐藏视频区域
         */
        void hideVideo();

        /**
         * 更新白板
         */
        void updateWhiteboardView();

        /**
         * 更新视频
         */
        void updateVideoView();

        /**
         * 获取子 View 所在槽
         */
        AppSlot getAppSlot();

        /**
         * 子View显示加载框
         */
        void showLoading();

        /**
         * 让子view隐藏加载框
         */
        void hideLoading();

        /**
         * 设置背景颜色
         */
        void setBgColor(int value);
    }
}

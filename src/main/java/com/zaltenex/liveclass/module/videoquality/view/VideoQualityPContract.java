/*
 * Pairs the MVP view and presenter interfaces: the view must show a suggestion dialog, and the
 * presenter declares nothing beyond IPresenter.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Info：竖屏视频画质切换帮助
 */

public class VideoQualityPContract {
    public interface View extends IView<Presenter> {
        /**
         * 显示建议弹窗
         */
        void showSuggestDialog();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

/*
 * Defines the MVP pair for the danmaku overlay: the view switches visibility and shows colored
 * text, and the presenter adds no methods of its own.
 */
package com.zaltenex.liveclass.module.danmaku.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class DanmakuContract {
    public interface View extends IView<Presenter> {
        void setDanmakuEnabled(boolean enable);
        void showDanmaku(String text, int color);
    }

    public interface Presenter extends IPresenter<View> {
    }
}

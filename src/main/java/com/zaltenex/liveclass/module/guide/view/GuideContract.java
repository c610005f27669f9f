/*
 * Pairs the guide presenter and view: the presenter tells the view which guide to show, and the
 * view asks it for the position count.
 */
package com.zaltenex.liveclass.module.guide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.module.guide.model.GuideType;

/**
 * Desc: 新功能引导的协议 MVC-P
 * <p>
 */

public class GuideContract {

    public interface Presenter extends IPresenter<View> {
        int getPositionCount();
    }

    public interface View extends IView<Presenter> {
        void showGuide(GuideType guideType);
    }
}

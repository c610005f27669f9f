/*
 * Declares the guide screen's MVP pair: the view shows a guide of a given GuideType, and the
 * presenter reports a display count.
 */
package com.zaltenex.edu.module.guide.view;

import com.zaltenex.liveclass.module.guide.model.GuideType;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class GuideContract {

    public interface View extends IView<Presenter> {

        void showGuide(GuideType guideType);
    }

    public interface Presenter extends IPresenter<View> {

        int getDisplayCount();
    }
}

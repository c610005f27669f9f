/*
 * Declares the MVP contract for the portrait tab bar: the view takes the online count, selected
 * page, red dots, consultation availability and teacher info visibility, and the presenter pushes
 * those values into it.
 */
package com.zaltenex.liveclass.module.tabbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class TabBarContract {

    public interface View extends IView<Presenter> {

        void setOnlineCount(int count);

        void setPortraitPage(PortraitPage portraitPage);

        void setDiscussRedDotVisible(boolean visible);

        void setConsultationEnabled(boolean enable, boolean hasShowReady);

        void setConsultationRedDotVisible(boolean visible);

        void setTeacherInfoVisible(boolean visible);
    }

    public interface Presenter extends IPresenter<View> {

    }

}

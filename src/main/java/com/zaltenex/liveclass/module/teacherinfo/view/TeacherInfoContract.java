/*
 * Declares what the teacher info presenter can ask of its view: toggle visibility, load the info
 * page from app and lesson values, and push appraise changes into the page.
 */
package com.zaltenex.liveclass.module.teacherinfo.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TeacherInfoContract {

    interface View extends IView<TeacherInfoContract.Presenter> {
        void showView();

        void hideView();

        void loadTeacherInfo(String appId, String appVersion, int orgId, long lessonId, String access_token);

        void addAppraise();

        void reloadAppraise();
    }

    public interface Presenter extends IPresenter<TeacherInfoContract.View> {
    }

}

/*
 * MVP pairing of a Presenter and a package-private View, whose methods show, hide and load the
 * view from app, org, group and token identifiers, and add or reload appraisals.
 */
package com.zaltenex.edu.module.teacherinfo.view;

import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TeacherInfoContract {

    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {
        void addAppraise();
        void reloadAppraise();
        void showView();
        void hideView();
        void loadView(String appId, String appVersion, int orgId, long groupId, String appToken);
    }
}

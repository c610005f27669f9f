package com.zaltenex.edu.module.teacherinfo.view;

import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Contract between the teacher info presenter and its view; the presenter adds nothing beyond the
 * base interface.
 */
public class TeacherInfoContract {

    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {
        void showLoading();
        void hideLoading();
        void showError();
        void showEmpty();
        void setTeacherId(long teacherId);
        /**
         * The view receives the whole URL parameter model rather than a single id or link.
         */
        void showTeacherInfo(UrlParamsModel urlParamsModel);
    }
}

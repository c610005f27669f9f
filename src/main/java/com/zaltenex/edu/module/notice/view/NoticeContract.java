/*
 * Declares the notice list's view, package-private so only this package implements it, and a
 * presenter that adds nothing to IPresenter.
 */
package com.zaltenex.edu.module.notice.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.Notice;

import java.util.List;

/**
 * The class's notice list: the presenter shows and hides it and hands it the notices.
 */
public class NoticeContract {

    interface View extends IView<Presenter> {
        void showView();

        void hideView();

        void updateNotices(List<Notice> notices);
    }

    public interface Presenter extends IPresenter<View> {
    }
}

/*
 * Pairs an appraise view that shows a page by URL with a presenter that adds no methods.
 */
package com.zaltenex.liveclass.module.teacherappraise.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TeacherAppraiseContract {

    interface View extends IView<TeacherAppraiseContract.Presenter> {
        void showAppraise(String url);
    }

    public interface Presenter extends IPresenter<TeacherAppraiseContract.View> {
    }

}

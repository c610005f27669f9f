/*
 * Pairs a notice view that receives the current list of notices to display with a presenter that
 * adds no methods beyond IPresenter.
 */
package com.zaltenex.liveclass.module.notice.view;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

import java.util.List;

public class NoticeContractP {

    public interface View extends IView<Presenter> {

        void showNotices(List<Notice> notices);

    }

    public interface Presenter extends IPresenter<View> {

    }

}

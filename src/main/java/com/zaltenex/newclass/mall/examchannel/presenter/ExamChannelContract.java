/*
 * Defines the presenter and view pair for the exam channel screen. The presenter loads the first
 * screen of data and then further goods pages. The view receives a combined model, a page of
 * goods, an end-of-list or no-data signal, or an error.
 */
package com.zaltenex.newclass.mall.examchannel.presenter;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelDataModel;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public interface ExamChannelContract {

    interface IExamChannelPresenter<V extends MvpView> extends MvpPresenter<V> {
        void getExamChannelData(int categoryId, String pageSource);
        /**
         * The presenter uses this to fetch the next goods page, offset by the goods it already
         * holds.
         */
        void getNextPageFAQList(int categoryId);
    }

    interface IExamChannelMvpView extends MvpView {
        void onGetExamChannelDataSuccess(ExamChannelDataModel result);
        void onGetExamChannelDataFailed();
        void onError(Throwable e);
        void onGetMoreCourseListData(List<GoodsGroupListBean> groups);
        void onNoMoreData();
        void onNoData();
    }
}

/*
 * Defines the contract for loading second-level live categories: the presenter fetches them by
 * category id, and the view shows loading, receives the list, and either refreshes its group view
 * or fills a popup window.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import com.velrono.data.server.entity.SecondCategoryWindowBean;

import java.util.List;

public interface ILiveAuditoriumGroupActPresenter {
    interface ILiveAuditoriumGroupActView {
        void showLoadingView();
        void disLoadingView();
        void setPopWindowData(List<SecondCategoryWindowBean> list);
        void getLiveSecondCategoryListSuccess(List<SecondCategoryWindowBean> list);
        void refreshGroupView();
    }

    void getLiveSecondCategoryList(boolean isLoading,String categoryId);
}

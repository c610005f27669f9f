/*
 * Defines the contract for a paged live list of one category with a header banner. The presenter
 * loads the first or later pages and the banner. The view receives refresh or load-more results,
 * empty and end-of-data signals and errors, and it supplies the CompositeSubscription that holds
 * the requests.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface ILiveCommonCategoryFrgPresenter {

    interface ILiveCommonCategoryFrgView {

        void onRefreshLiveItemListSuccess(List<GoodsLiveDetailBean> itemBeans);

        void onGetMoreLiveItemListSuccess(List<GoodsLiveDetailBean> itemBeans);

        void onNoData();

        /**
         * In the implementation shown, hasData is passed as true after a refresh that returned a
         * short page and as false after a load-more.
         */
        void onNoMoreData(boolean hasData);

        void onGetLiveItemListError(boolean isRefresh);

        void onGetBannerListSuccess(List<NewBanner> newBanner);

        void onNoHeaderBanner();

        //获取订阅
        CompositeSubscription getDetailCompositeSubscription();

        void showLoading();
        void dissLoading();
    }

    void getLiveItemList(boolean isLoading, boolean isRefresh, int pid);

    void getLiveBannerList(int pid);

    void getNextLiveItemList(int pid);

    void reset();
}

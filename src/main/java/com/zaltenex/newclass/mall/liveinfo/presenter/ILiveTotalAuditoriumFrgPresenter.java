/*
 * Defines the contract for the all-categories live group list and its banner. The presenter pages
 * through groups and can be reset to the first page. The view receives refresh or load-more
 * results, empty, end and error signals, and banners.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.TotalAuditoriumTypeLiveList;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface ILiveTotalAuditoriumFrgPresenter {
    interface ILiveTotalAuditoriumFrgView {
        void onGetLiveItemListError(boolean isRefresh);
        void onRefreshTotalGroupListSuccess(List<TotalAuditoriumTypeLiveList> itemBeans);
        void onGetMoreTotalGroupListSuccess(List<TotalAuditoriumTypeLiveList> itemBeans);
        void onNoData();
        void onNoMoreData(boolean hasData);
        void showLoadingView();
        void dissLoadingView();
        void onGetBannerListSuccess(List<NewBanner> newBanner);
        CompositeSubscription getCompositeSubscription();
    }

    /**
     * userProductCategory is sent straight to the server query; isLoading controls only the
     * spinner, and isRefresh picks the refresh or load-more callbacks.
     */
    void getLiveTotalGroupItemBeans(boolean isLoading, boolean isRefresh, String userProductCategory);

    void getNextLiveItemList(String ucId);

    void getTotalTypeBannerLiveList();

    void reset();

}

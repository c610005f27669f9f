/*
 * Contract between a presenter that pages through a user's coupons of one type and the fragment
 * view showing them. The view receives refresh and load-more results, empty and end-of-list
 * signals, failures, and refresh-loading toggles.
 */
package com.zaltenex.newclass.coupon.presenter;

import com.velrono.data.server.cart.reponse.TypeUserCouponBeanList;

public interface IUserCouponTypeFrgPresenter {

    void getUserCouponGroupByType(int couponType, boolean isRefresh);

    void getNextUserCouponList();

    void reset();

    void setCouponType(int couponType);

    interface IUserCouponTypeFrgView {

        void onRefreshUserCouponListSuccess(TypeUserCouponBeanList data);

        void onGetUserCouponListSuccess(TypeUserCouponBeanList data);

        void onNoCouponListData();

        void onNoMoreCouponListData();

        void onNoMoreCouponListWithOutRefresh(boolean isLoadMoreCoupon);
        void onLoadMoreDataFailure();

        void onLoadCouponListFailureWithCode(String errMsg);

        void startRefreshLoadingData();

        void dismissRefreshLoadingData();
    }
}

/*
 * Contract between an order-group list presenter and its view: the presenter is told its group
 * type and loads first or next pages, then reports back through the nested view callbacks, which
 * separate first-load, refresh and load-more outcomes as well as empty and no-more-data states.
 */
package com.zaltenex.newclass.order.list;

import com.velrono.data.server.cart.entity.UserOrderBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface IOrderGroupTypeFrgPresenter {
    void setOrderGroupType(int type);
    void getOrderGroupListByType(int type, boolean next);
    void getNextOrderGroupList();
    void reset();

    public interface IOrderGroupTypeFrgView{
        CompositeSubscription getCompositeSubscription();
        void onNoOrderGroupData();
        void onGetOrderGroupSuccess(List<UserOrderBean> userOrderBeanList);
        void onLoadOrderGroupFailureWithCode(String code);
        void onNoMoreOrderGroupData();
        void onNoMoreOrderGroupDataWithOutRefresh(boolean refresh);
        void dismissRefreshLoadingData();
        void onRefreshOrderGroupSuccess(List<UserOrderBean> userOrderBeanList);
        void onLoadMoreDataFailure();
        void startRefreshLoadingData();
    }
}

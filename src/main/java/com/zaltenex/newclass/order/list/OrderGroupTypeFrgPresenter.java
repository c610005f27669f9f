/*
 * Loads pages of the user's orders for one category from the server API with RxJava and pushes
 * each result to the view. Pages are a fixed 20 rows: pageIndex counts pages beyond the first and
 * pageOffset = 20 × pageIndex is sent as the offset, so reset must precede a refresh and
 * getNextOrderGroupList advances both before requesting. Requests are added to the view's
 * CompositeSubscription, so their lifetime is the view's.
 */
package com.zaltenex.newclass.order.list;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Description : 订单列表包presenter
 */

public class OrderGroupTypeFrgPresenter implements IOrderGroupTypeFrgPresenter{
    /**
     * Used by getNextOrderGroupList; getOrderGroupListByType takes the category as its own
     * argument.
     */
    private int orderGroupType;//订单类型
    private IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView view;
    private int pageOffset = 0;//分页相关
    private int pageIndex = 0;//页码

    public OrderGroupTypeFrgPresenter(IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView view) {
        this.view = view;
    }

    @Override
    public void setOrderGroupType(int orderGroupType) {
        this.orderGroupType = orderGroupType;
    }

    @Override
    public void reset() {
        pageOffset = 0;
        pageIndex = 0;
    }

    @Override
    public void getNextOrderGroupList() {
        // Advances before the request, e.g. index 1 becomes 2 and the offset 40.
        pageIndex++;
        pageOffset = 20 * pageIndex;
        getOrderGroupListByType(orderGroupType, false);
    }


    @Override
    public void getOrderGroupListByType(int orderGroupType, final boolean isRefresh) {
        final IServerApi dataApi = DataApiFactory.getInstance().getServerApi();
        // The call runs on the io scheduler; the later subscribeOn makes doOnSubscribe run on the
        // main thread, and observeOn delivers results there.
        view.getCompositeSubscription().add(dataApi.getUserOrderBeanListByType(orderGroupType, pageOffset, 20, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isRefresh) {
                            view.startRefreshLoadingData();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserOrderBeanListRes>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            view.dismissRefreshLoadingData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more rolls the page back, e.g. index 3 returns to 2 and
                        // offset 40, so the next pull-up requests offset 60 again.
                        YLog.error(this, e);
                        if (isRefresh) {
                            view.dismissRefreshLoadingData();
                            view.onLoadOrderGroupFailureWithCode("网络加载异常！");
                        } else {
                            if (pageIndex > 0) {
                                pageIndex--;
                                pageOffset = 20 * pageIndex;
                            }
                            view.onLoadMoreDataFailure();
                        }
                    }

                    @Override
                    public void onNext(UserOrderBeanListRes userOrderBeanListRes) {
                        // Null data means nothing more: the empty view after a refresh, end of
                        // list after a load-more. A page under 20 rows, e.g. 7, is shown and then
                        // disables load-more.
                        if (userOrderBeanListRes.data != null) {
                            if (isRefresh) {
                                view.onRefreshOrderGroupSuccess(userOrderBeanListRes.data);
                                if (userOrderBeanListRes.data.size() < 20) {
                                    view.onNoMoreOrderGroupDataWithOutRefresh(false);
                                }
                            } else {
                                view.onGetOrderGroupSuccess(userOrderBeanListRes.data);
                                if (userOrderBeanListRes.data.size() < 20) {
                                    view.onNoMoreOrderGroupDataWithOutRefresh(true);
                                }
                            }
                        } else {
                            if (isRefresh) {
                                view.onNoOrderGroupData();
                            } else {
                                view.onNoMoreOrderGroupData();
                            }
                        }
                    }
                }));
    }
}

/*
 * Loads the delivery list page by page, filtered to one order when a positive order id is given.
 * Each page is appended to the inherited items, and the view is told whether the page refreshed or
 * extended the list. A page shorter than 12 entries marks the end of the data. An empty page ends
 * in either no more data or no data, depending on how many items are already held. The showLoading
 * flag decides whether the loading indicator is shown and hidden at all.
 */
package com.zaltenex.newclass.order.delivery.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.discover.response.LogisticsListRes;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.service.ServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetDeliveryPageDataPresenter<V extends IGetPageDataMvpView<UserBuyDelivery>>
        extends BaseGetPageDataPresenter<UserBuyDelivery, V> {

    private long orderId;

    public GetDeliveryPageDataPresenter(long orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void loadData(boolean showLoading, boolean isRefresh) {
        CompositeSubscription subscription = getCompositeSubscription();
        IDiscoverjApi api = DataApiFactory.getInstance().getDiscoverjApi();
        // A non-positive orderId is sent as null, so the request carries no order filter; offset
        // and currentPageSize come from the inherited paging state.
        subscription.add(api
                .getLogisticsList(ServiceFactory.getAccountService().getHqToken(),
                		orderId > 0 ? orderId : null,
                        offset, currentPageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        IGetPageDataMvpView<UserBuyDelivery> mvpView = getMvpView();
                        if (mvpView != null && showLoading) {
                            mvpView.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogisticsListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IGetPageDataMvpView<UserBuyDelivery> mvpView = getMvpView();
                        if (mvpView != null && showLoading) {
                            mvpView.hideLoading();
                        }
                        mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(LogisticsListRes resData) {
                        IGetPageDataMvpView<UserBuyDelivery> mvpView = getMvpView();
                        if (mvpView != null && showLoading) {
                            mvpView.hideLoading();
                        }
                        if (resData != null && resData.getData() != null
                                && resData.getData().getList().size() > 0) {
                            // Items are appended on refresh as well as on load-more; this method
                            // never clears them.
                            items.addAll(resData.getData().getList());
                            mvpView = getMvpView();
                            if (mvpView != null) {
                                if (isRefresh) {
                                    mvpView.onRefreshListData(resData.getData().getList());
                                } else {
                                    mvpView.onGetMoreListData(resData.getData().getList());
                                }
                                // This check takes 12 as the page length: a page of 5 rows is
                                // appended and shown, then ends paging with onNoMoreData, while a
                                // full page of 12 leaves paging open.
                                if (resData.getData().getList().size() < 12) {
                                    // 没有更多数据
                                    mvpView.onNoMoreData();
                                }
                            }
                        } else {
                            mvpView = getMvpView();
                            if (mvpView != null) {
                                // With an empty page, an existing list of 12 or more means paging
                                // simply ran out, for example after one full page; fewer, such as
                                // 0 on first load, is treated as having no data at all.
                                if (items.size() >= 12) {
                                    mvpView.onNoMoreData();
                                } else {
                                    mvpView.onNoData();
                                }
                            }
                        }
                    }
                })
        );
    }
}

/*
 * Fetches a user's coupons of one type from the server page by page and forwards each result to
 * the fragment view. A refresh and a load-more go through the same request method. That method
 * sends the stored offset with a fixed page size, and its isRefresh flag chooses between the
 * refresh and load-more view callbacks. Requests are added to the caller's CompositeSubscription,
 * so unsubscribing it drops pending results.
 */
package com.zaltenex.newclass.coupon.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds paging state in offset and pageIndex; only getNextUserCouponList advances it, a failed
 * load-more steps pageIndex back by one, and only reset rewinds it.
 */
public class UserCouponTypeFrgPresenter implements IUserCouponTypeFrgPresenter {

    private CompositeSubscription subscriptions;
    private int couponType;
    private int offset = 0;
    private int pageIndex = 0;
    /**
     * Used both as the request size and as the end-of-list threshold in onNext.
     */
    private int pageSize = 20;
    private IUserCouponTypeFrgView view;

    public UserCouponTypeFrgPresenter(CompositeSubscription subscriptions, IUserCouponTypeFrgView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    @Override
    public void getUserCouponGroupByType(int couponType, final boolean isRefresh) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        String token = ServiceFactory.getAccountService().getHqToken();
        subscriptions.add(serverApi.getUserCouponList(couponType, offset, pageSize, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only a refresh toggles the loading indicator, so a load-more runs
                        // without it. This runs on the main thread because of the later
                        // subscribeOn(mainThread).
                        if (isRefresh) {
                            view.startRefreshLoadingData();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserCouponBeanListRes>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            view.dismissRefreshLoadingData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (isRefresh) {
                            view.dismissRefreshLoadingData();
                            view.onLoadCouponListFailureWithCode("网络加载数据异常！");
                        } else {
                            pageIndex--;
                            view.onLoadMoreDataFailure();
                            view.onLoadCouponListFailureWithCode("加载更多数据异常！");
                        }
                    }

                    @Override public void onNext(UserCouponBeanListRes userCouponBeanListRes) {
                            // A response without data means no coupons on a refresh and no further
                            // page on a load-more.
                            if (userCouponBeanListRes.data != null) {
                                if (isRefresh) {
                                    view.onRefreshUserCouponListSuccess(userCouponBeanListRes.data);

                                    List<UserCouponBean>userCouponBeans = userCouponBeanListRes.data.couponInsts;
                                    // A short page marks the end of the list. With pageSize 20, a
                                    // page of 15 or 0 coupons triggers it, a full page of 20 does
                                    // not, and a null list skips the check.
                                    if (userCouponBeans != null && userCouponBeans.size() < pageSize) {
                                        // false marks an end found by a refresh, and the load-more
                                        // branch below passes true. The signal is sent after the
                                        // success callback, so the view already holds the new
                                        // items.
                                        view.onNoMoreCouponListWithOutRefresh(false);
                                    }

                                } else {
                                    view.onGetUserCouponListSuccess(userCouponBeanListRes.data);

                                    List<UserCouponBean>userCouponBeans = userCouponBeanListRes.data.couponInsts;
                                    if (userCouponBeans != null && userCouponBeans.size() < pageSize) {
                                        view.onNoMoreCouponListWithOutRefresh(true);
                                    }
                                }
                            } else {
                                if (isRefresh) {
                                    view.onNoCouponListData();
                                } else {
                                    view.onNoMoreCouponListData();
                                }
                            }

                    }
                }));
    }

    @Override
    public void getNextUserCouponList() {
        // pageIndex starts at 0, and a failed load-more takes its step back so that the same page
        // is asked again. The zero branch is taken only if it has gone negative; otherwise offset
        // is pageIndex * pageSize, e.g. page 2 gives offset 40.
        pageIndex++;
        if (pageIndex == 0) {
            offset = 0;
        } else {
            offset = pageIndex * pageSize;
        }
        getUserCouponGroupByType(couponType, false);
    }

    @Override
    public void reset() {
        offset = 0;
        pageIndex = 0;
    }

    @Override
    public void setCouponType(int couponType) {
        // Only getNextUserCouponList reads this field, and it stays 0 until set.
        this.couponType = couponType;
    }
}

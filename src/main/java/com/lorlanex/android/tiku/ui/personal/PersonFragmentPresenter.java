/*
 * Loads the user's coupons and orders for the personal page and reports them to the attached view.
 * Each request runs on the io scheduler and delivers on the Android main thread. Its subscription
 * is added to the presenter's composite subscription, and callbacks reach the view only while
 * isActive() is true. An unsuccessful response is turned into an Exception that carries the
 * server's status message.
 */
package com.lorlanex.android.tiku.ui.personal;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonFragmentPresenter extends BaseMvpPresenter<PersonFragmentContract.View>
        implements PersonFragmentContract.Presenter{

    @Override
    public void loadCoupons() {
        // Called with the fixed arguments 1, 0 and 99 plus the current user's authorization. A
        // successful response passes its data to the view without a null check, unlike loadOrders.
        getCompositeSubscription().add(DataApiFactory.getInstance().getServerApi()
                .getUserCouponList(1, 0, 99, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserCouponBeanListRes>() {
                    // Completion does nothing; every result arrives through onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().onLoadCouponsFailed(e);
                        }
                    }

                    @Override
                    public void onNext(UserCouponBeanListRes userCouponBeanListRes) {
                        if (isActive()) {
                            if(userCouponBeanListRes.isSuccessful()){
                                getMvpView().showCoupons(userCouponBeanListRes.data);
                            }else{
                                getMvpView().onLoadCouponsFailed(new Exception(userCouponBeanListRes.mStatus.msg));
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadOrders() {
        getCompositeSubscription().add(DataApiFactory.getInstance().getServerApi()
                .getUserOrderBeanListByType(1, 0, 99, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserOrderBeanListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().onLoadOrdersFailed(e);
                        }
                    }

                    @Override
                    public void onNext(UserOrderBeanListRes userOrderBeanListRes) {
                        if (isActive()) {
                            // The view gets only the size of the returned list, so five orders in
                            // data shows 5. A successful response with null data also goes to
                            // onLoadOrdersFailed, carrying the status message.
                            if (userOrderBeanListRes.isSuccessful() && userOrderBeanListRes.data != null) {
                                getMvpView().showOrderCount(userOrderBeanListRes.data.size());
                            }else{
                                getMvpView().onLoadOrdersFailed(new Exception(userOrderBeanListRes.mStatus.msg));
                            }
                        }
                    }
                }));
    }



}

/*
 * Loads one coupon's detail from the remote API and reports progress and outcome to an optional
 * listener. The network call runs on an io thread, while the loading dialog, results and errors
 * are delivered on the Android main thread. The caller owns the CompositeSubscription, so
 * unsubscribing it cancels a request that is still running. Each callback checks the listener for
 * null when it fires, so the listener may be attached after loadCouponDetail or left unset.
 */
package com.zaltenex.newclass.coupon.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.coupon.CouponDetailRes;
import com.velrono.data.server.coupon.entity.CouponDetail;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CouponDetailPresenter {

    /**
     * Read only inside the Rx callbacks, not when the request starts, so replacing it during a
     * request changes who receives the result.
     */
    private OnGetDataEventListener listener;

    CompositeSubscription subscriptions;

    public interface OnGetDataEventListener {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onError(Throwable throwable);

        void onGetGoodsInfoSuccess(CouponDetail data);

        void onGetGoodsInfoFailed(String msg);
    }

    public CouponDetailPresenter(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void loadCouponDetail(String afsCode, long couponId) {
        // The later subscribeOn(mainThread) decides where doOnSubscribe runs, so the loading
        // dialog is shown on the main thread, while the earlier subscribeOn(io) keeps the network
        // call itself on an io thread.
        this.subscriptions.add(DataApiFactory.getInstance().getOtherjApi().getCouponDetail(afsCode, couponId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (listener != null) {
                            listener.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CouponDetailRes>() {
                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            listener.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error("getIntegrationGoodsDetail", e);
                        // Rx ends a stream with either onError or onCompleted, never both, so the
                        // dialog has to be dismissed here as well as in onCompleted.
                        if (listener != null) {
                            listener.dismissLoadingDialog();
                        }
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(CouponDetailRes res) {
                        // When the response carries no data, the server's status message goes to
                        // onGetGoodsInfoFailed instead, and the dialog is closed later by
                        // onCompleted.
                        if (null != res && null != res.getData()) {
                            if (listener != null) {
                                listener.onGetGoodsInfoSuccess(res.getData());
                            }
                        } else {
                            if (listener != null) {
                                listener.onGetGoodsInfoFailed(res.mStatus.msg);
                            }
                        }
                    }
                }));
    }

    public void setOnGetDataEventListener(OnGetDataEventListener listener) {
        this.listener = listener;
    }
}

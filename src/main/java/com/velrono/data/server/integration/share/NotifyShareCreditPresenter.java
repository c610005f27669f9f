/*
 * Reports a finished share to the integration API and passes the outcome to the bound view.
 * notifyShareCredit fails at once on an empty token. Otherwise it adds an Rx request to the
 * composite subscription: the request runs on an io thread, loading is shown when it subscribes,
 * and results are delivered on the main thread. Every callback that touches the view checks
 * isActive first. Each outcome carries contentId back, so the view can match it to its content.
 */
package com.velrono.data.server.integration.share;

import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class NotifyShareCreditPresenter extends BaseMvpPresenter<NotifyShareCreditContract.INotifyShareCreditMvpView> implements NotifyShareCreditContract.INotifyShareCreditMvpPresenter {
    @Override
    public void notifyShareCredit(final String token, final int shareChannel, final int shareType, final int resourceId, final long contentId) {
        // A null or empty token fails immediately, with no network call and without an isActive
        // check.
        if (TextUtils.isEmpty(token)) {
            getMvpView().onNotifyShareCreditFailed(new RuntimeException("暂未登录"), contentId);
            return;
        }

        getCompositeSubscription().add(DataApiFactory.getInstance().getIntegrationApi().notifyShareCredit(token, shareChannel, shareType, resourceId, contentId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareCrediteRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, "notifyShareCredit failed", e);
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onNotifyShareCreditFailed(e, contentId);
                        }
                    }

                    @Override
                    public void onNext(ShareCrediteRes shareCrediteRes) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            // Success requires both isSuccessful and non-null data. Otherwise the
                            // response message is wrapped in an HqException and reported as a
                            // failure.
                            if (shareCrediteRes.isSuccessful() && shareCrediteRes.getData() != null) {
                                getMvpView().onNotifyShareCreditSuccess(shareCrediteRes.getData().getCredit(), contentId);
                            } else {
                                getMvpView().onNotifyShareCreditFailed(new HqException(shareCrediteRes.getMessage()), contentId);
                            }
                        }
                    }
                })
        );
    }
}

/*
 * Fetches official-account sale data on an IO thread and delivers it to the attached view on the
 * main thread. Missing data and errors both reach the view as showWechatSale(null), so the view
 * handles a single callback for both outcomes. Results are dropped once the presenter is no longer
 * active.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.velrono.data.courseschedule.IAdminApi;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WechatOfficialAccountPresenter extends BaseMvpPresenter<IWechatOfficialAccountContract.View> implements IWechatOfficialAccountContract.Presenter {

    private IAdminApi adminApi;

    public WechatOfficialAccountPresenter(IAdminApi adminApi) {
        this.adminApi = adminApi;
    }

    @Override
    public void loadWechatSale(String channel, Object id, int productId, String terminalPage) {
        adminApi.getWechatSale(channel, id, productId, terminalPage).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WechatSaleRes>() {
                    @Override
                    public void onNext(WechatSaleRes wechatSaleRes) {
                        // Keeps the presenter from calling into a view that detached while the
                        // request was running.
                        if (isActive()) {
                            // A null response, or a response without data, is shown as null,
                            // exactly as an error is.
                            if (wechatSaleRes != null && wechatSaleRes.getData() != null) {
                                getMvpView().showWechatSale(wechatSaleRes.getData());
                            } else {
                                getMvpView().showWechatSale(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (isActive()) {
                            getMvpView().showWechatSale(null);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}

/*
 * Loads the sale code shown to users from a server API in four ways and reports results to the
 * view through onGetWechatSaleSuccess or onGetWechatSaleFailed. Network work runs on the IO
 * scheduler and results are observed on the main thread. Each callback first checks isActive, so a
 * detached view is not touched. The entrance load reports with isEntrance true, while the code,
 * combined and cached loads report false. The combined load chains an entrance request with a
 * blocking code request, and the cached load reads and writes a JSON copy in shared preferences.
 */
package com.lorlanex.android.wechatsale.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.response.CrmSaleCodeRes;
import com.velrono.data.server.wechatsale.response.WechatSaleEntranceRes;
import com.google.gson.Gson;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WechatSalePresenterV2 extends BaseMvpPresenter<IWechatSaleMVPViewV2> implements IWechatSalePresenterV2 {
    /**
     * Supplied by the caller and used by loadCrmSaleCode, loadEntranceWechat and
     * loadCachedSaleCode.
     */
    private IOtherjApi otherApi;

    public WechatSalePresenterV2(IOtherjApi otherApi) {
        this.otherApi = otherApi;
    }

    @Override
    public void loadCrmSaleCode(final String channel, final int source, final int productId, final String wechatType, final int menuposition, final int terminalType, final String terminalPage, final long productType) {
        // A non-positive productType is sent as a null Long, so 0 becomes null while 5 is sent as
        // 5.
        Subscription subscribe = otherApi.getCrmSaleCode(channel, productId, wechatType, menuposition, terminalType, terminalPage, source, productType > 0 ? productType : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CrmSaleCodeRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this,e);
                        if (isActive()) {
                            getMvpView().onGetWechatSaleFailed(false, e);
                        }
                    }

                    @Override
                    public void onNext(CrmSaleCodeRes res) {
                        if (isActive()) {
                            // Success needs a successful status and non-null data; the requesting
                            // page is stamped on the bean before the bean is handed to the view.
                            if (res != null && res.isSuccessful() && res.getData() != null) {
                                res.getData().setTerminalPage(terminalPage);
                                getMvpView().onGetWechatSaleSuccess(false, res.getData());
                            } else {
                                // A failed status or missing data is reported as an HqException
                                // carrying the server's message.
                                getMvpView().onGetWechatSaleFailed(false, new HqException(res.getMessage()));
                            }
                        }
                    }
                });
        // Adding the request to the presenter's composite subscription lets it be cancelled
        // together with the presenter's other requests.
        getCompositeSubscription().add(subscribe);
    }

    @Override
    public void loadEntranceWechat(final String channel, final int source, final int productId, final String wechatType, final int menuposition, final int terminalType, final String terminalPage) {
        // The entrance request always sends null in the product-type position, whatever the caller
        // has.
        Subscription subscribe = otherApi.getWechatSaleEntrance(channel, productId, wechatType, menuposition, terminalType, terminalPage, source, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WechatSaleEntranceRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this,e);
                        if (isActive()) {
                            getMvpView().onGetWechatSaleFailed(true, e);
                        }
                    }

                    @Override
                    public void onNext(WechatSaleEntranceRes res) {
                        if (isActive()) {
                            if (res != null && res.isSuccessful() && res.getData() != null) {
                                // Only the micro-marketing bean inside the entrance data is passed
                                // on, flagged as an entrance result.
                                getMvpView().onGetWechatSaleSuccess(true, res.getData().getMicroMarketingWechat());
                            } else {
                                getMvpView().onGetWechatSaleFailed(true, new HqException(res.getMessage()));
                            }
                        }
                    }
                });

        getCompositeSubscription().add(subscribe);
    }

    @Override
    public void loadSaleBean(final String channel, final int source, final int productId, final String wechatType, final int menuposition, final int terminalType, final String terminalPage, final long productType) {
        // Unlike the other loads, this one reaches the API through DataApiFactory rather than
        // through the injected otherApi field.
        Subscription subscribe = DataApiFactory.getInstance().getOtherjApi().getWechatSaleEntrance(channel, productId, wechatType, menuposition, terminalType, terminalPage, source, productType)
                .flatMap(new Func1<WechatSaleEntranceRes, Observable<ISaleBean>>() {
                    @Override
                    public Observable<ISaleBean> call(WechatSaleEntranceRes res) {

                        try {
                            // Both the outer response and its data must report success; otherwise
                            // null is emitted, and the view then gets a failure with a null
                            // throwable.
                            if (res == null || !res.isSuccessful() || !res.getData().isSuccessful()) {
                                return Observable.just(null);
                            }
                            // The entrance bean adds only its description to the final result.
                            CrmSaleCodeBean entranceBean = res.getData().getMicroMarketingWechat();

                            // The code request reuses the same channel, product, page and source
                            // values, with null in the argument before productType.
                            CrmSaleCodeRes crmSaleCodeRes = DataApiFactory.getInstance().getOtherjApi()
                                    .getCrmSaleCodeCall(channel, productId, wechatType, menuposition, terminalType, terminalPage, source, null, productType)
                                    .execute().body();
                            if (crmSaleCodeRes != null && crmSaleCodeRes.isSuccessful() && crmSaleCodeRes.getData() != null) {
                                CrmSaleCodeBean codeBean = crmSaleCodeRes.getData();
                                codeBean.setTerminalPage(terminalPage);
                                // Copies the entrance description onto the code bean, so the view
                                // receives the code and the entrance text in one object.
                                codeBean.setEntranceDescription(entranceBean.getEntranceDescription());
                                return Observable.just(codeBean);
                            }
                        } catch (Exception e) {
                            YLog.error(this,e);
                        }

                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ISaleBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this,e);
                        if (isActive()) {
                            getMvpView().onGetWechatSaleFailed(false, e);
                        }
                    }

                    @Override
                    public void onNext(ISaleBean res) {
                        if (isActive()) {
                            if (res != null) {
                                getMvpView().onGetWechatSaleSuccess(false, res);
                            } else {
                                // Null marks every failure from the flatMap step, so no cause is
                                // available to pass on.
                                getMvpView().onGetWechatSaleFailed(false, null);
                            }
                        }
                    }
                });
        getCompositeSubscription().add(subscribe);
    }

    @Override
    public void loadCachedSaleCode(final String channel, final int productId, final int source, final String terminalPage) {
        Observable.create(new Observable.OnSubscribe<CrmSaleCodeRes>() {
            @Override
            public void call(Subscriber<? super CrmSaleCodeRes> subscriber) {
                // There is one cache entry per product: productId 12 reads and writes the key
                // home_wechat_code_12.
                String key = "home_wechat_code_" + productId;
                SharedPreferences sharedPreferences = ServiceFactory.getAppService().getSharedPreferences();
                String jsonString = null;
                // Without preferences, jsonString stays null, so the cache is skipped and a fetch
                // is forced.
                if (sharedPreferences != null) {
                    jsonString = sharedPreferences.getString(key, "");
                }
                long crmproductid = 0;

                CrmSaleCodeBean saleCodeBean = null;
                if (!TextUtils.isEmpty(jsonString)) {
                    // An entry that fails to parse is printed and ignored; saleCodeBean stays null
                    // and the code is fetched again.
                    try {
                        saleCodeBean = new Gson().fromJson(jsonString, CrmSaleCodeBean.class);
                        if (saleCodeBean != null) {
                            // The cached bean's id is sent back with the request; while it is
                            // still 0, null is sent in its place.
                            crmproductid = saleCodeBean.getId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Without a channel the cached code is used; otherwise it is fetched again and cached
                if (!TextUtils.isEmpty(channel) || saleCodeBean == null) {
                    // A blocking execute() is used here because the create body runs on the IO
                    // scheduler.
                    try {
                        CrmSaleCodeRes crmSaleCodeRes = otherApi.getCrmSaleCodeCall(
                                channel,
                                4,
                                terminalPage,
                                2,
                                source,
                                terminalPage,
                                productId,
                                crmproductid > 0 ? crmproductid : null,
                                null)
                                .execute().body();
                        if (crmSaleCodeRes.isSuccessful() && crmSaleCodeRes.getData() != null) {
                            CrmSaleCodeBean data = crmSaleCodeRes.getData();
                            data.setTerminalPage(terminalPage);
                            if (sharedPreferences != null) {
                                // The fresh bean is saved as JSON under the same key, so a later
                                // call without a channel can be answered from the cache.
                                sharedPreferences.edit().putString(key, data.getJsonString()).apply();
                            }

                            subscriber.onNext(crmSaleCodeRes);
                        } else {
                            // A non-success response becomes an error carrying the server's status
                            // code and message.
                            subscriber.onError(new HqException(crmSaleCodeRes.getStatusCode(), crmSaleCodeRes.getMessage()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions from the call or from the response checks go to onError
                        // instead of escaping the create body.
                        subscriber.onError(e);
                    }
                } else {
                    // Wraps the cached bean in a response with a new Status, so cached and fetched
                    // codes pass through the same onNext check on isSuccessful.
                    CrmSaleCodeRes crmSaleCodeRes = new CrmSaleCodeRes();
                    crmSaleCodeRes.mStatus = new Status();
                    crmSaleCodeRes.setData(saleCodeBean);
                    subscriber.onNext(crmSaleCodeRes);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CrmSaleCodeRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().onGetWechatSaleFailed(false, e);
                        }
                    }

                    @Override
                    public void onNext(CrmSaleCodeRes res) {
                        if (isActive()) {
                            if (res.isSuccessful() && res.getData() != null) {
                                getMvpView().onGetWechatSaleSuccess(false, res.getData());
                            } else {
                                // Failures on this path keep the response's status code in the
                                // HqException, unlike the other loads.
                                getMvpView().onGetWechatSaleFailed(false, new HqException(res.getStatusCode(), res.getMessage()));
                            }
                        }
                    }
                });
    }
}

/*
 * Loads what an order confirmation screen needs (the default address, usable coupons, grouped cart
 * goods and their total price), changes cart entries, and creates orders, reporting each result to
 * the view passed in. Every request is an RxJava chain that runs the network call on the io
 * scheduler and delivers its result on the Android main thread. There each onNext and onError
 * first checks view.isActive() and drops the result if the view is gone. A reply that arrives but
 * reports failure is turned into an exception carrying the server message, so the view handles it
 * through the same failure callback as a transport error. Group-buy orders first pass a canTuan
 * check, and only then does createOrderWithProgress run, reusing the progress dialog the check
 * opened.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanCheckRes;
import com.velrono.data.server.impl.IKjApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.order.ApplyRes;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupPriceRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state beyond the two injected collaborators, and start and stop do nothing, so work
 * begins only when the view calls one of the request methods below.
 */
public class OrderConfirmPresenter implements OrderConfirmContract.Presenter {

    /**
     * Source of most requests; the cart edits and getApply use the shared retrofit API from
     * DataApiFactory instead, and the group-buy check uses its other API.
     */
    private final IServerApi serverApi;
    /**
     * Receives every result; it is final and set once, so every callback reports to the same view.
     */
    private final OrderConfirmContract.View view;

    public OrderConfirmPresenter(IServerApi serverApi, OrderConfirmContract.View view) {
        this.serverApi = serverApi;
        this.view = view;
        // Registers this presenter with the view during construction, so the view can call it as
        // soon as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start() {}

    @Override
    public void stop() {}

    /**
     * Picks the default address: it starts from the first entry and scans the list for the first
     * one marked default only if that first entry is not the default; if no entry is, the first
     * entry is kept. For example [A, B(default), C(default)] yields B, and [A, B] with no default
     * yields A.
     */
    @Override
    public void getUserAddress(String token) {
        serverApi.getUserAddressDetailList(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAddressDetailListRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onGetUserAddressFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserAddressDetailListRes userAddressDetailListRes) {
                        if (view.isActive()) {
                            if (userAddressDetailListRes.isSuccessful()) {
                                UserAddressDetailBean bean = userAddressDetailListRes.data.get(0);
                                if (!bean.isDefault()) {
                                    for (UserAddressDetailBean b : userAddressDetailListRes.data) {
                                        if (b.isDefault()) {
                                            bean = b;
                                            break;
                                        }
                                    }
                                }
                                view.onGetUserAddressSuccess(bean);
                            } else {
                                // A reply that arrives but is not successful becomes an
                                // HqException with the server's status message, so the view
                                // reaches the same failure callback as for a network error.
                                view.onGetUserAddressFailure(new HqException(userAddressDetailListRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void getAvailableCoupon(String goodsIds, double price, String token) {
        // Sends the price with the goods ids and a fixed client identifier string; the returned
        // list goes to the view unchanged.
        serverApi.getCouponByGoods(goodsIds, token, price, "terminal_app_android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AvailableCouponListRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onGetCouponFailure(e);
                        }
                    }

                    @Override
                    public void onNext(AvailableCouponListRes availableCouponListRes) {
                        if (view.isActive()) {
                            if (availableCouponListRes.isSuccessful()) {
                                view.onGetCouponSuccess(availableCouponListRes.data);
                            } else {
                                view.onGetCouponFailure(new HqException(availableCouponListRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void delCartDetail(String userName, int goodsId, int goodsType, int count, final boolean isPackage, final boolean isAll, final IPackageViewListener listener) {
        // isPackage is sent as 4 or 1 and isAll as 1 or 0, the integer forms this call takes.
        DataApiFactory.getInstance().getRetrofitKjApi()
                .delCartDetail(userName, goodsId, goodsType, count, isPackage ? 4 : 1, isAll ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // goodsId, isAll and the listener are handed back with the result, so
                            // the view knows which item and which listener the outcome belongs to.
                            view.onDelCartDetailFailure(e, listener, goodsId, isAll);
                        }
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (view.isActive()) {
                            if (res.isSuccessful()) {
                                view.onDelCartDetailSuccess(listener, goodsId, isAll);
                            } else {
                                view.onDelCartDetailFailure(new HqException(res.getMessage()), listener, goodsId, isAll);
                            }
                        }
                    }
                });
    }

    @Override
    public void addPairsToCart(String userName, int goodsId, int goodsType, int count, final IPackageViewListener listener) {
        // Same chain as delCartDetail but with no mode flags; both outcomes carry goodsId and the
        // listener back to the view.
        DataApiFactory.getInstance().getRetrofitKjApi().addPairsToCart(userName, goodsId, goodsType, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onAddApplyToCartFailure(e, listener, goodsId);
                        }
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (view.isActive()) {
                            if (res.isSuccessful()) {
                                view.onAddPairToCartSuccess(listener, goodsId);
                            } else {
                                view.onAddApplyToCartFailure(new HqException(res.getMessage()), listener, goodsId);
                            }
                        }
                    }
                });
    }

    @Override
    public void addApplyToCart(String userName, final int goodsId, final int goodsType, final int count, String did, String proxyId, String proxyGoodsId, String proxyCouponCode, String bizId, String applyPrice, String params, int isBind, int hqCfId, int channel, boolean isChecked, final IPackageViewListener listener) {
        // isChecked becomes 1 or 0, and a constant 8 is appended as the last argument; every other
        // value is forwarded as given.
        DataApiFactory.getInstance().getRetrofitKjApi().addApplyToCart(userName, goodsId, goodsType, count, did, proxyId, proxyGoodsId, proxyCouponCode, bizId, applyPrice, params, isBind, hqCfId, channel, isChecked ? 1 : 0, 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // In this method the callbacks receive count, not goodsId, alongside
                            // the listener.
                            view.onAddApplyToCartFailure(e, listener, count);
                        }
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (view.isActive()) {
                            if (res.isSuccessful()) {
                                view.onAddApplyToCartSuccess(listener, count);
                            } else {
                                view.onAddApplyToCartFailure(new HqException(res.getMessage()), listener, count);
                            }
                        }
                    }
                });
    }

    @Override
    public void getApply(final int applyId, final int isAllowProxySign) {
        // applyId and isAllowProxySign are final so the callbacks can return them together with
        // the result.
        DataApiFactory.getInstance().getRetrofitKjApi().getApply(applyId, isAllowProxySign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApplyRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.onGetProxySignDataFailure(e, applyId);
                        }
                    }

                    @Override
                    public void onNext(ApplyRes res) {
                        if (view != null && view.isActive()) {
                            if (res.isSuccessful()) {
                                // Only the apply data nested in the reply's data object is passed
                                // on, along with the two request values.
                                view.onGetProxySignDataSuccess(applyId, isAllowProxySign, res.getData().getApplyData());
                            } else {
                                view.onGetProxySignDataFailure(new HqException(res.getMessage()), applyId);
                            }
                        }
                    }
                });
    }

    @Override
    public void getCartGroupGoods(String token, int groupId, String session) {
        // doOnSubscribe runs on the scheduler of the subscribeOn placed after it, here the main
        // thread, so the progress dialog is shown on the UI thread before the request starts on
        // io. Without that second subscribeOn it would run on whatever thread calls subscribe.
        serverApi.getCartGroupGoodsList(token, groupId, session).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CartGroupInfoRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetCartGroupGoodsFailure(e);
                        }
                    }

                    @Override
                    public void onNext(CartGroupInfoRes res) {
                        if (view.isActive()) {
                            // The dialog is dismissed before the success check so it closes on
                            // both outcomes; onError dismisses it as well.
                            view.onDismissProgressDialog();
                            if (res.isSuccessful()) {
                                view.onGetCartGroupGoodsSuccess(res.data);
                            } else {
                                view.onGetCartGroupGoodsFailure(new HqException(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void getCartGroupPrice(String token, long cartGroupId, String goodsId, String couponCode) {
        // Same show, request and dismiss pattern as getCartGroupGoods, here for a cart group's
        // total price with the given goods and coupon.
        serverApi.getCartGroupTotalPrice(token, cartGroupId, goodsId, couponCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CartGroupPriceRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetCartGroupPriceFailure(e);
                        }
                    }

                    @Override
                    public void onNext(CartGroupPriceRes res) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (res.isSuccessful()) {
                                view.onGetCartGroupPriceSuccess(res.data);
                            } else {
                                view.onGetCartGroupPriceFailure(new HqException(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Checks that the group-buy given by tuanId can be joined, then creates the order. The dialog
     * opened here stays up across both requests: createOrderWithProgress gets showProgress false
     * and dismisses the dialog when the order result arrives. If getOtherjApi() returns null,
     * nothing is sent and the view gets no callback.
     */
    @Override
    public void checkCanTuanIdAndcreateOrder(final String token, final int buyFrom, final String proId,
                                             final double price, final String coupon, final long addressId,
                                             final long tuanId, final long channelId, final String remark) {
        IOtherjApi otherjApi = DataApiFactory.getInstance().getOtherjApi();
        if (otherjApi != null) {
            otherjApi.canTuan(token, tuanId)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (view != null && view.isActive()) {
                                view.onShowProgressDialog();
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GoodsPintuanCheckRes>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null && view.isActive()) {
                                view.onDismissProgressDialog();
                                view.onCanTuanFailed(e, null);
                            }
                        }

                        @Override
                        public void onNext(GoodsPintuanCheckRes pintuanCheckRes) {
                            if (view != null && view.isActive()) {
                                // A successful reply with null data still counts as failure and
                                // reaches the view with no check info.
                                if (pintuanCheckRes.isSuccessful() && pintuanCheckRes.getData() != null) {
                                    GoodsPintuanCheckInfo checkInfo = pintuanCheckRes.getData();
                                    if (checkInfo.isCanTuanAvailable()) {
                                        createOrderWithProgress(token, buyFrom, proId, price, coupon, addressId, channelId, remark, false);
                                    } else {
                                        // The dialog is closed here only on the failure paths; on
                                        // the success path it stays open for the order request.
                                        view.onDismissProgressDialog();
                                        // When the check says the group cannot be joined, the view
                                        // gets both the server's message and the full check info.
                                        view.onCanTuanFailed(new HqException(checkInfo.getMessage()), checkInfo);
                                    }
                                } else {
                                    view.onDismissProgressDialog();
                                    view.onCanTuanFailed(new HqException(pintuanCheckRes.getMessage()), null);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void createOrder(final String token, final int buyFrom, final String proId, final double price, final String coupon, final long addressId, final long channelId, final String remark) {
        // Direct order creation, so createOrderWithProgress opens its own dialog.
        createOrderWithProgress(token, buyFrom, proId, price, coupon, addressId, channelId, remark, true);
    }

    /**
     * Adds the goods to the cart and then creates the order in one chain, so the order request
     * runs only after the add-to-cart reply arrives. The subscription goes into the view's
     * composite subscription, and nothing runs when the view or that composite is null.
     */
    @Override
    public void addToCartAndCreateOrder(final String token, final String cartKey, final int optype,
                                        final int quantity, final String goodsIds, final double price,
                                        final String coupon, final long channelId, final long tuanId, final String remark) {
        if (view == null || view.getCompositeSubscription() == null) {
            return;
        }

        view.getCompositeSubscription()
                .add(serverApi.addToCart(token, cartKey, optype, quantity, 0L, 0L, 0L)
                        .flatMap(new Func1<BaseRes, Observable<CreateOrderRes>>() {
                            @Override
                            public Observable<CreateOrderRes> call(BaseRes baseRes) {
                                // Stays null when add-to-cart did not succeed or no IKjApi is
                                // available. The null is then emitted, and onNext turns it into a
                                // generic failure.
                                CreateOrderRes createOrderRes = null;
                                Exception exception = null;
                                IKjApi kjApi = serverApi.getKjApi();
                                if (kjApi != null && baseRes != null && baseRes.isSuccessful()) {
                                    try {
                                        // kjApi.createOrder returns the reply directly, so it runs
                                        // synchronously inside flatMap, before observeOn hands
                                        // results to the main thread; a thrown exception is caught
                                        // here and not allowed to escape the function.
                                        createOrderRes = kjApi.createOrder(token, optype, goodsIds, price, coupon, channelId, tuanId, remark);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        exception = e;
                                    }
                                }
                                // A caught exception is re-emitted as an error so the subscriber's
                                // onError dismisses the dialog and reports it.
                                if (exception != null) {
                                    return Observable.error(exception);
                                } else {
                                    return Observable.just(createOrderRes);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (view != null && view.isActive()) {
                                    view.onShowProgressDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CreateOrderRes>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null && view.isActive()) {
                                    view.onDismissProgressDialog();
                                    view.onCreateOrderFailure(e);
                                }
                            }

                            @Override
                            public void onNext(CreateOrderRes createOrderRes) {
                                if (view != null && view.isActive()) {
                                    view.onDismissProgressDialog();
                                    if (createOrderRes != null) {
                                        if (createOrderRes.isSuccessful()) {
                                            view.onCreateOrderSuccess(createOrderRes.data);
                                        } else {
                                            view.onCreateOrderFailure(new HqException(createOrderRes.getMessage()));
                                        }
                                    } else {
                                        // Reached when the cart step failed or no IKjApi existed;
                                        // the view then gets a fixed message in place of a server
                                        // one.
                                        view.onCreateOrderFailure(new Exception("创建订单失败，请重试"));
                                    }
                                }
                            }
                        }));
    }

    /**
     * Shared by createOrder and the group-buy path. showProgress only decides whether the dialog
     * is opened here; both outcomes dismiss it when the view is active, which also closes a dialog
     * the caller opened earlier.
     */
    private void createOrderWithProgress(final String token, final int buyFrom, final String proId,
                                         final double price, final String coupon, final long addressId,
                                         final long channelId, final String remark, final boolean showProgress) {
        serverApi.createOrder(token, buyFrom, proId, price, coupon, addressId, channelId, remark)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive() && showProgress) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateOrderRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onCreateOrderFailure(e);
                        }
                    }

                    @Override
                    public void onNext(CreateOrderRes createOrderRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (createOrderRes.isSuccessful()) {
                                view.onCreateOrderSuccess(createOrderRes.data);
                            } else {
                                view.onCreateOrderFailure(new HqException(createOrderRes.getMessage()));
                            }
                        }
                    }
                });
    }
}

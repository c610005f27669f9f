/*
 * Sends the five network requests of the order confirmation screen and forwards each result to the
 * view. Every request runs its API observable on an io thread and delivers on the main thread. The
 * cart, price and order requests also show a progress dialog before the request and hide it when a
 * response or error arrives; the coupon and address requests run without one. A response is
 * dropped when view.isActive() is false; otherwise a successful one goes to the matching show
 * method, and an unsuccessful one becomes an HqException passed to the matching error method. No
 * state is kept between calls besides the two APIs and the view.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import com.velrono.data.server.address.IAddressApi;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.velrono.data.server.cart.ICartApi;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupPriceRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.lorlanex.android.platform.exception.HqException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OrderConfirmPresenter implements OrderConfirmContract.Presenter {

    private final ICartApi cartApi;
    private final IAddressApi addressApi;
    private final OrderConfirmContract.View view;

    public OrderConfirmPresenter(
            ICartApi cartApi,
            IAddressApi addressApi,
            OrderConfirmContract.View view) {
        this.cartApi = cartApi;
        this.addressApi = addressApi;
        this.view = view;
        // Registers with the view; the activity's setPresenter is empty, so this has no effect
        // there.
        view.setPresenter(this);
    }

    public void loadCartGroup(String authorization, int groupId, String goodsId) {
        // The first subscribeOn puts the request on an io thread; the later
        // subscribeOn(mainThread) only decides where doOnSubscribe runs, so showProgress is called
        // on the main thread.
        cartApi.getCartGroupGoodsList(authorization, groupId, goodsId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CartGroupInfoRes>() {
                    // Nothing to do on completion, because onNext and onError already hide the
                    // progress dialog.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures arrive here with the raw throwable; the dialog is
                        // hidden first so the error does not leave it showing.
                        if (view.isActive()) {
                            view.hideProgress();
                            view.showCartError(e);
                        }
                    }

                    @Override
                    public void onNext(CartGroupInfoRes cartGroupInfoRes) {
                        handleResponse(cartGroupInfoRes);
                    }

                    // A false success flag means the server answered but refused the request; its
                    // status message becomes the error text.
                    public void handleResponse(CartGroupInfoRes res) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (res.isSuccessful()) {
                                view.showCartInfo(res.data);
                            } else {
                                view.showCartError(new HqException(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * goodsIds receives the activity's cartIds; addressId 0 and a null couponCode are sent as they
     * are.
     */
    public void loadTotalPrice(String authorization, long addressId, String couponCode, String goodsIds) {
        cartApi.getCartGroupTotalPrice(authorization, addressId, couponCode, goodsIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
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
                            view.hideProgress();
                            view.showPriceError(e);
                        }
                    }

                    @Override
                    public void onNext(CartGroupPriceRes cartGroupPriceRes) {
                        handleResponse(cartGroupPriceRes);
                    }

                    public void handleResponse(CartGroupPriceRes res) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (res.isSuccessful()) {
                                // showTotalPrice updates the shown prices and the balance
                                // deduction in the activity.
                                view.showTotalPrice(res.data);
                            } else {
                                view.showPriceError(new HqException(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * useBalance is the deduction from the last price reply, or 0 if none has arrived.
     */
    public void createOrder(String authorization, int groupId, String goodsIds, double useBalance,
            String couponCode, long addressId) {
        cartApi.createOrder(authorization, groupId, goodsIds, useBalance, couponCode, addressId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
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
                            view.hideProgress();
                            view.showCreateOrderError(e);
                        }
                    }

                    @Override
                    public void onNext(CreateOrderRes createOrderRes) {
                        handleResponse(createOrderRes);
                    }

                    public void handleResponse(CreateOrderRes res) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (res.isSuccessful()) {
                                view.onOrderCreated(res.data);
                            } else {
                                // Unlike the other requests, the error text here comes from
                                // res.getMessage() rather than mStatus.msg.
                                view.showCreateOrderError(new HqException(res.getMessage()));
                            }
                        }
                    }
                });
    }

    public void loadCoupons(String authorization, double payPrice, String goodsIds) {
        // The fixed terminal string is sent with every coupon query; no progress dialog is shown,
        // so coupons load without blocking the screen.
        cartApi.getCouponByGoods(authorization, goodsIds, payPrice, "terminal_app_android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AvailableCouponListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Coupon failures only reach showCouponError, which logs them; the coupon
                        // text keeps its layout value.
                        if (view.isActive()) {
                            view.showCouponError(e);
                        }
                    }

                    @Override
                    public void onNext(AvailableCouponListRes availableCouponListRes) {
                        handleResponse(availableCouponListRes);
                    }

                    public void handleResponse(AvailableCouponListRes res) {
                        if (view.isActive()) {
                            if (res.isSuccessful()) {
                                view.showCoupons(res.data);
                            } else {
                                view.showCouponError(new HqException(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

    public void loadAddress(String authorization) {
        addressApi.getUserAddressDetailList(authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAddressDetailListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showAddressError(e);
                        }
                    }

                    @Override
                    public void onNext(UserAddressDetailListRes userAddressDetailListRes) {
                        handleResponse(userAddressDetailListRes);
                    }

                    public void handleResponse(UserAddressDetailListRes res) {
                        if (view.isActive()) {
                            if (res.isSuccessful()) {
                                // A null or empty list leaves the view untouched, so addressId
                                // stays 0 and confirmation stays blocked until an address is
                                // added.
                                if (res.data == null || res.data.isEmpty()) {
                                    return;
                                }
                                // Picks the first entry marked default and falls back to the first
                                // entry; for example, [A, B default, C default] gives B, and [A,
                                // B] with neither marked default gives A.
                                UserAddressDetailBean defaultAddress = res.data.get(0);
                                if (!defaultAddress.isDefault()) {
                                    for (UserAddressDetailBean address : res.data) {
                                        if (address.isDefault()) {
                                            defaultAddress = address;
                                            break;
                                        }
                                    }
                                    // Both branches hand one address to showAddress, which stores
                                    // it and reprices the order.
                                    view.showAddress(defaultAddress);
                                } else {
                                    view.showAddress(defaultAddress);
                                }
                            } else {
                                view.showAddressError(new HqException(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

}

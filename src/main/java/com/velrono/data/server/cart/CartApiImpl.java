/*
 * Wraps each cart, coupon, order, payment and invoice endpoint in an RxJava 1 Observable. Every
 * method follows one pattern. On subscribe it builds the full URL with getUrl and fills a
 * Hashtable through newParams and addParams. It then calls the inherited mHttp, which returns the
 * typed response directly. The response is emitted once and the stream completes, while any
 * Exception goes to onError instead. Nothing is sent before subscription, and each new subscriber
 * repeats the request. Only createOrder and getPayUrl use POST; the rest use GET.
 */
package com.velrono.data.server.cart;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupPriceRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.velrono.data.server.cart.reponse.OrderInfoRes;
import com.velrono.data.server.cart.reponse.PayUrlRes;
import com.velrono.data.server.cart.reponse.UserCouponBeanListRes;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.base.AbsBaseApi;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class CartApiImpl extends AbsBaseApi implements ICartApi {

    /**
     * The HTTP client is passed straight to the base class, and the requests below reach it
     * through the inherited mHttp field.
     */
    public CartApiImpl(IHqHttp hqHttp) {
        super(hqHttp);
    }

    @Override
    public Observable<BaseRes> addToCart(final String token, final String goodsIds, final int groupId, final int activityId) {
        // Observable.create defers the request until subscription. It runs on the subscribing
        // thread unless the caller adds subscribeOn, and it runs again for every subscriber. Every
        // method below has this same shape.
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/cart/addToCart");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "goodsid", goodsIds);
                    addParams(params, "zaltenex_token", token);
                    // Zero or negative ids leave their key out entirely. For example, groupId 0
                    // with activityId 7 sends only goodsid, zaltenex_token and activity_id=7.
                    if (groupId > 0) {
                        addParams(params, "group_id", groupId);
                    }
                    if (activityId > 0) {
                        addParams(params, "activity_id", activityId);
                    }
                    // Any exception thrown by this call lands in the catch below and becomes
                    // onError, so onNext and onCompleted are reached only when a response object
                    // came back.
                    BaseRes res = mHttp.get(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CartGroupInfoRes> getCartGroupGoodsList(final String token, final int groupId, final String goodsIds) {
        return Observable.create(new Observable.OnSubscribe<CartGroupInfoRes>() {
            @Override
            public void call(Subscriber<? super CartGroupInfoRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/cart/getCartGroupGoodsList");
                    Hashtable<String, String> params = newParams();
                    // The key is goods_id here but goodsid in addToCart, so each endpoint's
                    // spelling must be kept as written. Unlike addToCart, group_id is sent even
                    // when it is zero.
                    addParams(params, "goods_id", goodsIds);
                    addParams(params, "group_id", groupId);
                    addParams(params, "zaltenex_token", token);
                    CartGroupInfoRes res = mHttp.get(url, params, CartGroupInfoRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CartGroupPriceRes> getCartGroupTotalPrice(final String token, final long addrId, final String couponCode,
                                                                final String cartGroupId) {
        return Observable.create(new Observable.OnSubscribe<CartGroupPriceRes>() {
            @Override
            public void call(Subscriber<? super CartGroupPriceRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/cart/getCartGroupTotalPrice");
                    Hashtable<String, String> params = newParams();
                    // Both the address and the coupon are optional. With addrId 0 and a null or
                    // empty code, both keys are dropped and the request carries only cartIds and
                    // the token.
                    if (addrId > 0) {
                        addParams(params, "addrId", addrId);
                    }
                    if (couponCode != null && couponCode.length() > 0) {
                        addParams(params, "couponCode", couponCode);
                    }
                    // The cartGroupId argument travels under the key cartIds.
                    addParams(params, "cartIds", cartGroupId);
                    addParams(params, "zaltenex_token", token);
                    CartGroupPriceRes res = mHttp.get(url, params, CartGroupPriceRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CreateOrderRes> createOrder(final String token, final int groupId, final String cartIds,
                                                  final double useBalance, final String couponCode, final long addrId) {
        return Observable.create(new Observable.OnSubscribe<CreateOrderRes>() {
            @Override
            public void call(Subscriber<? super CreateOrderRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/trade/createOrder");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    addParams(params, "groupId", groupId);
                    addParams(params, "cartIds", cartIds);
                    // useBalance is sent only together with a non-empty coupon code; with no code,
                    // the balance value is not transmitted at all. A double goes through
                    // String.valueOf, so 12.5 becomes "12.5" and 10 becomes "10.0".
                    if (!TextUtils.isEmpty(couponCode)) {
                        addParams(params, "code", couponCode);
                        addParams(params, "useBalance", useBalance);
                    }
                    // The address id is sent as consigneeId, and only when it is positive.
                    if (addrId > 0) {
                        addParams(params, "consigneeId", addrId);
                    }
                    CreateOrderRes res = mHttp.post(url, params, CreateOrderRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AvailableCouponListRes> getCouponByGoods(final String token, final String goodsIds,
                                                               final double amount, final String  terminalType) {
        return Observable.create(new Observable.OnSubscribe<AvailableCouponListRes>() {
            @Override
            public void call(Subscriber<? super AvailableCouponListRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getCouponByGoods");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    addParams(params, "goodsIds", goodsIds);
                    // amount is unconditional and formatted by String.valueOf, so 99.9 is sent as
                    // "99.9".
                    addParams(params, "amount", amount);
                    addParams(params, "terminalType", terminalType);
                    AvailableCouponListRes res = mHttp.get(url, params, AvailableCouponListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<UserCouponBeanListRes> getUserCouponList(final int queryState, final int from, final int count, final String token) {
        return Observable.create(new Observable.OnSubscribe<UserCouponBeanListRes>() {
            @Override
            public void call(Subscriber<? super UserCouponBeanListRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getUserCouponList");
                    Hashtable<String, String> params = newParams();
                    // Paging values go out under state, from and rows. For example, from 20 with
                    // count 10 sends from=20 and rows=10.
                    addParams(params, "state", queryState);
                    addParams(params, "from", from);
                    addParams(params, "rows", count);
                    addParams(params, "zaltenex_token", token);
                    UserCouponBeanListRes res = mHttp.get(url, params, UserCouponBeanListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<OrderDetailRes> getOrderDetail(final String token, final long orderId) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailRes>() {
            @Override
            public void call(Subscriber<? super OrderDetailRes> subscriber) {
                try {
                    String url = getUrl("/uc/order/orderDetail");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "orderId", orderId);
                    addParams(params, "zaltenex_token", token);
                    OrderDetailRes res = mHttp.get(url, params, OrderDetailRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> cancelOrder(final String token, final long orderId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/uc/order/cancelOrder");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    addParams(params, "orderId", orderId);
                    BaseRes res = mHttp.get(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> changeDeliveryAddress(final String token, final long orderId, final long addressId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/uc/order/changeDeliveryAddress");
                    Hashtable<String, String> params = newParams();
                    // The order id uses order_id here, while the new address id goes under the
                    // plain key id.
                    addParams(params, "order_id", orderId);
                    addParams(params, "id", addressId);
                    addParams(params, "zaltenex_token", token);
                    BaseRes res = mHttp.get(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<OrderInfoRes> getOrderInfo(final String token, final String orderCode) {
        return Observable.create(new Observable.OnSubscribe<OrderInfoRes>() {
            @Override
            public void call(Subscriber<? super OrderInfoRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/trade/orderInfo");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    addParams(params, "orderCode", orderCode);
                    OrderInfoRes res = mHttp.get(url, params, OrderInfoRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<PayUrlRes> getPayUrl(final String token, final long orderId,
                                           final String chId, final String bizAppId) {
        return Observable.create(new Observable.OnSubscribe<PayUrlRes>() {
            @Override
            public void call(Subscriber<? super PayUrlRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/trade/pay");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    // The order id is sent as id, and bizAppId is sent under the key wxAppId.
                    addParams(params, "id", orderId);
                    addParams(params, "chId", chId);
                    addParams(params, "wxAppId", bizAppId);
                    PayUrlRes res = mHttp.post(url, params, PayUrlRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> reportPaySuccess(final String token, final long id, final String chId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/trade/rPaySuccess");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "id", id);
                    // chId is sent under terminalType, the same key getCouponByGoods uses for its
                    // terminal value.
                    addParams(params, "terminalType", chId);
                    addParams(params, "zaltenex_token", token);
                    BaseRes res = mHttp.get(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> submitReceipt(final ReceiptSubmitBean receiptBean, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/uc/order/submitInvoice");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    // A null receiptBean throws NullPointerException on this field access, and the
                    // catch turns that into onError. Null fields are simply skipped by addParams.
                    addParams(params, "order_id", receiptBean.orderId);
                    addParams(params, "title_type", receiptBean.titleType);
                    addParams(params, "customer_name", receiptBean.customerName);
                    addParams(params, "category_type", receiptBean.categoryType);
                    addParams(params, "customer_email", receiptBean.customerEmail);
                    // The tax number, address, phone, bank and account fields are added only when
                    // isCompanyReceipt() is true. Otherwise the request carries just the token and
                    // the five common fields.
                    if (receiptBean.isCompanyReceipt()) {
                        addParams(params, "customer_tax", receiptBean.customerTax);
                        addParams(params, "customer_address", receiptBean.customerAddress);
                        addParams(params, "customer_tel", receiptBean.customerTel);
                        addParams(params, "customer_bank", receiptBean.customerBank);
                        addParams(params, "bank_number", receiptBean.bankNumber);
                    }
                    BaseRes res = mHttp.get(url, params, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Concatenates path onto the fixed base without adding a separator, so path must begin with a
     * slash, as every caller here does.
     */
    public String getUrl(@NonNull String path) {
        return "https://api.example" + path;
    }

    /**
     * Converts any value with String.valueOf and skips null, which keeps Hashtable.put from
     * throwing NullPointerException. Primitive arguments arrive boxed and are never null, so int,
     * long and double values that reach this method are always sent; only null strings are
     * dropped.
     */
    private void addParams(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        // Putting the same key twice keeps only the later value.
        params.put(key, String.valueOf(value));
    }
}

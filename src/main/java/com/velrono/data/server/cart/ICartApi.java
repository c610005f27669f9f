/*
 * Declares the cart, coupon, order, payment and invoice requests the data layer can make, each
 * returning an rx Observable of a typed response. The implementation decides when the request
 * runs: in CartApiImpl it happens on subscription and again for every subscriber.
 */
package com.velrono.data.server.cart;

import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupPriceRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.velrono.data.server.cart.reponse.OrderInfoRes;
import com.velrono.data.server.cart.reponse.PayUrlRes;
import com.velrono.data.server.cart.reponse.UserCouponBeanListRes;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;

/**
 * Cart API
 */
public interface ICartApi {

    Observable<BaseRes> addToCart(final String token, final String goodsIds, final int groupId, final int activityId);

    Observable<CartGroupInfoRes> getCartGroupGoodsList(final String token, final int groupId, final String goodsIds);

    /**
     * In CartApiImpl, cartGroupId goes out under the key cartIds. addressId is dropped when not
     * positive, and couponCode is dropped when null or empty.
     */
    Observable<CartGroupPriceRes> getCartGroupTotalPrice(final String token, final long addressId,
                                                         final String couponCode, String cartGroupId);

    /**
     * CartApiImpl transmits useBalance only when couponCode is non-empty, and addressId only when
     * it is positive.
     */
    Observable<CreateOrderRes> createOrder(final String token, final int groupId, final String cartId,
                                           final double useBalance, final String couponCode, final long addressId);

    Observable<AvailableCouponListRes> getCouponByGoods(final String token, final String goodsIds,
                                                        final double amount, final String terminalType);

    /**
     * from and count page through the coupon list, and queryState is sent under the key state.
     */
    Observable<UserCouponBeanListRes> getUserCouponList(final int queryState, final int from,
                                                        final int count, final String token);

    Observable<OrderDetailRes> getOrderDetail(final String token, final long orderId);

    Observable<BaseRes> cancelOrder(final String token, final long orderId);

    Observable<BaseRes> changeDeliveryAddress(final String token, final long orderId, final long addressId);

    Observable<OrderInfoRes> getOrderInfo(final String token, final String orderCode);

    /**
     * CartApiImpl sends this as a POST, with orderId under id and bizAppId under wxAppId.
     */
    Observable<PayUrlRes> getPayUrl(final String token, final long orderId, final String chId, final String bizAppId);

    Observable<BaseRes> reportPaySuccess(final String token, final long id, final String chId);

    Observable<BaseRes> submitReceipt(final ReceiptSubmitBean receiptBean, final String token);

}

/*
 * Declares the contract between an order confirmation screen and its presenter. The presenter
 * covers the address, cart group price and goods, coupons, a group check before order creation,
 * order creation, cart edits and apply data. Most requests have a success and a failure callback
 * on the view. The cart-edit callbacks hand back the IPackageViewListener and id given to the
 * request, so each result can be matched to the item it concerns. The view also exposes progress
 * dialog hooks and its own CompositeSubscription.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.cart.entity.CartGroupPrice;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.base.BaseView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 订单确认及支付
 */

public interface OrderConfirmContract {

    interface View extends BaseView<OrderConfirmContract.Presenter> {

        void onGetUserAddressSuccess(UserAddressDetailBean address);
        void onGetUserAddressFailure(Throwable e);

        void onGetCartGroupPriceSuccess(CartGroupPrice cartGroupPrice);
        void onGetCartGroupPriceFailure(Throwable e);

        void onGetCartGroupGoodsSuccess(CartGroupInfo cartGroupInfo);
        void onGetCartGroupGoodsFailure(Throwable e);

        void onGetCouponSuccess(AvailableCouponListRes.AvailableCouponListData data);
        void onGetCouponFailure(Throwable e);

        /**
         * Only a failure callback is declared for the group check; it gives the view both the
         * error and the GoodsPintuanCheckInfo.
         */
        void onCanTuanFailed(Throwable e, GoodsPintuanCheckInfo goodsPintuanCheckInfo);

        void onCreateOrderSuccess(CreateOrderRes.CreateOrderDataBean dataBean);
        void onCreateOrderFailure(Throwable e);

        /**
         * bCart from delCartDetail is passed back unchanged in both callbacks, while bAdd is not.
         */
        void onDelCartDetailSuccess(IPackageViewListener listener, int id, boolean bCart);
        void onDelCartDetailFailure(Throwable e, IPackageViewListener listener, int id, boolean bCart);

        void onAddPairToCartSuccess(IPackageViewListener listener, int id);
        void onAddPairToCartFailure(Throwable e, IPackageViewListener listener, int id);

        void onAddApplyToCartSuccess(IPackageViewListener listener, int id);
        void onAddApplyToCartFailure(Throwable e, IPackageViewListener listener, int id);

        /**
         * Success carries a sign value, the id and the ApplyDataBean list; failure carries only
         * the error and the id.
         */
        void onGetProxySignDataSuccess(int sign, int id, List<ApplyDataBean> list);
        void onGetProxySignDataFailure(Throwable e, int id);

        void onShowProgressDialog();
        void onDismissProgressDialog();

        /**
         * The view, not the presenter, exposes the CompositeSubscription in this contract.
         */
        CompositeSubscription getCompositeSubscription();
    }

    interface Presenter extends BasePresenter {

        void getUserAddress(String token);

        void getCartGroupPrice(String token, long userId, String code, String name);

        void getCartGroupGoods(String token, int goodsId, String name);

        void getAvailableCoupon(String code, double price, String token);

        /**
         * Takes the same values as createOrder, with pintuanActionId inserted before the token.
         */
        void checkCanTuanIdAndcreateOrder(String code, int goodsId, String name, double price, String goodsIds, long userId, long addressId, long pintuanActionId, String token);

        void createOrder(String code, int goodsId, String name, double price, String goodsIds, long userId, long addressId, String token);

        void delCartDetail(String token, int id, int flag, int ruleId, boolean bAdd, boolean bCart, IPackageViewListener listener);

        void addPairsToCart(String token, int id, int flag, int ruleId, IPackageViewListener listener);

        /**
         * Applicant details are passed as separate strings, while emRelation, groupId and goodsId
         * are ints; results return through onAddApplyToCartSuccess or onAddApplyToCartFailure with
         * the same listener and id.
         */
        void addApplyToCart( String token
                , int id, int flag, int ruleId
                , String name
                , String phone
                , String email
                , String race
                , String birthday
                , String emLinkman
                , String emPhone
                , int emRelation, int groupId, int goodsId, boolean bAdd
                , IPackageViewListener listener);

        /**
         * Unlike the other cart calls, this takes no IPackageViewListener, and it passes extra and
         * order as plain strings with the cart and address values.
         */
        void addToCartAndCreateOrder(String token, String name, int id, int flag, String goodsIds, double price, String extra, long userId, long addressId, String order);

        void getApply(int goodsId, int isSelf);
    }
}

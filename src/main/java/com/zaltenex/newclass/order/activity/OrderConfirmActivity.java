/*
 * Runs the order confirmation screen for a course group, a book or a group-buy purchase. It loads
 * the cart through the presenter and renders goods, price, shipping address, add-on packages,
 * sign-up-on-behalf forms and coupons. Most later changes (address, coupon, add-on check, saved
 * sign-up form) go back to the presenter's getCartGroupPrice, whose result updates the shared
 * addressId, couponCode, useBalance and payPrice fields. Submitting checks the address and unsaved
 * forms, then creates the order in one of three ways. Success opens the payment screen and closes
 * this one.
 */
package com.zaltenex.newclass.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.cart.entity.CartGroupPrice;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.zaltenex.newclass.address.UserAddressDetailActivity;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.model.OrderGoodsInfoModel;
import com.zaltenex.newclass.order.presenter.OrderConfirmContract;
import com.zaltenex.newclass.order.presenter.OrderConfirmPresenter;
import com.zaltenex.newclass.order.widget.BaseProxySignHandleView;
import com.zaltenex.newclass.order.widget.CouponWindow;
import com.zaltenex.newclass.order.widget.OrderAloneProxySignLayout;
import com.zaltenex.newclass.order.widget.OrderContactsLayout;
import com.zaltenex.newclass.order.widget.OrderGoodsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPackageLayout;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;
import com.zaltenex.newclass.order.widget.ProxySignView;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the contract's View callbacks; every onXxxSuccess/onXxxFailure method here is invoked
 * by OrderConfirmPresenter after the matching request.
 */
public class OrderConfirmActivity extends OrderBaseActivity implements OrderConfirmContract.View {


    /**
     * Built in onCreate before any request is made, so every callback and click handler below
     * assumes it is non-null.
     */
    private OrderConfirmPresenter presenter;

    // 优惠券是否可以使用
    private boolean canUseCoupon;
    // 精品课程 组合ID
    private int groupId;
    // 商品ID
    private String goodsId;
    // 订单总价
    private double payPrice;
    // 用户地址ID
    private long addressId;
    // 使用的优惠券码
    private String couponCode;
    // 账户余额抵扣
    private double useBalance;
    // 购物车ID
    private String cartIds;
    // 是否为拼团购买
    private boolean isPintuan;
    // 拼团ID
    private long canTuanId;
    // 拼团活动
    private int activityId;
    // 是否为升级课程订单
    private boolean isUpgradeCourse;
    // 配件商品列表
    private List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsPairsList;
    // 单独的代报名商品
    private List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> aloneProxySignGoodsList;
    // 直播间ID
    private long roomId;
    // 来源
    private String source;
    // 分期的期数
    private int fqStage;

    // 跳过拼团检验
    private boolean skipPintuanCheck;

    /**
     * Kept from the first cart load so the event-bus handler can redraw the goods price without
     * another request.
     */
    private CartGroupInfo.CartInfoBean cartInfo;

    /**
     * Hidden at start and shown only when the first cart load fails, where it becomes a
     * tap-to-retry view.
     */
    LoadingDataStatusView loadingLayout;
    OrderGoodsInfoLayout goodsInfoLayout;
    OrderPriceInfoLayout priceInfoLayout;
    /**
     * Visible only while the cart has books to mail; its visibility is also what makes submit
     * demand an address.
     */
    OrderContactsLayout contactsLayout;
    TextView couponTextView;
    TextView couponLabelView;
    TextView priceTextView;
    TextView confirmButton;
    TextView addressTipsView;
    View pintuanInfoLayout;
    OrderPackageLayout packageLayout;
    OrderAloneProxySignLayout aloneProxySignLayout;
    View couponGroupView;
    View.OnClickListener addressClickListener;

    /**
     * Set once any usable coupon is returned; lets a price refresh with no balance put the
     * "available coupon" text back.
     */
    private boolean hasAvailableCoupon = false;
    /**
     * Created on the first tap of the coupon label and reused, so it keeps showing the coupon
     * lists from that first response.
     */
    private CouponWindow couponWindow;

    /**
     * Left empty: the presenter is constructed directly in onCreate, so the instance passed here
     * is not stored.
     */
    @Override
    public void setPresenter(OrderConfirmContract.Presenter presenter) {

    }

    /**
     * Lets the presenter skip callbacks once the activity is finishing.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void onShowProgressDialog() {
        // Shows the shared progress dialog for this activity, creating it if needed;
        // onDismissProgressDialog closes it.
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_confirm);

        goodsInfoLayout = findViewById(R.id.order_goods_info_layout);
        priceInfoLayout = findViewById(R.id.order_price_info_layout);
        contactsLayout = findViewById(R.id.order_contacts_layout);
        couponTextView = findViewById(R.id.tv_coupon);
        couponLabelView = findViewById(R.id.tv_coupon_label);
        priceTextView = findViewById(R.id.tv_price);
        confirmButton = findViewById(R.id.btn_confirm);
        addressTipsView = findViewById(R.id.tv_address_tips);
        pintuanInfoLayout = findViewById(R.id.order_pintuan_info_layout);
        packageLayout = findViewById(R.id.order_goods_package_layout);
        aloneProxySignLayout = findViewById(R.id.order_alone_proxy_sign_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        couponGroupView = findViewById(R.id.g_coupon);

        loadingLayout.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.GONE);
        contactsLayout.hideModify();

        // Missing extras fall back to defaults: no instalment stage is -1, no group-buy ID is -1,
        // and coupons are allowed unless the caller passes false.
        fqStage = getIntent().getIntExtra("extra_fq_stage", -1);
        groupId = getIntent().getIntExtra("extra_group_id", 0);
        goodsId = getIntent().getStringExtra("extra_goods_id");
        isPintuan = getIntent().getBooleanExtra("extra_pintuan", false);
        canTuanId = getIntent().getLongExtra("extra_cantuan_id", -1);
        activityId = getIntent().getIntExtra("extra_activity_id", -1);
        isUpgradeCourse = getIntent().getBooleanExtra("extra_upgrade_course", false);
        canUseCoupon = getIntent().getBooleanExtra("extra_canUseCoupon", true);
        roomId = getIntent().getLongExtra("extra_room_id", 0);
        source = getIntent().getStringExtra("extra_source");

        presenter = new OrderConfirmPresenter(DataApiFactory.getInstance().getServerApi(), this);
        // The first request of the screen; onGetCartGroupGoodsSuccess or
        // onGetCartGroupGoodsFailure continues from here.
        presenter.getCartGroupGoods(ServiceFactory.getAccountService().getHqToken(), groupId, goodsId);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected(OrderConfirmActivity.this)) {
                    ToastUtil.showToast(OrderConfirmActivity.this, "请检查当前网络状态！");
                    return;
                }

                // An address is required only when the contacts row is shown, which happens only
                // for carts with books to mail.
                if (contactsLayout.getVisibility() == View.VISIBLE) {
                    if (addressId == 0) {
                        ToastUtil.showToast(v.getContext(), getString(R.string.order_message_select_address));
                        return;
                    }
                }

                // Forms for standalone sign-up goods and for checked add-ons must both be saved
                // before the order can be sent.
                if (aloneProxySignGoodsList != null && aloneProxySignGoodsList.size() > 0) {
                    if (hasUnsubmittedAloneProxySign(aloneProxySignGoodsList)) {
                        ToastUtil.showToast(v.getContext(), "请保存代报名信息");
                        return;
                    }
                }

                if (goodsPairsList != null && goodsPairsList.size() > 0) {
                    if (hasUnsubmittedPairProxySign(goodsPairsList)) {
                        ToastUtil.showToast(v.getContext(), "请保存代报名信息");
                        return;
                    }
                }

                StatAgent.track(v.getContext(), "OrderConfirm_clickSubmit");

                // skipPintuanCheck is set only by the confirm button of the group-full dialog, so
                // this branch runs after a failed group check. It adds the goods to a new cart and
                // orders. A positive canTuanId joins an existing group and is checked first.
                // Everything else is an ordinary order.
                if (isPintuan && skipPintuanCheck) {
                    addCartAndCreateOrder();
                } else if (canTuanId > 0) {
                    presenter.checkCanTuanIdAndcreateOrder(ServiceFactory.getAccountService()
                                    .getHqToken(), groupId, cartIds, useBalance, couponCode, addressId, canTuanId, roomId, source);
                } else {
                    presenter.createOrder(ServiceFactory.getAccountService().getHqToken(), groupId, cartIds, useBalance,
                            couponCode, addressId, roomId, source);
                }
            }
        });

        // Same condition as the coupon request in onGetCartGroupGoodsSuccess: coupons appear only
        // for ordinary, non-upgrade orders that allow them.
        if (!isUpgradeCourse && canUseCoupon && !isPintuan) {
            couponGroupView.setVisibility(View.VISIBLE);
            pintuanInfoLayout.setVisibility(View.GONE);
        } else {
            // 不展示优惠券时隐藏优惠券布局
            couponGroupView.setVisibility(View.GONE);

            if (isPintuan) {
                // 展示拼团说明
                pintuanInfoLayout.setVisibility(View.VISIBLE);
            } else {
                // 隐藏拼团说明
                pintuanInfoLayout.setVisibility(View.GONE);
            }
        }
        // Registers for LogicMessage events handled by onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        UserAddressDetailBean addAddressInfo;
        // Request code 1 is used for the address list (changing an address) and 2 for the
        // new-address form in updateAddressVisibility; each screen returns the bean under a
        // different extra key.
        if (requestCode == 1) {
            // 更改地址返回
            addAddressInfo = (UserAddressDetailBean) data.getSerializableExtra("extra_address_detail");
            applyAddress(addAddressInfo);
        } else if (requestCode == 2) {
            //添加地址返回
            addAddressInfo = (UserAddressDetailBean) data.getSerializableExtra("add_user_address_info");
            applyAddress(addAddressInfo);
        }
    }

    /**
     * 根据需要邮寄的图书数量来设置地址布局显示隐藏
     *
     * @param realNum 需要邮寄的图书数量
     */
    private void updateAddressVisibility(int realNum) {
        // Runs on the first cart load and again after every price refresh, because both responses
        // carry the count of books to mail.
        if (realNum > 0) {// 设置地址显示
            contactsLayout.setVisibility(View.VISIBLE);
            addressTipsView.setVisibility(View.VISIBLE);
            // The null check makes the click listener and the default-address request happen only
            // the first time books appear. This also ends the loop where applyAddress reprices,
            // and the repriced result calls back into this method.
            if (addressClickListener == null) {
                addressClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressId == 0) {
                            StatAgent.track(getApplicationContext(), "OrderConfirm_clickAddAddress");
                            UserAddressDetailActivity.launchForResult(OrderConfirmActivity.this, 2);
                        } else {
                            StatAgent.track(getApplicationContext(), "OrderConfirm_clickEditAddress");
                            UserAddressManListActivity.launchManListForResult(OrderConfirmActivity.this, 1);
                        }
                    }
                };
                contactsLayout.setOnClickListener(addressClickListener);
                // The result arrives in onGetUserAddressSuccess, which fills in the address and
                // reprices with it.
                presenter.getUserAddress(ServiceFactory.getAccountService().getHqToken());
            }
        } else {// 隐藏地址显示
            addressTipsView.setVisibility(View.GONE);
            contactsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCartGroupGoodsSuccess(CartGroupInfo data) {
        // Stored for onEventMainThread, which reads the goods price from it later.
        cartInfo = data.cartInfo;
        loadingLayout.setVisibility(View.GONE);

        pintuanInfoLayout.setVisibility(isPintuan ? View.VISIBLE : View.GONE);

        // 展示商品信息
        OrderGoodsInfoModel infoModel = buildGoodsInfoModel(data);
        goodsInfoLayout.setInfoModel(infoModel);
        // Type 2 is set by buildGoodsInfoModel for the book branch (no group info).
        if (infoModel.getType() == 2) {
            // 隐藏图书重量布局
            priceInfoLayout.hideFreight();
        }

        // 展示价格信息
        updatePriceInfo(data.cartInfo.prices, data.freightInfo);
        // 购物车ID
        cartIds = data.cartInfo.getCartIds();

        updateAddressVisibility(data.realNun);

        // 展示配件单独代报名商品
        aloneProxySignGoodsList = data.cartInfo.getAloneProxySignGoodsList();
        if (aloneProxySignGoodsList != null && aloneProxySignGoodsList.size() > 0) {
            aloneProxySignLayout.setVisibility(View.VISIBLE);
            // 处理代报名数据
            List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetailBeanList = data.cartInfo.getProxySignCartDetailBeanList();
            aloneProxySignLayout.setGoodsList(aloneProxySignGoodsList, cartDetailBeanList, null, true);
            // 加载代报名数据
            LinkedHashMap<Integer, Integer> aloneSignProxyHashmap = data.cartInfo.getAloneSignProxyHashmap();
            if (aloneSignProxyHashmap != null && aloneSignProxyHashmap.size() > 0) {
                for (Integer goodId : aloneSignProxyHashmap.keySet()) {
                    Integer packageId = aloneSignProxyHashmap.get(goodId);
                    presenter.getApply(goodId, packageId);
                }
            }
        } else {
            aloneProxySignLayout.setVisibility(View.GONE);
        }
        // 展示配件套餐
        goodsPairsList = data.cartInfo.getGoodsPairsList();
        if (goodsPairsList != null && goodsPairsList.size() > 0) {
            packageLayout.setVisibility(View.VISIBLE);
            //处理代报名的数据
            List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetailBeanList = data.cartInfo.getProxySignCartDetailBeanList();

            // 按是否为代报名商品排序
            Collections.sort(goodsPairsList, new Comparator<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean>() {
                @Override
                public int compare(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean o1, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean o2) {
                    if (o1.bSignProxyServiceGoods >= o2.bSignProxyServiceGoods) return 1;
                    return -1;
                }
            });

            // Checking an add-on adds it to the cart. Unchecking deletes it, with the sign-up flag
            // true only if it was checked before and needs sign-up info. Both paths reprice in
            // their success callbacks.
            packageLayout.setGoodsList(goodsPairsList, cartDetailBeanList, new BaseProxySignHandleView.OnPackageGoodsCheckListener() {
                @Override
                public void onPackageGoodsCheck(IPackageViewListener listener, int goodId, int pkgGoodsId, int goodsNum, boolean wasCheck, boolean isCheck, boolean isSignProxy) {
                    if (isCheck) {// 添加商品到购物车
                        presenter.addPairsToCart(ServiceFactory.getAccountService().getHqToken(), goodId, pkgGoodsId, goodsNum, listener);
                    } else {// 从购物车删除商品
                        if (wasCheck && isSignProxy) {
                            presenter.delCartDetail(ServiceFactory.getAccountService().getHqToken(), goodId, pkgGoodsId, goodsNum, false, true, listener);
                        } else {
                            presenter.delCartDetail(ServiceFactory.getAccountService().getHqToken(), goodId, pkgGoodsId, goodsNum, false, false, listener);
                        }
                    }
                }
            }, false);
            // 加载代报名数据
            LinkedHashMap<Integer, Integer> pairsSignProxyHashmap = data.cartInfo.getPairsSignProxyHashmap();
            if (pairsSignProxyHashmap != null && pairsSignProxyHashmap.size() > 0) {
                for (Integer goodId : pairsSignProxyHashmap.keySet()) {
                    Integer packageId = pairsSignProxyHashmap.get(goodId);
                    presenter.getApply(goodId, packageId);
                }
            }
        } else {
            packageLayout.setVisibility(View.GONE);
        }

        // The coupon list is requested with the first loaded pay price and the cart's goods IDs.
        // It is not re-requested when the price changes later.
        if (!isPintuan && !isUpgradeCourse && canUseCoupon) {
            // 不是拼团订单，不是升级课程，才展示优惠券
            presenter.getAvailableCoupon(ServiceFactory.getAccountService().getHqToken(),
                    data.cartInfo.prices.payPrice, data.cartInfo.getGoodsIds());
        }
    }

    /**
     * Sends the sign-up form data (or null after a failed load) to whichever of the two layouts is
     * visible. Each layout receives the same goodId and listener.
     */
    private void refreshProxySignData(int goodId, List<ApplyDataBean> applyDataList) {
        if (packageLayout != null && packageLayout.getVisibility() == View.VISIBLE) {
            packageLayout.setApplyData(goodId, applyDataList, getProxySignListener());
        }
        if (aloneProxySignLayout != null && aloneProxySignLayout.getVisibility() == View.VISIBLE) {
            aloneProxySignLayout.setApplyData(goodId, applyDataList, getProxySignListener());
        }
    }

    /**
     * Shared by both layouts and created lazily, so saving a form in either one goes through a
     * single handler.
     */
    private ProxySignView.OnSaveProxySignMessageListener proxySignMessageListener;

    private ProxySignView.OnSaveProxySignMessageListener getProxySignListener() {
        if (proxySignMessageListener == null) {
            proxySignMessageListener = new ProxySignView.OnSaveProxySignMessageListener() {
                @Override
                public void OnSaveProxySignMessage(int goodId, int pkgGoodsId, int goodsNum,
                                                   String email, String name, String phone,
                                                   String instName, String instCode, int tkzzId, String tkzzName, int cityId,
                                                   String examTimeCode, int examNumber, boolean isSameOption,
                                                   IPackageViewListener listener) {
                    // Saving a form adds the sign-up details to the cart. onAddApplyToCartSuccess
                    // then reprices and notifies the originating view.
                    presenter.addApplyToCart(ServiceFactory.getAccountService().getHqToken(), goodId, pkgGoodsId,
                            goodsNum, email, name, phone,
                            instName, instCode, tkzzName, examTimeCode, tkzzId, cityId, examNumber, isSameOption, listener);
                }

                @Override
                public void onTryToGetApplyDataAgain(int goodId, int goodsNum) {
                    if (presenter != null) {
                        // The goodsNum value is passed through as getApply's second argument.
                        presenter.getApply(goodId, goodsNum);
                    }
                }
            };
        }
        return proxySignMessageListener;
    }

    @Override
    public void onGetCartGroupGoodsFailure(Throwable throwable) {
        YLog.error(this, throwable);
        // The retry listener repeats the initial request with the same group and goods IDs from
        // the intent.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getCartGroupGoods(ServiceFactory.getAccountService().getHqToken(), groupId, goodsId);
            }
        });
        loadingLayout.showLoadError();
        ToastUtil.showToast(this, throwable.getMessage());
    }

    @Override
    public void onGetCartGroupPriceSuccess(CartGroupPrice data) {
        // Called after any change that reprices. It redraws the totals, and it may show or hide
        // the address row when the number of books changes.
        updatePriceInfo(data.mPricesBean, data.freightInfo);
        updateAddressVisibility(data.realNun);

        // When the server applies account balance, that amount takes the place of the coupon text.
        // The amount of the latest price is sent with the order, 0 when none is applied.
        useBalance = data.useBalance;
        // Amounts are concatenated as raw doubles, for example 12.5 shows as "-¥12.5" with no
        // two-decimal formatting.
        if (data.useBalance > 0) {
            couponTextView.setTextColor(0xFF333333);
            couponTextView.setText("-¥" + data.useBalance);
        } else {
            // 不展示使用余额
            if (hasAvailableCoupon) {
                couponTextView.setTextColor(ContextCompat.getColor(this, R.color.order_theme_subtitle_text_color));
                couponTextView.setText(R.string.order_available_coupon);
            }
        }

        // 展示处理图书派送
        if (data.bookInfo != null && data.bookInfo.size() > 0) {
            String tip = data.getBooksDeliverTips();
            goodsInfoLayout.setDeliverTimeTips(tip);
        } else {
            goodsInfoLayout.hideDeliverTime();
        }
    }

    /**
     * payPrice is cached here and used later by onCreateOrderSuccess for the payment screen. The
     * original price shown excludes freight: for example, an original price of 110 with freight 10
     * is shown as 100.
     */
    private void updatePriceInfo(CartGroupInfo.CartInfoBean.PricesBean prices, CartGroupInfo.FreightInfoBean freightInfo) {
        payPrice = prices.payPrice;
        double freightMoney = freightInfo != null ? freightInfo.freightMoney : 0; // 运费金额
        priceInfoLayout.setActualPay(prices.payPrice, true);
        priceInfoLayout.setDiscount(prices.savePrice);
        priceInfoLayout.setOriginalPriceWithLabel("商品原价", prices.getOriginalPrice() - freightMoney);

        // 显示运费
        if (freightInfo != null) {
            priceInfoLayout.setFreight(prices.totalWeight, freightInfo.freightMoney);
        } else {
            priceInfoLayout.hideFreight();
        }

        // Builds "¥" plus the two-decimal price, for example "¥99.00". The symbol (index 0 to 1)
        // is drawn at 15dp and the digits (1 to 6 here) at 23dp.
        SpannableString spannableString = new SpannableString("¥" + StringUtils.formatTwoDecimals(prices.payPrice));
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceTextView.setText(spannableString);
    }

    @Override
    public void onGetCartGroupPriceFailure(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showToast(this, throwable.getMessage());
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderRes.CreateOrderDataBean data) {
        // Passes the last cached payPrice and the instalment stage to payment, then finishes so
        // Back does not return to this confirmed order.
        PayActivity.start(this, data.buyOrderId, data.buyOrderCode, true, payPrice, fqStage);
        finish();
    }

    @Override
    public void onCreateOrderFailure(Throwable throwable) {
        YLog.error(this, throwable);
        // Messages from HqException are shown as they are; any other error gets a generic retry
        // prompt. The add-on and sign-up failure callbacks below follow the same pattern.
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, throwable.getMessage());
        } else {
            ToastUtil.showToast(this, "创建订单失败，请重试");
        }
    }

    @Override
    public void onGetUserAddressSuccess(UserAddressDetailBean address) {

        applyAddress(address);
    }

    @Override
    public void onGetUserAddressFailure(Throwable throwable) {
        YLog.error(this, throwable);
        if (presenter != null) {
            // Without a default address the price is still computed, with address ID 0, so totals
            // and freight rows get filled.
            presenter.getCartGroupPrice(ServiceFactory.getAccountService().getHqToken(), 0, couponCode, cartIds);
        }
    }

    @Override
    public void onGetCouponFailure(Throwable throwable) {
        YLog.error(this, throwable);
    }

    @Override
    public void onGetCouponSuccess(final AvailableCouponListRes.AvailableCouponListData couponData) {
        // Only a non-empty usable list makes the coupon label tappable; otherwise the
        // "unavailable" text is shown and tapping does nothing.
        if (couponData.availableCouponList != null && couponData.availableCouponList.size() > 0) {
            hasAvailableCoupon = true;
            couponTextView.setText(R.string.order_available_coupon);
            couponLabelView.setOnClickListener(new View.OnClickListener(
            ) {
                @Override
                public void onClick(View v) {
                    if (couponWindow == null) {
                        couponWindow = new CouponWindow(OrderConfirmActivity.this);
                        couponWindow.setCoupons(couponData.availableCouponList, couponData.unavailableCouponList);
                        couponWindow.setOnCouponSelectListener(new CouponWindow.OnCouponSelectListener() {
                            @Override
                            public void onCouponSelected(UserCouponBean bean) {
                                String code = bean != null ? bean.code : null;
                                // Picking the coupon already in use does nothing. A null selection
                                // clears the coupon (code becomes null) and reprices, and so does
                                // picking a different one.
                                if (!TextUtils.equals(code, couponCode)) {
                                    couponCode = code;
                                    presenter.getCartGroupPrice(ServiceFactory.getAccountService().getHqToken(), addressId, couponCode,
                                            cartIds);
                                }
                            }
                        });
                    }
                    // The window is anchored to the root view of the layout.
                    couponWindow.show(findViewById(R.id.root_view));
                }
            });
        } else {
            couponTextView.setText(R.string.order_unavailable_coupon);
        }
    }

    @Override
    public void onGetProxySignDataFailure(Throwable throwable, int goodId) {
        YLog.error(this, "onGetProxySignDataFailure", throwable);
        // Null data is still forwarded so the layouts can show their failed state, and they can
        // then call onTryToGetApplyDataAgain.
        refreshProxySignData(goodId, null);
    }

    @Override
    public void onGetProxySignDataSuccess(int goodId, int goodsNum, List<ApplyDataBean> applyDataList) {
        refreshProxySignData(goodId, applyDataList);
    }

    @Override
    public void onAddPairToCartSuccess(IPackageViewListener listener, int packageGoodsId) {
        // 重新计算价格
        presenter.getCartGroupPrice(ServiceFactory.getAccountService().getHqToken(), addressId, couponCode, cartIds);
        // The listener is the package view that started the request; it is told the outcome after
        // repricing has been requested.
        if (listener != null) {
            listener.onAddPairToCartSuccess();
        }
    }

    @Override
    public void onAddPairToCartFailure(Throwable throwable, IPackageViewListener listener, int packageGoodsId) {
        YLog.error(this, "onAddPairToCartFailure", throwable);
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, throwable.getMessage());
        } else {
            ToastUtil.showToast(this, "添加配件失败，请重试");
        }
        if (listener != null) {
            listener.onAddPairToCartFailure();
        }
    }

    @Override
    public void onDelCartDetailSuccess(IPackageViewListener listener, int packageGoodsId,
                                       boolean isSignProxyServiceGoods) {
        // 重新计算价格
        presenter.getCartGroupPrice(ServiceFactory.getAccountService().getHqToken(), addressId, couponCode, cartIds);
        if (listener != null) {
            listener.onDelCartDetailSuccess(isSignProxyServiceGoods);
        }
    }

    @Override
    public void onDelCartDetailFailure(Throwable throwable,
                                       IPackageViewListener listener, int packageGoodsId,
                                       boolean isSignProxyServiceGoods) {
        YLog.error(this, "onDelCartDetailFailure", throwable);
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, throwable.getMessage());
        } else {
            ToastUtil.showToast(this, "删除配件失败，请重试");
        }
        if (listener != null) {
            // On failure the view is told whether the item was a sign-up item, so it can restore
            // its checked state.
            listener.setOnDelCartDetailFailure(isSignProxyServiceGoods);
        }
    }

    @Override
    public void onAddApplyToCartSuccess(IPackageViewListener listener, int goodsNum) {
        // 重新计算价格
        presenter.getCartGroupPrice(ServiceFactory.getAccountService().getHqToken(), addressId, couponCode, cartIds);
        if (listener != null) {
            listener.onAddApplyToCartSuccess();
        }
    }

    @Override
    public void onAddApplyToCartFailure(Throwable throwable, IPackageViewListener listener, int goodsNum) {
        YLog.error(this, "onAddApplyToCartFailure", throwable);
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, throwable.getMessage());
        } else {
            ToastUtil.showToast(this, "添加代报名配件失败，请重试");
        }
        if (listener != null) {
            listener.onAddApplyToCartFailed();
        }
    }

    /**
     * 判断是否还有未保存过信息的商品
     *
     * @return true: 有，false：没有
     */
    private boolean hasUnsubmittedPairProxySign(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsPairsList) {
        // Counts a package item only if it needs sign-up info, is checked (isBuy) and has no saved
        // form; unchecked add-ons never block submit.
        if (goodsPairsList != null && goodsPairsList.size() > 0) {
            for (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean : goodsPairsList) {
                if (goodsBean != null && goodsBean.isSignProxyServiceGoods() && goodsBean.isBuy() && !goodsBean.isProxySignMessageSubmit) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否还有未保存过信息的商品
     *
     * @return true: 有，false：没有
     */
    private boolean hasUnsubmittedAloneProxySign(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsPairsList) {
        if (goodsPairsList != null && goodsPairsList.size() > 0) {
            for (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean : goodsPairsList) {
                // Unlike the package check, there is no isBuy condition here: every standalone
                // sign-up item must have a saved form.
                if (goodsBean != null && goodsBean.isSignProxyServiceGoods() && !goodsBean.isProxySignMessageSubmit) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The EventBus 2 naming convention delivers matching LogicMessage posts on the main thread.
     * Only the top-price refresh type is handled, and it reuses the cartInfo from the first load.
     */
    public void onEventMainThread(LogicMessage logicMessage) {
        if (logicMessage.logicType == LogicType.REFRESH_ORDER_CONFIRM_TOP_PRICE) {
            // 更新顶部的价格信息
            if (cartInfo != null && goodsInfoLayout != null) {
                goodsInfoLayout.setGoodsPrice(cartInfo.getGoodsPrice());
            }
        }
    }

    /**
     * 拼团校验失败
     */
    @Override
    public void onCanTuanFailed(Throwable throwable, GoodsPintuanCheckInfo data) {
        // There are three outcomes. When the server says to show its tip, a toast appears and the
        // screen stays. For a happy-group failure the server message is used in the dialog.
        // Otherwise this default group-full text appears.
        String showError = "手慢了，当前团人数已满\n您是否要新开一个团";
        if (data != null) {
            if (data.isSholdShowErrorTips()) {
                // 弹Toast显示
                ToastUtil.showToast(this, data.getMessage());
                return;
            } else {
                if (data.isKaiXinTuan()) {
                    showError = data.getMessage();
                }
            }
        }

        // 提示
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(showError);
        dialog.setLeftText("取消");
        // Cancelling leaves the screen entirely rather than returning to it.
        dialog.setLeftListener((dialogInterface, which) -> finish());

        dialog.setRightText("确定");
        dialog.setRightListener((dialogInterface, which) -> {
            // 忽略拼团判断
            skipPintuanCheck = true;

            if (!NetworkUtils.isNetworkConnected(OrderConfirmActivity.this)) {
                ToastUtil.showToast(OrderConfirmActivity.this, "请检查当前网络状态！");
                return;
            }

            addCartAndCreateOrder();
        });

        dialog.show();
    }

    private void addCartAndCreateOrder() {
        if (presenter != null) {
            // Sends goodsId and activityId as well as the cart data, so a new cart entry is
            // created and ordered instead of joining canTuanId.
            presenter.addToCartAndCreateOrder(ServiceFactory.getAccountService()
                            .getHqToken(), goodsId, groupId, activityId, cartIds, useBalance, couponCode, addressId,
                    roomId, source);
        }
    }

    /**
     * 将用户地址的信息展示在UI界面
     *
     * @param addressInfo 用户地址实体类
     */
    private void applyAddress(UserAddressDetailBean addressInfo) {
        // Expects a non-null bean whose fields are read directly. The same flow serves the default
        // address, a newly added address and a chosen one, and each ends in repricing with the new
        // addressId.
        contactsLayout.setPhone(addressInfo.mobile);
        contactsLayout.setName(addressInfo.name);
        contactsLayout.setAddress(addressInfo.getFullAddress());
        addressId = addressInfo.id;
        // 重新计算价格
        presenter.getCartGroupPrice(ServiceFactory.getAccountService().getHqToken(), addressId, couponCode,
                cartIds);
    }

    /**
     * 构建商品信息Model
     *
     * @param data 接口返回的购物车信息
     * @return 商品信息Model
     */
    private OrderGoodsInfoModel buildGoodsInfoModel(CartGroupInfo data) {
        OrderGoodsInfoModel infoModel = new OrderGoodsInfoModel();
        // Group info marks a course bundle: the count is always 1 and the type is 1. Without it
        // the item is a book, read from the first cartList entry, so that list must not be empty.
        if (data.groupInfo != null) {
            // 精品课程
            infoModel.setGoodsName(data.groupInfo.name);
            infoModel.setCount(1);
            infoModel.setTags(data.cartInfo.getTags());
            infoModel.setDetails(data.cartInfo.getGiftList());
            infoModel.setPrice(data.cartInfo.getGoodsPrice());
            infoModel.setType(1);
        } else {
            // 书
            CartGroupInfo.CartInfoBean.CartListBean cartInfoBean = data.cartInfo.cartList.get(0);
            infoModel.setGoodsName(cartInfoBean.goods.name);
            infoModel.setCount(cartInfoBean.amount);
            List<String> tags = new ArrayList<>(1);
            tags.add("图书");
            infoModel.setTags(tags);
            infoModel.setDetails(data.cartInfo.getGiftList());
            infoModel.setPrice(data.cartInfo.getGoodsPrice());
            infoModel.setType(2);
        }
        return infoModel;
    }


    /**
     * 启动OrderConfirmActivity
     *
     * @param context         上下文
     * @param groupId         精品课程组合ID
     * @param goodsId         商品ID
     * @param isUpgradeCourse 是否为升级课程
     * @param fqStage         分期的期数
     * @param roomId          直播间ID
     * @param source          来源
     */
    public static void startWithGoods(Context context, int groupId, String goodsId,
                                      boolean isUpgradeCourse, int fqStage, long roomId, String source) {
        // Ordinary purchase: group-buy extras are left out, so isPintuan is false, canTuanId and
        // activityId are -1, and coupons stay allowed.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_upgrade_course", isUpgradeCourse);
        intent.putExtra("extra_fq_stage", fqStage);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_source", source);
        context.startActivity(intent);
    }

    /**
     * 以拼团方式启动OrderConfirmActivity
     *
     * @param isPintuan 是否为拼团购买
     */
    public static void startPintuan(Context context, int groupId, String goodsId, int activityId,
                                    boolean isPintuan, long canTuanId, int fqStage, long roomId, String source) {
        // Group-buy launch: no upgrade flag is passed, so isUpgradeCourse is false. Passing
        // isPintuan true hides the coupon section and shows the group-buy notes.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_pintuan", isPintuan);
        intent.putExtra("extra_activity_id", activityId);
        intent.putExtra("extra_cantuan_id", canTuanId);
        intent.putExtra("extra_fq_stage", fqStage);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_source", source);
        context.startActivity(intent);
    }
}

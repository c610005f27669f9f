/*
 * Shows order confirmation for a cart group. It reads the group id, goods id and pintuan flag from
 * the launching Intent, asks OrderConfirmPresenter for the cart, and fills the goods, price,
 * address and coupon views from the presenter's callbacks. The cart callback decides whether an
 * address is needed (realNun above zero) and whether coupons are loaded (only outside pintuan).
 * Choosing an address or a coupon triggers a price reload, whose result updates the shown price
 * and the balance deduction. The fields cartIds, couponCode, addressId and useBalance fill in
 * along the way and are all sent when the confirm button creates the order; success opens
 * PayActivity with the last shown pay price and closes this screen.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.cart.entity.CartGroupPrice;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.velrono.data.server.entity.UserCouponBean;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.mall.address.activity.UserAddressDetailActivity;
import com.lorlanex.android.tiku.mall.address.activity.UserAddressManListActivity;
import com.lorlanex.android.tiku.mall.order.widget.CouponWindow;
import com.lorlanex.android.tiku.mall.order.widget.OrderContactsLayout;
import com.lorlanex.android.tiku.mall.order.widget.OrderGoodsInfoLayout;
import com.lorlanex.android.tiku.mall.order.widget.OrderPriceInfoLayout;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

public class OrderConfirmActivity extends BaseActivity implements OrderConfirmContract.View {

    /**
     * Starts the screen for an ordinary purchase; no pintuan extra is put, so onCreate reads false
     * for it.
     */
    public static void launch(Context context, int groupId, String goodsId) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    @BindView(R.id.order_goods_info_layout)
    OrderGoodsInfoLayout mGoodsInfoLayout; // 商品信息
    @BindView(R.id.order_price_info_layout)
    OrderPriceInfoLayout mPriceInfoLayout; // 费用信息
    @BindView(R.id.order_contacts_layout)
    OrderContactsLayout mContactsLayout; // 收货人信息
    @BindView(R.id.tv_coupon) TextView mCoupon;
    @BindView(R.id.tv_coupon_label) TextView mCouponLabel;
    @BindView(R.id.tv_price) TextView mPrice;
    @BindView(R.id.btn_confirm) TextView mConfirm;
    @BindView(R.id.tv_address_tips) TextView mAddressTips; // 地址提示
    @BindView(R.id.order_pintuan_info_layout) View mPintuanInfoLayout; // 拼团信息
    @BindView(R.id.loading_layout) LoadingDataStatusView mLoadingDataStatusView;

    /**
     * Kept as the concrete type because OrderConfirmContract.Presenter declares no methods;
     * setPresenter below is empty, so this field is only set in onCreate.
     */
    private OrderConfirmPresenter presenter;
    /**
     * Built on the first tap of the coupon label and reused afterwards, so later taps show the
     * coupon lists captured on that first tap.
     */
    private CouponWindow couponWindow;

    private String goodsId;
    private int groupId;
    /**
     * Null until a coupon is picked in the coupon window; passed as it is to price reloads and to
     * order creation.
     */
    private String couponCode;
    /**
     * Taken from the cart response in showCartInfo and reused as the id string for price reloads
     * and order creation; null until the cart loads.
     */
    private String cartIds;
    private double useBalance; // 使用余额抵扣
    /**
     * Last pay price shown by showPrices, from the cart or from a price reload; handed to
     * PayActivity once the order exists.
     */
    private double payPrice;
    /**
     * Zero means no address chosen; the confirm button refuses to submit while the address block
     * is visible and this is still zero.
     */
    private long addressId;
    private boolean pintuan; // 是拼团页面发起的

    /**
     * Same as launch but also carries the pintuan flag, which hides the coupon row and skips
     * coupon loading.
     */
    public static void launchPintuan(Context context, int groupId, String goodsId, boolean isPintuan) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_pintuan", isPintuan);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);

        // Hide views at the beginning
        mLoadingDataStatusView.setVisibility(View.GONE);
        mContactsLayout.setVisibility(View.GONE);
        mContactsLayout.hideModify();

        // Missing extras fall back to group 0, a null goods id and false.
        groupId = getIntent().getIntExtra("extra_group_id", 0);
        goodsId = getIntent().getStringExtra("extra_goods_id");
        pintuan = getIntent().getBooleanExtra("extra_pintuan", false);

        // The presenter constructor calls setPresenter(this) on this activity, which does nothing
        // here.
        presenter = new OrderConfirmPresenter(
                DataApiFactory.getInstance().getCartApi(),
                DataApiFactory.getInstance().getAddressApi(),
                this);
        // The result comes back through showCartInfo or showCartError on the main thread.
        presenter.loadCartGroup(UserHelper.getAuthorization(), groupId, goodsId);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address check only applies when showCartInfo made the contacts block
                // visible, which happens when the cart needs delivery; for example, with realNun 2
                // and no saved address, addressId is still 0 and a tap only shows a toast.
                if (mContactsLayout.getVisibility() == View.VISIBLE && addressId == 0) {
                    ToastUtil.showMessage(v.getContext(), getString(R.string.message_select_address));
                    return;
                }
                StatAgent.onEvent(v.getContext(), "OrderConfirm_clickSubmit");
                // useBalance and couponCode carry whatever the latest price reply and coupon
                // choice set; before any price reply useBalance is 0.
                presenter.createOrder(UserHelper.getAuthorization(),
                        groupId, cartIds, useBalance, couponCode, addressId);
            }
        });

        // In pintuan mode the coupon group stays hidden, and showCartInfo also skips loadCoupons.
        if (pintuan) {
            mPintuanInfoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.g_coupon).setVisibility(View.GONE);
        } else {
            mPintuanInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each view callback, so responses that arrive while the
        // activity is finishing are dropped.
        return !isFinishing();
    }

    @Override
    public void showCartInfo(CartGroupInfo info) {
        mLoadingDataStatusView.setVisibility(View.GONE);
        // Applied again here because showCartInfo also runs after a retry from the error view.
        mPintuanInfoLayout.setVisibility(pintuan ? View.VISIBLE : View.GONE);

        mGoodsInfoLayout.setGoodsName(info.groupInfo.name);
        mGoodsInfoLayout.setGiftList(info.cartInfo.getGiftList());
        mGoodsInfoLayout.setTags(info.cartInfo.getTags());

        showPrices(info.cartInfo.prices);
        cartIds = info.cartInfo.getCartIds();

        // realNun above zero means delivery is needed: the address block and tips are shown and
        // the default address is fetched. Otherwise both stay hidden and addressId stays 0, which
        // lets confirm go ahead without an address.
        if (info.realNun > 0) { // 需要配送
            mContactsLayout.setVisibility(View.VISIBLE);
            mAddressTips.setVisibility(View.VISIBLE);

            mContactsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no address yet, opens the add screen with request code 2; otherwise
                    // opens the address list with request code 1. onActivityResult reads a
                    // different extra for each code.
                    if (addressId == 0) {
                        StatAgent.onEvent(getApplicationContext(), "OrderConfirm_clickAddAddress");
                        UserAddressDetailActivity.startForResult(OrderConfirmActivity.this, 2);
                    } else {
                        StatAgent.onEvent(getApplicationContext(), "OrderConfirm_clickEditAddress");
                        UserAddressManListActivity.start(OrderConfirmActivity.this, 1);
                    }
                }
            });

            presenter.loadAddress(UserHelper.getAuthorization());
        } else {
            mAddressTips.setVisibility(View.GONE);
            mContactsLayout.setVisibility(View.GONE);
        }

        if (!pintuan) {
            // Coupons are queried against the cart's own pay price, not against a price that a
            // later reload may change.
            presenter.loadCoupons(UserHelper.getAuthorization(), info.cartInfo.prices.payPrice, info.cartInfo.getGoodsIds());
        }
    }

    /**
     * Shared by the first cart load and every price reload, so payPrice always follows the last
     * shown amount.
     */
    private void showPrices(CartGroupInfo.CartInfoBean.PricesBean prices) {
        payPrice = prices.payPrice;
        mPriceInfoLayout.setActualPay(prices.payPrice, true);
        mPriceInfoLayout.setDiscount(prices.savePrice);
        mPriceInfoLayout.setOriginalPrice(prices.getOriginalPrice());

        SpannableString spannableString = new SpannableString(
                "¥"
                + StringUtils.formatDecimal(prices.payPrice));
        // For a pay price formatted as 99.50, the label reads ¥99.50: the currency sign (index 0
        // to 1) is 15dp and the digits (index 1 to the end) are 23dp. The true flag makes both
        // sizes dip rather than pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mPrice.setText(spannableString);
    }

    @Override
    public void showCartError(Throwable throwable) {
        YLog.error(this, throwable);
        // A tap on the error view repeats the first cart request with the same group and goods
        // ids.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCartGroup(UserHelper.getAuthorization(), groupId, goodsId);
            }
        });
        mLoadingDataStatusView.showErrorView();
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void showTotalPrice(CartGroupPrice groupPrice) {
        showPrices(groupPrice.mPricesBean);
        // useBalance always takes the new value. The text shows it when positive, or when it
        // replaces an amount shown earlier.
        double previousBalance = useBalance;
        useBalance = groupPrice.useBalance;
        if (groupPrice.useBalance > 0) {
            mCoupon.setTextColor(0xff333333);
            mCoupon.setText("-¥" + groupPrice.useBalance);
        } else if (previousBalance > 0) {
            mCoupon.setText("-¥" + groupPrice.useBalance);
        }
    }

    @Override
    public void showPriceError(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void showProgress() {
        ProgressDialogUtil.showDialog(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialogUtil.dismissDialog();
    }

    @Override
    public void onOrderCreated(CreateOrderRes.CreateOrderDataBean data) {
        // payPrice is the last amount from showPrices, not a value from the order response.
        PayActivity.start(this, data.buyOrderId, data.buyOrderCode, true, payPrice);
        // Finishing removes the confirm screen, so going back from payment does not return here.
        finish();
    }

    @Override
    public void showCreateOrderError(Throwable throwable) {
        YLog.error(this, throwable);
        // The presenter wraps unsuccessful server replies in HqException, so their own message is
        // shown; any other throwable, such as a network failure, gets the fixed retry text.
        if (throwable instanceof HqException) {
            ToastUtil.showMessage(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage(this, "创建订单失败，请重试");
        }
    }

    @Override
    public void showCoupons(final AvailableCouponListRes.AvailableCouponListData data) {
        // A null or empty available list leaves the label without a click listener, so the coupon
        // window cannot open.
        if (data.availableCouponList != null && data.availableCouponList.size() > 0) {
            mCoupon.setText(R.string.available_coupon);
            mCouponLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponWindow == null) {
                        couponWindow = new CouponWindow(OrderConfirmActivity.this);
                        // The lists come from this response; because couponWindow is built only
                        // once, a later showCoupons call does not change what it shows.
                        couponWindow.setCoupons(data.availableCouponList, data.unavailableCouponList);
                        couponWindow.setOnCouponSelectListener(new CouponWindow.OnCouponSelectListener() {
                            @Override
                            public void onCouponSelected(UserCouponBean userCouponBean) {
                                // Picking a coupon reprices with the current addressId, which may
                                // still be 0 when no address was chosen.
                                couponCode = userCouponBean.code;
                                presenter.loadTotalPrice(UserHelper.getAuthorization(),
                                        addressId, couponCode, cartIds);
                            }
                        });
                    }
                    couponWindow.show(findViewById(R.id.root_view));
                }
            });
        } else {
            mCoupon.setText(R.string.unavailable_coupon);
        }
    }

    @Override
    public void showCouponError(Throwable throwable) {
        YLog.error(this, throwable);
    }

    @Override
    public void showAddress(UserAddressDetailBean addressBean) {
        applyAddress(addressBean);
    }

    /**
     * Used both for the default address from the presenter and for a result from the address
     * screens. Each call refreshes the contacts block, stores the id and reloads the total price
     * with the current coupon.
     */
    private void applyAddress(UserAddressDetailBean addressBean) {
        mContactsLayout.setPhone(addressBean.mobile);
        mContactsLayout.setName(addressBean.name);
        mContactsLayout.setAddress(addressBean.getFullAddress());
        addressId = addressBean.id;
        presenter.loadTotalPrice(UserHelper.getAuthorization(), addressId, couponCode, cartIds);
    }

    @Override
    public void showAddressError(Throwable throwable) {
        YLog.error(this, throwable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing Intent leaves the address unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // Request 1 comes from the address list (extra_address_detail) and 2 from the add
                // screen (add_user_address_info); any other code is ignored.
                applyAddress((UserAddressDetailBean)data.getSerializableExtra("extra_address_detail"));
            } else if (requestCode == 2) {
                applyAddress((UserAddressDetailBean)data.getSerializableExtra("add_user_address_info"));
            }
        }
    }

    /**
     * Left empty; the presenter reference is the one stored in onCreate.
     */
    @Override
    public void setPresenter(OrderConfirmContract.Presenter presenter) {
    }
}

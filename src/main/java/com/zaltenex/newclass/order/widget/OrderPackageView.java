/*
 * Shows one add-on package item on the order confirmation page, with a switch to buy or skip it.
 * findViews, getLayoutId and initListeners override BaseProxySignHandleView. checkListener,
 * proxySignView and goodsBean come from that base class. bindGoods stores the GoodsBean as the
 * switch's tag, and both switch listeners read it back from there, so the switch does nothing
 * item-specific until bindGoods has run with non-null data. For proxy-sign service goods, the
 * switch also shows or hides the proxy view and the price. The proxy view's price callback feeds
 * back into setPackageViewPrice.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.SwitchUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * describe：订单确认页---配赠view
 */
public class OrderPackageView extends BaseProxySignHandleView implements IPackageViewListener {

    TextView packageGoodsText;
    TextView packageGoodsNameText;
    TextView noSupportStudyCardText;
    Switch buySwitch;
    TextView packagePriceText;
    ImageView bottomLine;

    /**
     * Records whether bindGoods was told to show the switch; when it is false, unchecking a
     * proxy-sign item also hides the bottom line.
     */
    private boolean selectable;

    public OrderPackageView(Context context) {
        this(context, null);
    }

    public OrderPackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void findViews() {
        packageGoodsText = findViewById(R.id.tv_package_goods);
        packageGoodsNameText = findViewById(R.id.tv_package_goods_name);
        noSupportStudyCardText = findViewById(R.id.tv_nosupport_study_card);
        ImageView line = findViewById(R.id.iv_line);
        TextView goodsWeightText = findViewById(R.id.tv_goods_weight);
        buySwitch = findViewById(R.id.switch_buy_package);
        packagePriceText = findViewById(R.id.tv_package_goods_price);
        bottomLine = findViewById(R.id.iv_bottom_line);

        SwitchUtil.setSwitchColor(getContext(), buySwitch, Color.parseColor("#DEDEDE"),
                getResources().getColor(R.color.order_theme_primary_color));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_widget_package_view;
    }

    @Override
    public void setOnDelCartDetailFailure(boolean delCartDetail) {
        buySwitch.setChecked(true);
    }

    public void setPackageViewPrice(double price) {
        // Before findViews has run, both views are null and the call does nothing.
        if (packagePriceText != null && buySwitch != null) {
            packagePriceText.setText(StringUtils.formatYuanSpan(price));
        }
    }

    @Override
    protected void initListeners() {
        // CompoundButton toggles before calling the click listener, so isChecked here is the new
        // state. Only real taps reach this listener; setChecked from code fires only the
        // checked-change listener below.
        buySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v instanceof CompoundButton) {
                    CompoundButton comp = (CompoundButton) v;
                    // Without a checkListener nothing is reported, and the proxy-sign handling
                    // below is skipped as well.
                    if (checkListener != null) {
                        Object object = comp.getTag();
                        boolean isChecked = comp.isChecked();

                        if (object != null && object
                                instanceof CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) {
                            CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean
                                    = (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) object;

                            boolean isProxySignServiceGoods = goodsBean.isSignProxyServiceGoods();
                            checkListener.onPackageGoodsCheck(OrderPackageView.this, goodsBean.id,
                                    goodsBean.parentGoodsId, goodsBean.cartId,
                                    isProxySignServiceGoods, isChecked,
                                    goodsBean.isProxySignMessageSubmit);

                            // This runs after the listener has been told. Checking a proxy-sign
                            // item saves the proxy message again if the proxy view already holds a
                            // saved one; unchecking hides the proxy view.
                            if (isProxySignServiceGoods) {
                                if (isChecked) {
                                    if (proxySignView.isSaved()) {
                                        proxySignView.saveMessage();
                                    }
                                } else {
                                    proxySignView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Fires for taps and for setChecked calls, including the one in bindGoods, so binding a
        // checked proxy-sign item shows its proxy view at once.
        buySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Object object = buttonView.getTag();
                if (object != null
                        && object instanceof CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) {
                    CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean
                            = (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean) object;
                    // Only proxy-sign service goods change the layout here; other items keep the
                    // price visibility that bindGoods set.
                    if (goodsBean.isSignProxyServiceGoods()) {
                        if (isChecked) {
                            proxySignView.setGoodsIds(goodsBean.id, goodsBean.parentGoodsId,
                                    goodsBean.cartId);
                            bottomLine.setVisibility(View.VISIBLE);
                            proxySignView.setVisibility(View.VISIBLE);
                            packagePriceText.setVisibility(View.VISIBLE);
                        } else {
                            // The divider is hidden only when the switch is not selectable.
                            // INVISIBLE keeps its space, so the row height does not change.
                            if (goodsBean.isSignProxyServiceGoods() && !selectable) {
                                bottomLine.setVisibility(View.INVISIBLE);
                            }

                            packagePriceText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Price updates from the proxy view replace the shown price; the completion callback is
        // ignored.
        proxySignView.setOnPriceChangeListener(new ProxySignView.OnPriceChangeListener() {
            @Override
            public void onPriceChange(int goodId, int num, double price) {
                setPackageViewPrice(price);
            }

            @Override
            public void OnProxySignMessageCompleted(boolean isCompleted) {
            }
        });
    }

    public void bindGoods(int goodId, final CartGroupInfo.CartInfoBean.CartListBean.GoodsBean data,
            boolean showSwitch, boolean showBottomLine) {
        // selectable is stored before the null check, so a call with null data still changes it.
        this.selectable = showSwitch;

        if (data == null) {
            return;
        }
        goodsBean = data;
        buySwitch.setTag(data);
        // Regular items show their own price at once. Proxy-sign items start with the price hidden
        // until the checked-change listener reveals it, and the proxy view's price callback later
        // fills it in.
        if (!data.isSignProxyServiceGoods()) {
            packagePriceText.setVisibility(VISIBLE);
            setPackageViewPrice(data.price);
        } else {
            packagePriceText.setVisibility(INVISIBLE);
        }

        //处理渲染
        if (showBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // setChecked calls the checked-change listener only when the state actually changes, so
        // rebinding a view that is already checked does not run the proxy-sign setup again.
        if (data.isBuy()) {
            buySwitch.setChecked(true);
        } else {
            buySwitch.setChecked(false);
        }

        if (!TextUtils.isEmpty(data.pairsTitle)) {
            packageGoodsText.setText(data.pairsTitle);
            packageGoodsText.setVisibility(View.VISIBLE);
        } else {
            packageGoodsText.setVisibility(View.GONE);

            // With no title, the name gets a 20dp top margin instead. The name's layout params
            // must be MarginLayoutParams for the cast to work.
            ViewGroup.MarginLayoutParams lp
                    = (ViewGroup.MarginLayoutParams) packageGoodsNameText.getLayoutParams();
            lp.topMargin = DisplayUtils.dp2px(20.0F);
            packageGoodsNameText.setLayoutParams(lp);
        }
        packageGoodsNameText.setText(data.name);

        //标明不可用学习卡购买
        if (data.isCardBuy == 0) {
            noSupportStudyCardText.setVisibility(View.VISIBLE);
        } else {
            noSupportStudyCardText.setVisibility(View.GONE);
        }
    }
}

/*
 * Stand-alone proxy sign-up row built on BaseProxySignHandleView. updateGoods passes the goods
 * name and ids to the proxy view and toggles the bottom divider. The price listener writes each
 * new price into the bean set through setGoodsBean. It then posts a refresh event on the EventBus
 * so the order confirm screen updates its top price.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;

import de.greenrobot.event.EventBus;

/**
 * desc   :   单独展示一个代报名的view,只需要传代报名的商品及其热点名称即可
 */

public class OrderAloneProxySignView extends BaseProxySignHandleView implements IPackageViewListener {


    public OrderAloneProxySignView(Context context) {
        this(context, null);
    }

    public OrderAloneProxySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderAloneProxySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is assigned in findViews during the super constructor. It has no initializer, so that
     * assignment is not overwritten afterwards.
     */
    ImageView bottomLine;


    /**
     * 把父商品id，子商品id，热点名传给代报名view.
     *
     * @param position  位置
     * @param goodsBean 父商品
     * @param needBottomLine 是否展示底线
     */
    public void updateGoods(int position, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean, boolean needBottomLine) {
        // INVISIBLE keeps the divider's space, so the row height stays the same whether or not the
        // line is shown.
        if (needBottomLine) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(INVISIBLE);
        }
        // The goodsBean argument is not stored. The price listener uses the bean set through
        // setGoodsBean, so callers must set both.
        if (goodsBean != null) {
            proxySignView.setProxySignGoodsName(goodsBean.getTag());
            proxySignView.setGoodsIds(goodsBean.id, goodsBean.parentGoodsId, goodsBean.cartId);
        }


    }

    @Override
    protected void findViews() {
        bottomLine = findViewById(R.id.iv_alone_proxy_sign_bottom_line);
    }

    @Override
    protected void initListeners() {
        proxySignView.setOnPriceChangeListener(new ProxySignView.OnPriceChangeListener() {
            @Override
            public void OnProxySignMessageCompleted(boolean isComplete) {
                //OrderAloneProxySignView 不需要监听
            }

            @Override
            public void onPriceChange(int fatherGoodsPositionInAdapter, int fatherGoodsPositionInPackage, double price) {
                // The position arguments are ignored. The bean must have been set through
                // setGoodsBean before a price change arrives, because the field is read without a
                // null check.
                goodsBean.price = price;
                EventBus.getDefault().post(new LogicMessage(LogicType.REFRESH_ORDER_CONFIRM_TOP_PRICE));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_widget_alone_proxy_sign_view;
    }
}

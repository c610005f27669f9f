/*
 * setGoodsList rebuilds one row per goods. Each row is bound with the goods id, the goods, whether
 * to show the buy switch and whether to draw a bottom line, and then gets any matching cart
 * detail. setApplyData later reaches rows by goods id, so it only affects rows that setGoodsList
 * has already built.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;

import java.util.List;

/**
 * The order confirm screen's list of add-on goods (pairs): one OrderPackageView a goods, each
 * with its buy switch and, for a goods that signs up for the buyer, its sign-up form.
 */
public class OrderPackageLayout extends LinearLayout {

    public OrderPackageLayout(Context context) {
        this(context, null);
    }

    public OrderPackageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param cartDetails the cart's sign-up details, which fill in a goods' form already sent
     * @param isAlone     true where the goods are bought alone, without a buy switch
     */
    public void setGoodsList(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsList,
                             List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetails,
                             BaseProxySignHandleView.OnPackageGoodsCheckListener listener, boolean isAlone) {
        // Old rows are cleared first, so a repeated call replaces the list instead of growing it.
        removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goods = goodsList.get(i);
            OrderPackageView view = new OrderPackageView(getContext());
            view.setOnPackageGoodsCheckListener(listener);
            // The switch shows only when the goods are not bought alone, and the last row never
            // gets a bottom line. For example, with two goods, row 0 gets true and row 1 gets
            // false.
            view.bindGoods(goods.id, goods, !isAlone, i < goodsList.size() - 1);
            view.showMatchedDetail(goods, cartDetails);
            addView(view);
        }
    }

    /** Hands the sign-up form's choices to the views of the goods whose id is goodId. */
    public void setApplyData(int goodId, List<ApplyDataBean> applyData, ProxySignView.OnSaveProxySignMessageListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child came from setGoodsList; any other child would throw
            // ClassCastException.
            BaseProxySignHandleView view = (BaseProxySignHandleView) getChildAt(i);
            // Rows without a goods are skipped, and all rows that share the id receive the same
            // data.
            if (view.getGoodsBean() != null && view.getGoodsBean().id == goodId) {
                view.setApplyData(applyData, listener);
            }
        }
    }
}

/*
 * setGoodsList rebuilds the child rows from a goods list. Each row receives the check listener,
 * its goods, its index and a bottom-line flag, and then any cart detail that matches it. Later,
 * setApplyData finds rows by goods id and passes them the form choices together with a save
 * listener. setGoodsList must run first, because setApplyData only reaches rows that have already
 * been added.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;

import java.util.List;

/**
 * The order confirm screen's sign-up services bought alone: one OrderAloneProxySignView a goods,
 * each with its sign-up form.
 */
public class OrderAloneProxySignLayout extends LinearLayout {

    public OrderAloneProxySignLayout(Context context) {
        this(context, null);
    }

    public OrderAloneProxySignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param cartDetails the cart's sign-up details, which fill in a form already sent
     * @param showBottomLine whether the rows but the last show their bottom line
     */
    public void setGoodsList(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsList,
                             List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> cartDetails,
                             BaseProxySignHandleView.OnPackageGoodsCheckListener listener, boolean showBottomLine) {
        // Old rows are cleared first, so a second call replaces the list instead of appending to
        // it.
        removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goods = goodsList.get(i);
            OrderAloneProxySignView view = new OrderAloneProxySignView(getContext());
            view.setOnPackageGoodsCheckListener(listener);
            view.setGoodsBean(goods);
            // For example, with three goods and showBottomLine true, rows 0 and 1 show a line and
            // row 2 does not, because only i < size - 1 passes.
            view.updateGoods(i, goods, showBottomLine && i < goodsList.size() - 1);
            view.showMatchedDetail(goods, cartDetails);
            addView(view);
        }
    }

    /** Hands the sign-up form's choices to the views of the goods whose id is goodId. */
    public void setApplyData(int goodId, List<ApplyDataBean> applyData, ProxySignView.OnSaveProxySignMessageListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to be a BaseProxySignHandleView, as setGoodsList adds;
            // any other child would throw ClassCastException.
            BaseProxySignHandleView view = (BaseProxySignHandleView) getChildAt(i);
            // Rows without a goods are skipped, and every row with a matching id receives the
            // data, not just the first.
            if (view.getGoodsBean() != null && view.getGoodsBean().id == goodId) {
                view.setApplyData(applyData, listener);
            }
        }
    }
}

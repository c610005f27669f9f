/*
 * Abstract base for order views that host a ProxySignView. The constructor inflates the subclass
 * layout, locates the proxy view, and then calls the subclass hooks findViews and initListeners in
 * that order. These hooks run inside the super constructor, before subclass field initializers, so
 * any field they assign must not have an initializer. The cart callbacks from IPackageViewListener
 * update flags on the shared goodsBean. setApplyData reads that bean when it forwards a save
 * request to the caller.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.zaltenex.newclass.order.IPackageViewListener;
import com.zaltenex.newclass.order.R;

import java.util.List;

/**
 * Description : 基础的订单代报名操作view
 */

public abstract class BaseProxySignHandleView extends ConstraintLayout implements IPackageViewListener {


    /**
     * This hook is called from the constructor after inflation, so findViewById can already find
     * children of getLayoutId().
     */
    protected abstract void findViews();

    /**
     * This hook is called last in the constructor, after findViews, so views found there are
     * available.
     */
    protected abstract void initListeners();

    /**
     * This hook is called before any subclass state exists, so it must return a constant layout
     * id. The layout must contain order_proxy_sign_view.
     */
    protected abstract int getLayoutId();

    /**
     * This field stays null if the subclass layout lacks the order_proxy_sign_view id.
     */
    public ProxySignView proxySignView;

    //商品实例
    protected CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean;
    //勾选商品的事件监听
    OnPackageGoodsCheckListener checkListener;



    public interface OnPackageGoodsCheckListener {
        void onPackageGoodsCheck(IPackageViewListener packageViewListener, int fatherGoodsPositionInAdapter, int fatherGoodsPositionInPackage, int attachedGoodsPosition, boolean isSingleSelect, boolean isCheckGoodsGroup, boolean isGroupNumChanged);
    }


    public void setOnPackageGoodsCheckListener(OnPackageGoodsCheckListener checkListener) {
        this.checkListener = checkListener;
    }


    public BaseProxySignHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout.
        inflater.inflate(getLayoutId(), this);
        proxySignView = findViewById(R.id.order_proxy_sign_view);
        findViews();
        initListeners();
    }


    public ProxySignView getProxySignView() {
        return proxySignView;
    }


    /**
     * 设置报名数据及提交代报名信息的监听
     */
    public void setApplyData(List<ApplyDataBean> applyData,ProxySignView.OnSaveProxySignMessageListener listener) {
        // A null list leaves the proxy view's previous apply data in place.
        if (applyData != null) {
            proxySignView.setApplyData(applyData);
        }
        if (listener != null) {
            // The wrapper replaces the incoming mIsDeleteOldPackageCart with goodsBean's
            // isProxySignMessageSubmit, which is false when no bean is set. It also passes this
            // view as the IPackageViewListener, so the cart result callbacks come back here.
            proxySignView.setOnSaveProxySignMessageListener(new ProxySignView.OnSaveProxySignMessageListener() {
                @Override
                public void OnSaveProxySignMessage(int subClassId, int signUpId, int cartId, String name, String id, String email, String address, String majorName, int specalityId, String specalityName, int tabId, String tabName, int type, boolean mIsDeleteOldPackageCart, IPackageViewListener iPackageViewListener) {
                    if (listener != null) {
                        listener.OnSaveProxySignMessage(subClassId, signUpId, cartId, name, id, email, address, majorName, specalityId, specalityName, tabId, tabName, type, goodsBean != null ? goodsBean.isProxySignMessageSubmit : false, BaseProxySignHandleView.this);
                    }
                }

                @Override
                public void onTryToGetApplyDataAgain(int aheadClassId, int subClassId) {
                    if (listener != null) {
                        listener.onTryToGetApplyDataAgain(aheadClassId, subClassId);
                    }
                }
            });
        }
    }


    /**
     * 传入二级商品列表，匹配到当前商品时才显示代报名view。
     */
    public void showMatchedDetail(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean mCartListBean, List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> mPackageCartDetails) {
        // On null or empty input the method returns without touching visibility, so the proxy view
        // keeps its previous state.
        if ((mCartListBean == null || mPackageCartDetails == null || mPackageCartDetails.size() <= 0)) {
            return;
        }
        for (CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean cartDetailBean : mPackageCartDetails) {
            if (cartDetailBean != null) {
                CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean.GoodsBean mGoodsBean = cartDetailBean.goods;
                if (mGoodsBean != null) {
                    // Both the cart id and the goods id must match. The first match shows and
                    // fills the proxy view and stops the loop.
                    if (mCartListBean.cartId == cartDetailBean.cartId && mCartListBean.id == mGoodsBean.id) {
                        proxySignView.setVisibility(View.VISIBLE);
                        proxySignView.fillFromCart(mCartListBean,cartDetailBean);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 加入购物车成功回调，设置状态
     */
    @Override
    public void onAddPairToCartSuccess() {
        // A successful add marks the bean as bought; nothing happens when no bean is set.
        if (goodsBean != null) {
            goodsBean.setIsBuy(true);
        }
    }

    /**
     * 加入购物车失败回调
     */
    @Override
    public void onAddPairToCartFailure() {

    }

    /**
     * 删除购物车成功回调
     *
     * @param deleteOldCart 是否删除旧版加群套餐
     */
    @Override
    public void onDelCartDetailSuccess(boolean deleteOldCart) {
        if (goodsBean != null) {
            // Only deleting the old package also clears the submitted flag; in every case the bean
            // is marked as not bought.
            if(deleteOldCart){
                //取消代报名信息提交状态
                goodsBean.isProxySignMessageSubmit = false;
            }
            goodsBean.setIsBuy(false);
        }

    }

    /**
     * 删除购物车失败
     * @param deleteOldCart 是否删除旧版加群套餐
     */
    @Override
    public void setOnDelCartDetailFailure(boolean deleteOldCart) {

    }

    /**
     * 添加代报名信息至购物车成功
     */
    @Override
    public void onAddApplyToCartSuccess() {
        //设置提交代报名信息成功
        if (goodsBean != null) {
            // The flag set here is what the save wrapper in setApplyData later forwards to the
            // listener.
            goodsBean.isProxySignMessageSubmit = true;
        }
        proxySignView.setAddApplyToCartSuccessFul(true);
    }


    /**
     * 添加代报名信息至购物车失败
     */
    @Override
    public void onAddApplyToCartFailed() {
        // Only the proxy view's state changes on failure; goodsBean keeps its flags.
        proxySignView.setAddApplyToCartSuccessFul(false);
    }

    public CartGroupInfo.CartInfoBean.CartListBean.GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

}

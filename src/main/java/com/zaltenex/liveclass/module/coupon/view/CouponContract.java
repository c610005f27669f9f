/*
 * Pairs the coupon presenter and view. The view reports coupons the user received, and the
 * presenter pushes coupon ids with app credentials and opens or closes the dialog.
 */
package com.zaltenex.liveclass.module.coupon.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

import java.util.List;

public class CouponContract {

    public interface Presenter extends IPresenter<View> {
        void onCouponsReceived(List<Integer> couponIds);
    }

    public interface View extends IView<Presenter> {
        void showCoupons(List<Integer> couponIds, String appId, String termVersion, String appToken);
        void showDialog();
        void hideDialog();
    }

}

package com.lorlanex.android.tiku.redirect.coupon;

import android.content.Context;

import com.zaltenex.newclass.coupon.CouponTypeListActivity;
import com.lorlanex.android.tiku.redirect.IRedirect;

/**
 * 优惠券页面
 */
public class Coupon implements IRedirect {

    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {

        // Any URL that starts with this prefix opens the coupon list, and its query parameters are
        // ignored.
        boolean ret = mUrl.startsWith("app://redirect/coupon");
        if (ret) {
            CouponTypeListActivity.start(context);
        }
        return ret;
    }
}

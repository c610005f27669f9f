package com.lorlanex.android.tiku.redirect.order;

import android.content.Context;
import android.net.Uri;

import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.utils.URLUtils;

/**
 * 订单详情页
 */
public class OrderDetail implements IRedirect {
    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        // The id query parameter is read as a long, not an int, before opening the order detail
        // page.
        boolean ret =  mUrl.startsWith("app://redirect/order");
        if (ret) {
            OrderDetailActivity.startOrderDetail(context, URLUtils.getLongQueryParameter(Uri.parse(mUrl), "id"));
        }
        return ret;
    }
}

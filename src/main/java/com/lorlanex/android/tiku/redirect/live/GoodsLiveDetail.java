package com.lorlanex.android.tiku.redirect.live;

import android.content.Context;
import android.net.Uri;

import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity;
import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.utils.URLUtils;

/**
 * 直播详情页
 */
public class GoodsLiveDetail implements IRedirect {
    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        // The id query parameter is read as an int and passed to the live detail page. The other
        // extra arguments are not used here.
        boolean ret =  mUrl.startsWith("app://redirect/live");
        if (ret) {
            GoodsLiveDetailActivity.start(context, URLUtils.getIntQueryParameter(Uri.parse(mUrl), "id"));
        }
        return ret;
    }
}

package com.lorlanex.android.tiku.redirect.addchat;

import android.content.Context;
import android.net.Uri;

import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.utils.URLUtils;

/**
 * 添加微信推荐
 */
public class AddWechatRecommend implements IRedirect {

    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        boolean ret = mUrl.startsWith("app://redirect/assistTeacher");
        if (ret) {
            Uri uri = Uri.parse(mUrl);

            long bannerId = URLUtils.getLongQueryParameter(uri, "bannerId");
            // getQueryParameter gives null when the link has no title, and that null is passed on
            // as is.
            String bannerTitle = uri.getQueryParameter("title");
            AppRouter.openAddChatRecommendWithBanner(context, bannerId, bannerTitle);
        }
        return ret;
    }
}

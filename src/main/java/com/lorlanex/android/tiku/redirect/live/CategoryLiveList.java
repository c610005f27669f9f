package com.lorlanex.android.tiku.redirect.live;

import android.content.Context;
import android.net.Uri;

import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.ui.live.CategoryLiveListActivity;
import com.lorlanex.android.tiku.utils.URLUtils;

/**
 * 直播列表页
 */
public class CategoryLiveList implements IRedirect {
    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        // The id query parameter is read as an int through URLUtils and passed as the category to
        // the list page.
        boolean ret = mUrl.startsWith("app://live/category");
        if (ret) {
            CategoryLiveListActivity.start(context, URLUtils.getIntQueryParameter(Uri.parse(mUrl), "id"));
        }
        return ret;
    }
}

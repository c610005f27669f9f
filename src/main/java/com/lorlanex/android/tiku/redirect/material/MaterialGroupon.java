package com.lorlanex.android.tiku.redirect.material;

import android.content.Context;
import android.net.Uri;

import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.ui.material.MaterialGroupListActivity;
import com.lorlanex.android.tiku.utils.URLUtils;

/**
 * 资料拼团列表
 */
public class MaterialGroupon implements IRedirect {

    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        // categoryId is read as an int from the query string and passed to the groupon list.
        boolean ret = mUrl.startsWith("app://material/groupon");
        if (ret) {
            MaterialGroupListActivity.start(context, URLUtils.getIntQueryParameter(Uri.parse(mUrl), "categoryId"));
        }
        return ret;
    }
}

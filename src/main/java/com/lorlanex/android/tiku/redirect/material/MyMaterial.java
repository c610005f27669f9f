package com.lorlanex.android.tiku.redirect.material;

import android.content.Context;

import com.lorlanex.android.tiku.redirect.IRedirect;
import com.lorlanex.android.tiku.ui.material.MaterialPackageListActivity;

/**
 * 已购资料
 */
public class MyMaterial implements IRedirect {
    @Override
    public boolean redirect(Context context, String mUrl, String mDispatchFrom, String mResType, String mResId,
                            String mShareId) {
        // Any URL with this prefix opens the purchased material list, and the query is ignored.
        boolean ret =  mUrl.startsWith("app://material/my");
        if (ret) {
            MaterialPackageListActivity.start(context);
        }
        return ret;
    }
}

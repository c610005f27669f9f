/*
 * Handles the open-app link by launching the named package when the system has a launch intent for
 * it.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;

/**
 * app://openapp?package=NAME starts the installed app of that package, or says it is missing.
 */
public class AppOpenAppInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !url.startsWith("app://openapp")) {
            return false;
        }
        String packageName = Uri.parse(url).getQueryParameter("package");
        // An empty or missing package parameter, or a package with no launch intent, goes to the
        // toast; the link is claimed in every case.
        if (!TextUtils.isEmpty(packageName) && AppUtils.getLaunchAppIntent(context, packageName) != null) {
            AppUtils.launchApp(context, packageName);
        } else {
            ToastUtils.showShort(context, "未安装该应用");
        }
        return true;
    }
}

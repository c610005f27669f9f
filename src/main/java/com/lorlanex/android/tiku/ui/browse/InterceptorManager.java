/*
 * Runs a URL through a fixed, ordered chain of WebInterceptor objects and stops at the first one
 * that handles it. It is itself a WebInterceptor, so BrowseActivity calls it as one unit. A result
 * of false means nobody took the URL, and the caller loads it in the WebView. Order matters,
 * because the first match wins: an interceptor placed after another that accepts the same URL
 * never sees it.
 */
package com.lorlanex.android.tiku.ui.browse;

import android.content.Context;
import android.webkit.WebView;

import com.lorlanex.android.tiku.ui.browse.interceptor.AppCountDownInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.AppOpenAppInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.AppRedirectInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.AppShareInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.HttpApkFileInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.HttpInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.HttpKeClassInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.HttpLiveClassInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.QQJumpInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.SysAppLinkInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.TMallTaoBaoAppShopInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.TelInterceptor;
import com.lorlanex.android.tiku.ui.browse.interceptor.WebInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName:      InterceptorManager
 * @Description:    WebView 拦截器管理类
 */
class InterceptorManager implements WebInterceptor {
    /**
     * Created eagerly when the class loads, so every caller shares one fully built chain.
     */
    private final static InterceptorManager instance = new InterceptorManager();
    /**
     * Filled once in the constructor and not changed after, so the order set below holds for every
     * call.
     */
    private final List<WebInterceptor> interceptors = new ArrayList<>(0);

    private InterceptorManager() {
        interceptors.add(new HttpKeClassInterceptor());
        interceptors.add(new HttpLiveClassInterceptor());
        interceptors.add(new QQJumpInterceptor());
        interceptors.add(new HttpApkFileInterceptor());
        interceptors.add(new HttpInterceptor());
        interceptors.add(new AppShareInterceptor());
        interceptors.add(new AppOpenAppInterceptor());
        interceptors.add(new AppCountDownInterceptor());
        interceptors.add(new TMallTaoBaoAppShopInterceptor());
        interceptors.add(new TelInterceptor());
        interceptors.add(new AppRedirectInterceptor());
        interceptors.add(new SysAppLinkInterceptor());
    }


    static InterceptorManager getInstance() {
        return instance;
    }

    @Override
    public boolean intercept(Context context, WebView web, String url) {
        // Tries each interceptor in list order and returns true at the first that reports it
        // handled the URL.
        for (WebInterceptor interceptor : interceptors) {
            if (interceptor.intercept(context, web, url)) {
                return true;
            }
        }
        // No interceptor matched; for example, a URL no interceptor accepts ends here and
        // BrowseActivity loads it itself.
        return false;
    }
}

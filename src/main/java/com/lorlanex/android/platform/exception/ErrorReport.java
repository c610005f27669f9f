package com.lorlanex.android.platform.exception;

import android.content.Context;

import com.lorlanex.android.platform.app.AbsApp;
import com.umeng.analytics.MobclickAgent;

/**
 * 捕获异常并上传的处理类
 *
 */
public class ErrorReport {

    /**
     * The application, taken when an error is first reported after it has started.
     */
    private static Context context;

    /**
     * Sends the throwable to Umeng analytics with the application's context.
     */
    public static void reportError(Throwable ex) {
        if (context == null) {
            context = AbsApp.getInstance();
        }
        MobclickAgent.reportError(context, ex);
    }
}

package com.lorlanex.android.platform.exception;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 捕获异常并上传的处理类
 *
 */
public class ErrorReport {

    /**
     * Read when an error is reported; reportError hands it to MobclickAgent as it stands.
     */
    private static Context context;

    /**
     * Sends the throwable to Umeng analytics with the stored context.
     */
    public static void reportError(Throwable ex) {
        MobclickAgent.reportError(context, ex);
    }
}

/*
 * Router completion listener that turns a failed request into one error log line; success does
 * nothing.
 */
package com.lorlanex.android.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriRequest;
import com.yy.android.educommon.log.YLog;

public class CustomOnCompleteListener extends DefaultOnCompleteListener {
    /**
     * Shared instance; the class holds no state.
     */
    public static final CustomOnCompleteListener INSTANCE = new CustomOnCompleteListener();

    @Override
    public void onError(@NonNull UriRequest request, int resultCode) {
        // Prefers the message stored on the request; only when that is empty is one chosen by
        // result code.
        String errStr = request.getStringField("com.sankuai.waimai.router.core.error.msg", null);
        if (TextUtils.isEmpty(errStr)) {
            switch (resultCode) {
                case 404:
                    errStr = "不支持的跳转链接";
                    break;
                case 403:
                    errStr = "没有权限";
                    break;
                default:
                    errStr = "跳转失败";
                    break;
            }
        }
        // For example, code 404 with no stored message logs "不支持的跳转链接(404)"; in debug mode the
        // full request follows on a new line.
        errStr = errStr + "(" + resultCode + ")";
        if (Debugger.isEnableDebug()) {
            errStr = errStr + "\n" + request.toFullString();
        }
        YLog.error(this, "CustomOnCompleteListener onError " + errStr);
    }

    @Override
    public void onSuccess(@NonNull UriRequest request) {
    }
}

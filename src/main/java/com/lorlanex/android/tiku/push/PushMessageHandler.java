/*
 * Only clicks lead anywhere; registration is just logged and both arrival callbacks do nothing.
 */
package com.lorlanex.android.tiku.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlanex.android.push.IPushMessageHandleListener;
import com.lorlanex.android.tiku.activity.PushH5Activity;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.yy.android.educommon.log.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's push handler, set at start with the push registration: a clicked message opens its
 * page, the "url" of its extra JSON; a web address in the pushed H5 page, an app link through
 * AppRedirecter. The push service shows arrived messages itself.
 */
public class PushMessageHandler implements IPushMessageHandleListener {

    @Override
    public void onRegisterSuccess(Context context, String token) {
        YLog.info(this, "push registered: " + token);
    }

    @Override
    public void onNotificationMessageArrived(Context context, String title, String content, String extraJson, boolean active) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, String title, String content, String extraJson) {
        // Starts empty, so a null extra, malformed JSON or a missing "url" key all leave it empty.
        // optString returns an empty string for a missing key.
        String url = "";
        try {
            url = extraJson == null ? "" : new JSONObject(extraJson).optString("url");
        } catch (JSONException e) {
            YLog.warn(this, "push message without a page: " + extraJson);
        }
        // Any value beginning with http, which includes https, opens in PushH5Activity; anything
        // else that is not empty is handed to AppRedirecter as an app link.
        if (url.startsWith("http")) {
            // NEW_TASK is needed because the context here is not necessarily an activity.
            context.startActivity(new Intent(context, PushH5Activity.class).putExtra("url", url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (!TextUtils.isEmpty(url)) {
            AppRedirecter.redirect(context, url, null, null, null, null);
        }
    }

    @Override
    public void onThroughMessageArrived(Context context, String title, String content, String extraJson) {
    }
}

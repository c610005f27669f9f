/*
 * Builds a QQ join-group link by appending the group key to a fixed URI, then starts it.
 */
package com.lorlanex.android.tiku.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens QQ's page for joining a QQ group (a live's group, AppServiceImpl.openQQGroup).
 */
public class QQApi {

    private static final String JOIN_GROUP_URI =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    /**
     * Returns false when QQ is not installed to take the link.
     */
    public static boolean openQQGroup(Context context, String groupKey) {
        // The key is appended exactly as given, without encoding, so it must already be valid as
        // the end of the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(JOIN_GROUP_URI + groupKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(context, "未安装手机QQ");
            return false;
        }
    }
}

/*
 * Turns account server data into app objects: a login response becomes a User, and a message with
 * placeholder keys becomes styled text for display.
 */
package com.lorlanex.android.account.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;

import java.util.Map;

public class UserInfoUtils {

    /**
     * The user that a login response describes.
     */
    public static User createUser(UserResponseRes.UserResponseData data) {
        User user = new User();
        user.setId(data.uid);
        user.setName(data.uName);
        user.setPassport(data.token);
        user.setNickName(data.nickName);
        user.setFace(data.faceUrl);
        user.setMob(data.phone);
        user.setEmail(data.email);
        user.setSecInfo(data.secInfo);
        user.setSecToken(data.secToken);
        user.setUserRole(data.userRole);
        // The response carries this flag as a number; only 1 counts as verified, and any other
        // value counts as not verified.
        user.setMobileVerified(data.isMobileVerified == 1);
        return user;
    }

    /**
     * The message with each msgparam key replaced by its value, the values in red.
     */
    public static SpannableStringBuilder buildMsgContent(Context context, MsgInfo info) {
        SpannableStringBuilder builder = new SpannableStringBuilder(info.msg == null ? "" : info.msg);
        if (info.msgparam != null) {
            for (Map.Entry<String, String> param : info.msgparam.entrySet()) {
                // Each key is searched for in the text as it stands after earlier replacements,
                // and only its first occurrence is replaced. For msg "Won {n} pts" with {n} mapped
                // to "5", start is 4, the three characters at 4..7 become "5", and the red span
                // covers 4..5.
                int start = builder.toString().indexOf(param.getKey());
                // Keys that are not in the text, and null values, are skipped and leave the text
                // unchanged.
                if (start < 0 || param.getValue() == null) {
                    continue;
                }
                builder.replace(start, start + param.getKey().length(), param.getValue());
                builder.setSpan(new ForegroundColorSpan(Color.RED), start,
                        start + param.getValue().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}

/*
 * Holds the user's profile, mostly in public fields. From them it derives the sex label and how
 * many of the five required fields are filled, a count that callers can compare with
 * REQUIRED_COUNT.
 */
package com.lorlanex.android.account.entity;

import com.sylera.user.entity.ThirdAddInfoBean;

import android.text.TextUtils;

/**
 * The user's profile as the server keeps it.
 */
public class UserInfoResBean {
    /**
     * The fields a complete profile fills: avatar, nickname, email, sex and exam intention.
     */
    public static final int REQUIRED_COUNT = 5;

    public String nickName;
    public String faceUrl;
    public String email;
    /**
     * 1 male, 2 female, 0 not set.
     */
    public int sex;
    private String birthday;
    public String applyPlace;
    public String education;
    public String graduationTime;
    public String yearOfEmployment;
    public String industry;
    public String professional;
    public String position;
    public ThirdAddInfoBean thirdAddInfo;
    /** The exam intention, time ("yyyy-MM-dd HH:mm:ss") and app of the user's registration. */
    public String regIntentId;
    public String regTime;
    public String regAppid;
    /**
     * Filled on the device from the chosen exam, not by the server.
     */
    public transient String examIntentionString;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSexName() {
        // Any value other than 1 or 2 gives an empty label, which then counts as unfilled.
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    public int getCompleteInfoCount() {
        int count = 0;
        // Example: avatar and nickname set, email empty, sex 2 and no exam intention gives 3. Sex
        // is counted through its label, so sex 0 adds nothing.
        for (String field : new String[]{faceUrl, nickName, email, getSexName(), examIntentionString}) {
            if (!TextUtils.isEmpty(field)) {
                count++;
            }
        }
        return count;
    }
}

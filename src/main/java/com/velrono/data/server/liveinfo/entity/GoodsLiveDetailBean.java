/*
 * Holds one live session's details as Gson fills them, plus display helpers that derive short
 * labels from the raw fields. The category label helpers share one rule: prefer categoryAliasName,
 * fall back to categoryName, return null when both are empty, and cut the result to a maximum
 * length. The flag helpers treat a flag as set only when it equals exactly 1.
 */
package com.velrono.data.server.liveinfo.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GoodsLiveDetailBean {
    /**
     * Filled from the JSON key cls_id. SubscribeBean copies it into roomId.
     */
    @SerializedName("cls_id")
    public long classId;
    public String cname;
    public long endTime;
    public int goodsId;
    /** The live product the lesson belongs to, which the live room is entered with. */
    public int liveProductId;
    public String goodsName;
    public int hasDetail;
    public int id;
    public String introduce;
    public int isFree;
    public int isSubscribe; //是否订阅(1-订阅，0-未订阅)
    public int isSummit;
    public long lessonId;
    public long liveLessonId;
    public String liveLessonName;
    public int liveOnlineNum;
    public String liveTheme;
    public String liveUrl;
    public long sid;
    public long startTime;
    public String teacherBigPic;
    public int teacherId;
    public String teacherIntro;

    public String teacherName;
    public String teacherPic;
    public long topId;
    public int categoryId;
    public String categoryName;
    public int secondCategoryId;
    public String secondCategoryName;

    public int total;
    public String categoryAliasName;

    // 分类别名（无则用分类名），最多6个字
    public String getCategoryAlias() {
        String categoryAlias;
        if (!TextUtils.isEmpty(categoryAliasName)) {
            categoryAlias = categoryAliasName;
        } else if (!TextUtils.isEmpty(categoryName)) {
            categoryAlias = categoryName;
        } else {
            return null;
        }

        // Gives the same result as getCategoryAliasName(6). For example, an alias "Accounting"
        // becomes "Accoun". The length counts UTF-16 chars, so a character outside the Basic
        // Multilingual Plane counts as two and can be split.
        if (categoryAlias.length() > 6) {
            return categoryAlias.substring(0, 6);
        } else {
            return categoryAlias;
        }
    }

    // 分类别名（无则用分类名），最多4个字
    public String getCategoryAliasName() {
        String categoryAlias;
        if (!TextUtils.isEmpty(categoryAliasName)) {
            categoryAlias = categoryAliasName;
        } else if (!TextUtils.isEmpty(categoryName)) {
            categoryAlias = categoryName;
        } else {
            return null;
        }

        // Gives the same result as getCategoryAliasName(4). A label of 4 chars or fewer is
        // returned whole.
        if (categoryAlias.length() > 4) {
            return categoryAlias.substring(0, 4);
        }
        return categoryAlias;
    }

    public String getTag() {
        String tag;
        // Summit takes precedence over the free flag. Otherwise isFree 0 gives "精品", and any other
        // value, not only 1, gives "免费", while isFree() is true only for exactly 1.
        if (isSummit == 1) {
            tag = "峰会";
        } else if (isFree == 0) {
            tag = "精品";
        } else {
            tag = "免费";
        }
        return tag;
    }

    public String getTeacherName() {
        // Returns an empty string, not null, when the name is empty, and cuts longer names to 4
        // chars.
        if (!TextUtils.isEmpty(teacherName)) {
            if (teacherName.length() > 4) {
                return teacherName.substring(0, 4);
            }
            return teacherName;
        }
        return "";
    }

    public String getTitle() {
        return liveTheme;
    }

    public boolean isFree() {
        return isFree == 1;
    }

    public boolean isSubscribe() {
        return isSubscribe == 1;
    }

    public boolean isSummit() {
        return isSummit == 1;
    }

    // 分类别名（无则用分类名），最多length个字
    public String getCategoryAliasName(int length) {
        String categoryAlias;
        if (!TextUtils.isEmpty(categoryAliasName)) {
            categoryAlias = categoryAliasName;
        } else if (!TextUtils.isEmpty(categoryName)) {
            categoryAlias = categoryName;
        } else {
            return null;
        }

        // A length of 0 yields "" for any non-empty label. A negative length always passes this
        // test and makes substring throw StringIndexOutOfBoundsException.
        if (categoryAlias.length() > length) {
            return categoryAlias.substring(0, length);
        }
        return categoryAlias;
    }
}

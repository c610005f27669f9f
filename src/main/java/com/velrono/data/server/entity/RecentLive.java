/*
 * Describes one upcoming or recent live lesson parsed from the server and derives display and
 * timing values from it. Live state is judged against a window that opens two hours before
 * start_time and closes one hour after end_time, both in epoch milliseconds, and isLiving and
 * isBeforeLive share that window through the two static helpers. The current lesson id comes from
 * the first entry of lesson_id. The category label falls back from the alias to the category name
 * and is cut short for display.
 */
package com.velrono.data.server.entity;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentLive {

    /**
     * One hour in milliseconds, 60 * 60 * 1000 = 3,600,000, added after end_time; the next
     * constant is two hours, subtracted before start_time.
     */
    private static final long ENTER_CHANNEL_AFTER_TIME = 60 * 60 * 1000;
    private static final long ENTER_CHANNEL_BEFORE_TIME = 2 * 60 * 60 * 1000;

    public int id;
    public long topid;
    public long sid; //课程id
    public String cname; //课程名字
    public String title;
    public long start_time;
    public long end_time;
    public int serverTime;
    public String goodsName;
    public int goodsId;
    public String categoryName;
    public String secondCategoryName;
    public String teacherName;
    public int teacherId;
    public int secondCategoryId;
    public String type;

    @SerializedName("category_alias")
    private String categoryAliasName;
    @SerializedName("category")
    public int categoryId;

    /*        废弃字段，老接口 lesson_id 为当前直播课id  */
    public int task_id;
    public int is_unlock;   //是否解锁了直播课  废弃字段
    public int is_course_unlock; //是否参加课程的直播  废弃字段
    public int lastLessonId;     //用于判断是否已回放

    public int video_id;    //当期直播课id
    public List<Long> lesson_id; //视频课程id集,0：视频未更新 >0：第一节课视频id

    // 新版本开播时间的课程
    @SerializedName("product_name")
    public String productName;
    @SerializedName("product_id")
    public int productId;

    // 获取当前直播课时id 判断是否正在直播或已经更新了回放用
    public long getCurrentLessonId() {
        // A null or empty list gives 0, which isPlayBackUpdated treats as not updated.
        if (lesson_id != null && lesson_id.size() > 0) {
            return lesson_id.get(0);
        }
        return 0;
    }

    public boolean isPlayBackUpdated() {
        return getCurrentLessonId() > 0;
    }

    public long getLiveLessonId() {
        return task_id;
    }

    public String getLiveLessonName() {
        return title;
    }

    // 开课时间，小时:分钟
    public CharSequence getLiveTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start_time);
        // Formats in the device's default time zone and locale, giving for example 14:05; the span
        // then makes the whole string bold.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.getDefault());
        SpannableString text = new SpannableString(sdf.format(new Date(start_time)));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        text.setSpan(styleSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return text;
    }

    // 课程是否正在直播中
    public boolean isLiving() {
        long time = System.currentTimeMillis();

        // Example: start 10:00 and end 11:00 give true from 08:00 up to, but not including, 12:00.
        return time >= getLiveStartTime(start_time) && time < getLiveEndTime(end_time);
    }

    public static long getLiveEndTime(long endTime) {
        return endTime + ENTER_CHANNEL_AFTER_TIME;
    }

    public static long getLiveStartTime(long startTime) {
        return startTime - ENTER_CHANNEL_BEFORE_TIME;
    }

    //课程直播是否结束了
    public boolean isBeforeLive() {
        // Becomes true only strictly after end_time plus one hour, so at that exact instant both
        // this method and isLiving return false.
        return System.currentTimeMillis() > getLiveEndTime(end_time);
    }

    public String getCategoryAliasName() {
        String text = null;
        if (!TextUtils.isEmpty(this.categoryAliasName)) {
            text = this.categoryAliasName;
        } else { // 接口缺少category_alias字段时，采用类别名称显示
            if (!TextUtils.isEmpty(categoryName)) {
                text = categoryName;
            } else {
                return null;
            }
        }

        // Example: an alias of eight characters returns its first six; a null return means both
        // the alias and the category name are empty.
        if (text.length() > 6) // 最多取前6位
            return text.substring(0, 6);
        else
            return text;

    }

    public String getCategoryAliasName(int i) {
        String text = null;
        if (!TextUtils.isEmpty(this.categoryAliasName)) {
            text = this.categoryAliasName;
        } else { // 接口缺少category_alias字段时，采用类别名称显示
            if (!TextUtils.isEmpty(categoryName)) {
                text = categoryName;
            } else {
                return null;
            }
        }
        // Same fallback as the no-argument version, with a cut length chosen by the caller; i must
        // not be negative, since substring(0, i) would then throw.
        if (text.length() > i) // 最多取前i位
            return text.substring(0, i);
        else
            return text;
    }
}

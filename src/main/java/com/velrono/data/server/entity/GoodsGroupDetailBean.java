/*
 * Gson-mapped detail of one goods group: prices, purchase counts, the activity window, media,
 * teachers and the goods it contains. The activity getters read the nested activity info when it
 * and its info are both non-null. The end and start time getters fall back to the flat activity
 * fields, while the activity price getters fall back to 0. Time checks compare against
 * System.currentTimeMillis(), so the same object can answer differently as the clock moves.
 * setGoodsActivity replaces the nested activity that drives those getters.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsGroupDetailBean implements Serializable {
    /**
     * Codes returned by getGoodsMediaType.
     */
    public static final int GOODS_COMMON_TYPE = 0;
    public static final int GOODS_PIC_TYPE = 1;
    public static final int GOODS_VIDEO_TYPE = 2;

    public int id;
    public int sort;
    public String name;
    //是否已购买 0:未购买 1:已购买
    @SerializedName("bought_status")
    public int boughtStatus;
    @SerializedName("first_category")
    public int firstCategory;
    @SerializedName("second_category")
    public int secondCategory;
    /* 总已购用户*/
    @SerializedName("bought_count")
    public int boughtCount;
    //正在购买用户数
    @SerializedName("buyer_count")
    public int buyerCount;

    /**
     * A limit of 0 means no cap: isSellOut returns false for it whatever the counts are.
     */
    public int limit;
    /*
     * 剩余已购人数 realNum =  limit - boughtCount - buyerCount
     */
    public int realNum;

    /*
     * lesson_count : 课程数量
     * hours : 课时数
     *
     * */
    @SerializedName("show_time")
    public String showTime;
    @SerializedName("lesson_count")
    public int lessonCount;
    public int hours;
    /*
     * lesson_type
     * 录播、直播、双师直播、面授
     * 1录播、0直播、2双师直播、3面授
     * */
    @SerializedName("lesson_type")
    public int lessonType;

    @SerializedName("origin_price")
    public float originPrice;
    @SerializedName("min_price")
    public float minPrice;
    @SerializedName("max_price")
    public float maxPrice;
    //最低售价
    @SerializedName("min_sale_price")
    public float minSalePrice;
    //最高售价
    @SerializedName("max_sale_price")
    public float maxSalePrice;
    //活动开始时间
    @SerializedName("activity_start_time")
    public long activityStartTime;
    @SerializedName("activity_end_time")
    public long activityEndTime;

    public String content;
    @SerializedName("big_pic")
    public String goodsPic;

    @SerializedName("videoUrl")
    public String goodsVideo;

    @SerializedName("goods_list")
    public List<Integer> goodsList;
    @SerializedName("goods_group_content_list")
    public List<GoodsGroupContentBean> goodsGroupContentBeanList;

    public String summary;
    //富文本内容
    public String contentHtml;
    public List<GoodsGroupTeacher> teachers;

    /**
     * Private and reached only through the getters; it may be null, and so may its info, so each
     * getter checks both.
     */
    @SerializedName("activity")
    private GoodsActivity mGoodsActivity;

    public long getActivityEndTime() {
        // If either the activity or its info is null, the flat activityEndTime is returned
        // instead; getActivityStartTime follows the same rule.
        return mGoodsActivity != null && mGoodsActivity.getInfo() != null ? mGoodsActivity.getInfo().getEndTime() : activityEndTime;
    }

    public float getActivityMaxPrice() {
        // There is no flat-field fallback here, unlike the time getters: with no activity info the
        // result is 0, which reads as "no activity price", not as a free price.
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMaxPrice();
        } else {
            return 0.0f;
        }
    }

    public float getActivityMinPrice() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMinPrice();
        } else {
            return 0.0f;
        }
    }

    public long getActivityStartTime() {
        return mGoodsActivity != null && mGoodsActivity.getInfo() != null ? mGoodsActivity.getInfo().getStartTime() : activityStartTime;
    }

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    /**
     * @return 0：无内容，或者介绍
     * 1：图片
     * 2：视频
     */
    public int getGoodsMediaType() {
        // Video wins over picture, so with both URLs set the result is GOODS_VIDEO_TYPE.
        // TextUtils.isEmpty counts null and "" as empty.
        if (!TextUtils.isEmpty(goodsVideo)) {
            return GOODS_VIDEO_TYPE;
        } else if (!TextUtils.isEmpty(goodsPic)) {
            return GOODS_PIC_TYPE;
        } else {
            return GOODS_COMMON_TYPE;
        }
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMaxSalePrice() {
        return maxSalePrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMinSalePrice() {
        return minSalePrice;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public List<Integer> getTeacherIds() {
        // Returns null rather than an empty list when there are no teachers, so callers must
        // null-check; hasTeachers tests the same condition. getTeacherNames works the same way.
        if (teachers != null && teachers.size() > 0) {
            List<Integer> ids = new ArrayList<>(teachers.size());
            for (GoodsGroupDetailBean.GoodsGroupTeacher teacher : teachers) {
                ids.add(teacher.id);
            }
            return ids;
        }
        return null;
    }

    public List<String> getTeacherNames() {
        if (teachers != null && teachers.size() > 0) {
            List<String> names = new ArrayList<>(teachers.size());
            for (GoodsGroupDetailBean.GoodsGroupTeacher teacher : teachers) {
                names.add(teacher.name);
            }
            return names;
        }
        return null;
    }

    public float getUpgradePrice() {
        // For example, 299 − 199 = 100. The result is negative when minSalePrice exceeds
        // originPrice.
        return originPrice - minSalePrice;
    }

    public boolean hasTeachers() {
        return teachers != null && teachers.size() > 0;
    }

    public boolean isFree() {
        // The test passes only when the five prices add up to exactly 0, for example when all are
        // 0.0f.
        return originPrice + minPrice + maxPrice + minSalePrice + maxSalePrice == 0;
    }

    /**
     * @return 如果原价、最低售价、最高售价、最低活价、最高活价都一样的话，则获得true，否则获得false
     */
    public boolean isOnlyOnePrice() {
        // Uses exact float equality: every price must match originPrice bit for bit.
        return originPrice == maxPrice
                && originPrice == minPrice
                && originPrice == maxSalePrice
                && originPrice == minSalePrice;
    }

    public boolean isPinTuanActivity() {
        boolean isPTActivity;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            long currentTimestamp = System.currentTimeMillis();
            // Both ends are inclusive, and only the nested activity window is used; the flat
            // activityStartTime and activityEndTime are ignored here.
            isPTActivity = mGoodsActivity.getInfo().getStartTime() <= currentTimestamp && currentTimestamp <= mGoodsActivity.getInfo().getEndTime();
        } else {
            isPTActivity = false;
        }
        return isPTActivity;
    }

    public boolean isSellOut() {
        // For example, with limit 50, bought 45 and buying 5, the sum is 50 ≥ 50, so the result is
        // true.
        if (limit == 0) {
            return false;
        }
        return boughtCount + buyerCount >= limit;
    }

    //原价为0的话，读取活动价的时间，否则读取优惠的活动时间
    public boolean isShowDisCountInfo() {
        long nowTime = System.currentTimeMillis();
        // A zero origin price skips the positivity check below. Even so, a 0..0 window still
        // fails, because nowTime is greater than 0. Both ends are inclusive.
        if (originPrice == 0) {
            return activityStartTime <= nowTime && nowTime <= activityEndTime;
        } else {
            if (activityStartTime <= 0 || activityEndTime <= 0) {
                return false;
            }
            return activityStartTime <= nowTime && nowTime <= activityEndTime;
        }
    }

    public void setGoodsActivity(GoodsActivity goodsActivity) {
        mGoodsActivity = goodsActivity;
    }

    /**
     * getTeacherIds and getTeacherNames read id and name from each entry.
     */
    public static class GoodsGroupTeacher implements Serializable {
        public int id;
        public String name;
        public String pic;
        public String list;
    }

    /**
     * One goods inside the group, with its own optional validity window.
     */
    public static class GoodsGroupContentBean implements Serializable {
        @SerializedName("goods_id")
        public int goodsId;
        @SerializedName("group_id")
        public int groupId;
        /*
         *用户每个goods拥有的开始时间与结束时间，0表示不生效，直接取goods的生效时间,大于0则取groups_content的时间
         * */
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;

        //是否过期
        public boolean isGoodsNotEffect() {
            // An endTime of 0 never counts as expired. A positive endTime earlier than now does,
            // for example 1000 < now.
            long nowTime = System.currentTimeMillis();
            return endTime > 0 && endTime < nowTime;
        }
    }
}

/*
 * Holds a user's study plan for one goods item as read from JSON. The daily-study and notice
 * settings stay as raw JSON strings, and Gson parses each one lazily on first read.
 * getDailyStudySettingBeanList and getNoticeSettingBean store the parsed result in cache fields,
 * and isHasSchedule works only through the parsed daily list. Because each cache is filled once,
 * replacing a raw string later has no effect until the matching cache field is cleared or replaced
 * through its setter.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CSProStudyScheduleBean implements Serializable {

    // 每日学习设置 json格式
    @SerializedName("dailyStudySetting")
    private String dailyStudySetting;

    @SerializedName("allCategorys")
    private List<CSProCategoryRes.CSProCategory> allCategoryIds;

    @SerializedName("goodsId")
    private int goodsId;

    @SerializedName("id")
    private int id;

    // 推送通知设置 json格式
    @SerializedName("noticeSetting")
    private String noticeSetting;

    @SerializedName("uid")
    private int uid;

    // 是否能修改计划
    @SerializedName("canModify")
    private boolean canModify;

    @SerializedName("productId")
    private int productId;

    private List<DailyStudySettingBean> dailyStudySettingBeanList; // 每日学习设置 解析后
    private NoticeSettingBean mNoticeSettingBean; // 推送设置 解析后

    /**
     * 科目是否需要设置学习计划
     *
     * @param categoryId 分类id
     * @return true 需要学习计划，false 不需要学习计划
     */
    public boolean isHasSchedule(int categoryId) {
        // Returns false only when some entry for categoryId has a daily length of exactly 0. A
        // missing entry, an empty or unparsable list, and null entries all give true. For example,
        // with entries for category 5 at 0 and category 6 at 1.5, category 5 gives false, while
        // categories 6 and 7 give true.
        if (getDailyStudySettingBeanList() != null && getDailyStudySettingBeanList().size() > 0) {
            for (DailyStudySettingBean entity : getDailyStudySettingBeanList()) {
                if (entity != null && entity.getCategoryId() == categoryId && entity.getDailyStudyLength() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<CSProCategoryRes.CSProCategory> getAllCategoryIds() {
        return allCategoryIds;
    }

    public String getDailyStudySetting() {
        return dailyStudySetting;
    }

    public List<DailyStudySettingBean> getDailyStudySettingBeanList() {
        try {
            // Parses only while the cache is null and the raw string is non-empty. On a parse
            // error the exception is printed and null is returned, so the next call tries again.
            if (dailyStudySettingBeanList == null && !TextUtils.isEmpty(getDailyStudySetting())) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DailyStudySettingBean>>() {
                }.getType();
                dailyStudySettingBeanList = gson.fromJson(getDailyStudySetting(), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyStudySettingBeanList;
    }


    public int getGoodsId() {
        return goodsId;
    }

    public int getId() {
        return id;
    }

    public String getNoticeSetting() {
        return noticeSetting;
    }

    /**
     * 初始化推送通知设置
     */
    public NoticeSettingBean getNoticeSettingBean() {
        try {
            if (mNoticeSettingBean == null && !TextUtils.isEmpty(getNoticeSetting())) {
                Gson gson = new Gson();
                // The plan's goodsId is copied into the parsed notice setting once, at parse time.
                // A later setGoodsId does not reach a bean that is already cached.
                mNoticeSettingBean = gson.fromJson(getNoticeSetting(), NoticeSettingBean.class);
                mNoticeSettingBean.setGoodsId(goodsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNoticeSettingBean;
    }

    public int getProductId() {
        return productId;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setAllCategoryIds(List<CSProCategoryRes.CSProCategory> allCategoryIds) {
        this.allCategoryIds = allCategoryIds;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setDailyStudySetting(String dailyStudySetting) {
        this.dailyStudySetting = dailyStudySetting;
    }

    public void setDailyStudySettingBeanList(List<DailyStudySettingBean> dailyStudySettingBeanList) {
        this.dailyStudySettingBeanList = dailyStudySettingBeanList;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeSetting(String noticeSetting) {
        this.noticeSetting = noticeSetting;
    }

    public void setNoticeSettingBean(NoticeSettingBean noticeSettingBean) {
        mNoticeSettingBean = noticeSettingBean;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so it shows the raw JSON strings and the notice cache as they
        // currently stand, without triggering any parsing.
        return "CSProStudyScheduleBean{" +
                "canModify=" + canModify +
                ", dailyStudySetting='" + dailyStudySetting + '\'' +
                ", allCategoryIds=" + allCategoryIds +
                ", goodsId=" + goodsId +
                ", id=" + id +
                ", noticeSetting='" + noticeSetting + '\'' +
                ", mNoticeSettingBean=" + mNoticeSettingBean +
                ", uid=" + uid +
                '}';
    }
}

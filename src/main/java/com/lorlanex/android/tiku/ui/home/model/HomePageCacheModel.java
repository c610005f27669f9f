/*
 * Bundles the home page sections into one object: banners, course activities, goods groups, live
 * details, chapter records, feature tiles, a report and an activity list. Every field starts null,
 * and each setter stores the list reference it is given, so a getter returns that same list and
 * changes made through it show up here too.
 */
package com.lorlanex.android.tiku.ui.home.model;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.CourseActivity;
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes;

import java.util.List;

public class HomePageCacheModel {
    private List<Banner> banners;
    private List<CourseActivity> activities;
    private List<GoodsGroupListBean> goodsGroups;
    private List<GoodsLiveDetailBean> liveDetails;
    /**
     * Each entry pairs a label and a question box with the user's last chapter exercise, as built
     * in HomeChapterRecordModel.
     */
    private List<HomeChapterRecordModel> chapterRecords;

    /**
     * Tiles for the feature grid; each HomeFeatureModel carries its own visibility flag, so a
     * hidden tile can still sit in this list.
     */
    private List<HomeFeatureModel> features;
    private HomeReportModel report;
    /**
     * Typed with the list item class of ActivityListRes, so these entries keep the shape of that
     * server response rather than a home-specific model.
     */
    private List<ActivityListRes.DataBean.ListBean> activityList;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<CourseActivity> getActivities() {
        return activities;
    }

    public List<GoodsGroupListBean> getGoodsGroups() {
        return goodsGroups;
    }

    public List<GoodsLiveDetailBean> getLiveDetails() {
        return liveDetails;
    }

    public List<HomeChapterRecordModel> getChapterRecords() {
        return chapterRecords;
    }

    public List<HomeFeatureModel> getFeatures() {
        return features;
    }

    public HomeReportModel getReport() {
        return report;
    }

    public List<ActivityListRes.DataBean.ListBean> getActivityList() {
        return activityList;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setActivities(List<CourseActivity> activities) {
        this.activities = activities;
    }

    public void setGoodsGroups(List<GoodsGroupListBean> goodsGroups) {
        this.goodsGroups = goodsGroups;
    }

    public void setLiveDetails(List<GoodsLiveDetailBean> liveDetails) {
        this.liveDetails = liveDetails;
    }

    public void setChapterRecords(List<HomeChapterRecordModel> chapterRecords) {
        this.chapterRecords = chapterRecords;
    }

    public void setFeatures(List<HomeFeatureModel> features) {
        this.features = features;
    }

    public void setActivityList(List<ActivityListRes.DataBean.ListBean> activityList) {
        this.activityList = activityList;
    }

}

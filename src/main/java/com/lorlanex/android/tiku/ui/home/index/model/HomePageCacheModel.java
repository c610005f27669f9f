/*
 * Holds one snapshot of the home page's sections as a single object, in ten independent slots that
 * each have their own setter and getter. No method touches more than one field, so the slots can
 * be filled in any order and none depends on another. Any slot that was never set reads back as
 * null.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes;
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel;

import java.util.List;

/**
 * 缓存model
 */
public class HomePageCacheModel {

    /**
     * Lists are stored by reference, so a caller that later changes a list it passed to a setter
     * also changes what the matching getter returns.
     */
    private List<Banner> banners;
    private List<ActivityListRes.DataBean.ListBean> activities;
    /**
     * The two goods-group lists share one element type but are kept apart, so callers must use the
     * right getter and setter pair for each section.
     */
    private List<GoodsGroupListBean> featuredGroups;
    private List<GoodsGroupListBean> courseGroups;
    /**
     * These four sections are single models rather than lists, and a section that is absent is
     * simply null.
     */
    private HomeEntranceExamModel entranceExam;
    private HomeClassifyExamModel classifyExam;
    private HomeDayExerciseModel dayExercise;
    private HomeChapterRecordModel chapterRecord;
    private List<PaperInfo> papers;
    private List<HomeFeatureModel> features;

    public void setChapterRecord(HomeChapterRecordModel chapterRecord) {
        this.chapterRecord = chapterRecord;
    }

    public List<GoodsGroupListBean> getFeaturedGroups() {
        return featuredGroups;
    }

    public HomeChapterRecordModel getChapterRecord() {
        return chapterRecord;
    }

    public void setActivities(List<ActivityListRes.DataBean.ListBean> activities) {
        this.activities = activities;
    }

    public HomeDayExerciseModel getDayExercise() {
        return dayExercise;
    }

    public HomeEntranceExamModel getEntranceExam() {
        return entranceExam;
    }

    public List<HomeFeatureModel> getFeatures() {
        return features;
    }

    public List<ActivityListRes.DataBean.ListBean> getActivities() {
        return activities;
    }

    public List<PaperInfo> getPapers() {
        return papers;
    }

    public List<GoodsGroupListBean> getCourseGroups() {
        return courseGroups;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setFeaturedGroups(List<GoodsGroupListBean> featuredGroups) {
        this.featuredGroups = featuredGroups;
    }

    public void setFeatures(List<HomeFeatureModel> features) {
        this.features = features;
    }

    public HomeClassifyExamModel getClassifyExam() {
        return classifyExam;
    }

    public void setPapers(List<PaperInfo> papers) {
        this.papers = papers;
    }

    public void setCourseGroups(List<GoodsGroupListBean> courseGroups) {
        this.courseGroups = courseGroups;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setDayExercise(HomeDayExerciseModel dayExercise) {
        this.dayExercise = dayExercise;
    }

    public void setClassifyExam(HomeClassifyExamModel classifyExam) {
        this.classifyExam = classifyExam;
    }

    public void setEntranceExam(HomeEntranceExamModel entranceExam) {
        this.entranceExam = entranceExam;
    }
}

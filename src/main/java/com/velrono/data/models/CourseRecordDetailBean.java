/*
 * Holds everything the player needs for one recorded lesson: ids, class and category names, three
 * quality URLs plus a local file path, playback positions, download flags and paragraph-homework
 * state. fromLesson builds an instance from a DBLesson and fills only part of these fields.
 * Callers then set the rest directly, since every field is public and mutable. resolveVideoUrl
 * picks the URL to play, and hasOnlineUrl tells whether any streaming URL exists.
 */
package com.velrono.data.models;

import android.text.TextUtils;

import com.velrono.data.db.entity.DBLesson;
import com.lorlanex.android.platform.utils.HtmlParserUtils;

import java.util.List;

public class CourseRecordDetailBean {

    public int mGoodsId; // 商品id
    public int mCourseId; // 课程id
    public int mLessonId; // 课节id
    public String className; // 班级名称
    public String categoryName; // 分类名称
    public int currentDef; //当前选择哪个清晰度
    public int taskType;  //课节类型
    public int mKnowledgeId;  //知识点id
    public String highUrl, middleUrl, standUrl, localVideoUrl;  //三个路径，清晰度
    public long startPlayPosition;  //开始播放位置
    public LessonDetailModel lessonDetailModel;
    public String draftUrl; //草稿
    public String videoName; // 课节名称
    public String videoUrl;
    public String vlcCacheFileDir; // vlc自动生存的缓存文件路径
    public String downloadPath; // 下载路径
    public boolean supportDownload; // 是否支持下载
    public boolean downloaded; // 是否已经下载
    public long currentPosition; // 当前播放的进度
    public List<Long> paragraphHomeworkIds; // 段落题id
    public boolean hasHomeworkFinished; // 段落题中的homework是否做完

    /**
     * 返回已下载的本地路径或者在线路径
     */
    public String resolveVideoUrl() {
        // A non-empty local path wins, and it is also written into videoUrl as a side effect, so
        // later reads of videoUrl see the local file. Otherwise videoUrl is returned unchanged and
        // may be null.
        if (!TextUtils.isEmpty(localVideoUrl)) {
            return videoUrl = localVideoUrl;
        }
        return videoUrl;
    }

    public boolean hasOnlineUrl() {
        // TextUtils.isEmpty treats both null and "" as empty, so this is true when at least one of
        // the three quality URLs has text.
        if (!TextUtils.isEmpty(highUrl) || !TextUtils.isEmpty(middleUrl)
                || !TextUtils.isEmpty(standUrl))
            return true;
        return false;
    }

    @Override
    public String toString() {
        // Some labels carry an m prefix that the field lacks; for example, className prints as
        // mClassName.
        return "CourseRecordDetailBean{" +
                "mGoodsId=" + mGoodsId +
                ", mCourseId=" + mCourseId +
                ", mLessonId=" + mLessonId +
                ", mClassName='" + className + '\'' +
                ", mCategoryName='" + categoryName + '\'' +
                ", mVideoName='" + videoName + '\'' +
                ", mVideoUrl='" + videoUrl + '\'' +
                ", mVLCCacheFileDir='" + vlcCacheFileDir + '\'' +
                ", mDownloadPath='" + downloadPath + '\'' +
                ", mSupportDownload=" + supportDownload +
                ", isDownloaded=" + downloaded +
                ", mCurrentPosition=" + currentPosition +
                ", mCurrentDef=" + currentDef +
                ", taskType=" + taskType +
                ", mKnowledgeId=" + mKnowledgeId +
                ", lessonDetailModel=" + lessonDetailModel +
                ", mParagraphHomeworkIds=" + paragraphHomeworkIds +
                ", mHighUrl='" + highUrl + '\'' +
                ", mMiddleUrl='" + middleUrl + '\'' +
                ", mStandUrl='" + standUrl + '\'' +
                ", mLocalVideoUrl='" + localVideoUrl + '\'' +
                ", mStartPlayPosition=" + startPlayPosition +
                ", mHasHomeworkFinished=" + hasHomeworkFinished +
                ", mDraftUrl='" + draftUrl + '\'' +
                '}';
    }

    /**
     * lesson is dereferenced right away, so it must not be null. Fields not set here stay at their
     * defaults: currentDef and the positions are 0, and paragraphHomeworkIds and lessonDetailModel
     * are null.
     */
    public static CourseRecordDetailBean fromLesson(DBLesson lesson, int goodsId, int courseId, String className) {
        CourseRecordDetailBean bean = new CourseRecordDetailBean();
        bean.mGoodsId = goodsId;
        bean.mCourseId = courseId;
        bean.className = className;
        bean.mLessonId = lesson.getSafeLesson_id();
        bean.videoName = lesson.getTitle();
        bean.highUrl = lesson.getHd_url();
        bean.middleUrl = lesson.getMd_url();
        bean.standUrl = lesson.getSd_url();
        bean.downloaded = lesson.hasAddToDownload();
        bean.localVideoUrl = lesson.getFileSavePath();
        // When the lesson has no current draft, draftUrl stays null; otherwise the draft text goes
        // through HtmlParserUtils.fetchJsonpPayload before it is stored.
        if (!TextUtils.isEmpty(lesson.getCurrentDraft())) {
            bean.draftUrl = HtmlParserUtils.fetchJsonpPayload(lesson.getCurrentDraft());
        }
        return bean;
    }
}

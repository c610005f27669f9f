/*
 * Holds one lesson's playback record for a goods detail page, built from a stored DBLesson by
 * fromLesson. fromLesson copies the three quality URLs into the bean. It picks videoUrl from the
 * saved video quality preference, falling back to the md URL. It also extracts draft text from the
 * lesson's current draft. Later, resolveVideoUrl lets a non-empty fallbackUrl override and
 * overwrite videoUrl.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.bean;

import android.text.TextUtils;

import com.velrono.data.db.entity.DBLesson;
import com.lorlanex.android.tiku.mall.goodsdetail.util.HtmlParserUtils;
import com.lorlanex.android.tiku.storage.sp.PrefStore;

public class CourseRecordDetailBean {

    public int goodsId;
    public int courseType;
    public String recordTime;

    public int lessonId;
    public String title;

    public long duration;
    public long updateTime;
    public String videoUrl;
    public String hdUrl;
    public String mdUrl;
    public String sdUrl;
    public String fallbackUrl;
    public String draftText;
    public boolean finished;


    /**
     * True when at least one of the hd, md or sd URLs is non-empty; videoUrl and fallbackUrl are
     * not checked.
     */
    public boolean hasVideoUrl() {
        return !TextUtils.isEmpty(hdUrl) || !TextUtils.isEmpty(mdUrl) || !TextUtils.isEmpty(sdUrl);
    }


    public String resolveVideoUrl() {
        if (!TextUtils.isEmpty(fallbackUrl)) {
            // The assignment makes the override stick, so later reads of videoUrl also return
            // fallbackUrl.
            return videoUrl = fallbackUrl;
        } else {
            return videoUrl;
        }
    }

    public static CourseRecordDetailBean fromLesson(DBLesson lesson, int goodsId, int courseType, String recordTime) {
        CourseRecordDetailBean bean = new CourseRecordDetailBean();
        bean.goodsId = goodsId;
        bean.courseType = courseType;
        bean.recordTime = recordTime;
        bean.lessonId = lesson.getSafeLesson_id();
        bean.title = lesson.getTitle();
        bean.hdUrl = lesson.getHd_url();
        bean.mdUrl = lesson.getMd_url();
        bean.sdUrl = lesson.getSd_url();
        // Preference 1 selects the hd URL, 2 selects md, and any other value selects sd; for
        // example, 3 yields the sd URL.
        int videoQuality = PrefStore.getInstance().getVideoQuality();
        if (1 == videoQuality) {
            bean.videoUrl = lesson.getHd_url();
        } else if (2 == videoQuality) {
            bean.videoUrl = lesson.getMd_url();
        } else {
            bean.videoUrl = lesson.getSd_url();
        }
        // 所选清晰度没有地址时，退回到 md 地址
        if (TextUtils.isEmpty(bean.videoUrl)) {
            bean.videoUrl = lesson.getMd_url();
        }

        // draftText stays null when the lesson has no current draft.
        String currentDraft = lesson.getCurrentDraft();
        if (!TextUtils.isEmpty(currentDraft)) {
            String draftText = HtmlParserUtils.extractCallbackData(currentDraft);
            bean.draftText = draftText;
        }
        return bean;
    }
}

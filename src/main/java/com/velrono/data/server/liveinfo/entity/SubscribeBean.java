/*
 * Collects the fields used to book a live session, which its static factory copies from a
 * GoodsLiveDetailBean. The factory reads the flags through the bean's helper methods, so each
 * boolean is true only when the source value is exactly 1. It also renames several fields on the
 * way.
 */
package com.velrono.data.server.liveinfo.entity;

public class SubscribeBean {
    //基本信息
    public boolean isSubscribe;// 是否已报名
    public boolean isFree;// 是否时免费

    //直播信息
    public int liveId;
    public long sid;
    public boolean isSummit;// 是否时峰会直播
    public long liveLessonId;
    public String liveLessonName;// 直播名称
    public String lessonName;// 直播课时名称
    public String cname;// 直播主题
    public long startTime;
    public long endTime;

    //分类ID
    public long topId;
    public int categoryId;
    public String categoryName;
    public int teacherId;
    public String teacherName;// 老师名称
    public int secondCategoryId;
    public String secondCategoryName;

    //聊天室信息
    public long roomId;
    public String belongPage;// 页面来源

    public long lastLessonId;

    /** The booking data of a live lesson, as the live list's subscribe button fills it. */
    public static SubscribeBean getSubscribeBean(GoodsLiveDetailBean bean) {
        // bean must not be null, or the first read below throws NullPointerException.
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.startTime = bean.startTime;
        subscribeBean.endTime = bean.endTime;
        subscribeBean.liveId = bean.id;
        subscribeBean.isSubscribe = bean.isSubscribe();
        subscribeBean.isFree = bean.isFree();
        subscribeBean.isSummit = bean.isSummit();
        // The lesson name comes from liveTheme, the same value getTitle returns, and lastLessonId
        // comes from lessonId.
        subscribeBean.lessonName = bean.liveTheme;
        subscribeBean.topId = bean.topId;
        subscribeBean.sid = bean.sid;
        subscribeBean.teacherId = bean.teacherId;
        // The raw teacherName is copied, not the 4-char cut that getTeacherName gives.
        subscribeBean.teacherName = bean.teacherName;
        subscribeBean.cname = bean.cname;
        subscribeBean.lastLessonId = bean.lessonId;
        subscribeBean.secondCategoryId = bean.secondCategoryId;
        subscribeBean.secondCategoryName = bean.secondCategoryName;
        subscribeBean.categoryId = bean.categoryId;
        subscribeBean.categoryName = bean.categoryName;
        subscribeBean.liveLessonId = bean.liveLessonId;
        subscribeBean.liveLessonName = bean.liveLessonName;
        // roomId comes from classId, the cls_id JSON value. belongPage is never set here and stays
        // null.
        subscribeBean.roomId = bean.classId;
        return subscribeBean;
    }
}

/*
 * Registers fifteen paths with the handler, each mapped to an activity class named by a string,
 * with empty strings as the first two arguments and false as the fifth. Eleven entries also pass a
 * LoginInterceptor and four pass none. Each interceptor is a new instance, so no two entries share
 * one object.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Annotation Init Class
 */
public class UriAnnotationInit_5e5b1379b0193dfb1a06ec990eead79 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // The entry and selection screens, /home, /selectJustExam and /selectExam, all pass a
        // LoginInterceptor.
        handler.register("", "", "/home", "com.lorlanex.android.tiku.ui.home.HomeActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/selectJustExam", "com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/selectExam", "com.lorlanex.android.tiku.ui.selectcategory.SelectExamActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        // /browse passes no interceptor, unlike the three entries above it.
        handler.register("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false);
        handler.register("", "", "/chapterExercise", "com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/historyTestExam", "com.lorlanex.android.tiku.activity.HistoryTestExamActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        // Callers reach PaperBriefActivity through the path string /pagerBrief exactly as written
        // here.
        handler.register("", "", "/pagerBrief", "com.lorlanex.android.tiku.activity.PaperBriefActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        // /trialVideoPlay also goes without an interceptor.
        handler.register("", "", "/trialVideoPlay", "com.lorlanex.android.tiku.activity.VideoPlayerActivity", false);
        handler.register("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/excellentRecommendCourse", "com.lorlanex.android.tiku.activity.ExcellentRecommendCourseActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        // /messageCenter and /newgift below are the other two entries with no interceptor.
        handler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
        // /payWeb takes a LoginInterceptor, like most entries in this list.
        handler.register("", "", "/payWeb", "com.lorlanex.android.tiku.alipay.PayWebActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/newgift", "com.lorlanex.android.tiku.newgift.NewGiftActivity", false);
    }
}

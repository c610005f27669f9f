/*
 * Registers the question bank screens with the router by path and activity class name, all
 * unexported. Most routes are wrapped in a login check. Trial video, new gift, feedback, browse,
 * recommended course list and message center are registered without one.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_789e0b65c576980e8bd3e0368521591 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 题库
        handler.register("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false, new LoginInterceptor());
        // A fresh LoginInterceptor is created for each route, so no interceptor object is shared
        // between routes.
        handler.register("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new LoginInterceptor());
        // No interceptor is passed, so a trial video can be opened without a login check.
        handler.register("", "", "/trialVideoPlay", "com.lorlanex.android.tiku.activity.VideoPlayerActivity", false);
        handler.register("", "", "/historyTestExam", "com.lorlanex.android.tiku.activity.HistoryTestExamActivity", false, new LoginInterceptor());
        handler.register("", "", "/excellentRecommendCourse", "com.lorlanex.android.tiku.activity.ExcellentRecommendCourseActivity", false, new LoginInterceptor());
        handler.register("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new LoginInterceptor());
        handler.register("", "", "/pagerBrief", "com.lorlanex.android.tiku.activity.PaperBriefActivity", false, new LoginInterceptor());
        handler.register("", "", "/newGiftAct", "com.lorlanex.android.tiku.newgift.NewGiftActivity", false);
        handler.register("", "", "/selectJustExam", "com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity", false, new LoginInterceptor());
        handler.register("", "", "/selectExam", "com.lorlanex.android.tiku.ui.selectcategory.SelectExamActivity", false, new LoginInterceptor());
        handler.register("", "", "/feedBackActivity", "com.lorlanex.android.tiku.activity.FeedBackActivity", false);
        handler.register("", "", "/chapterExercise", "com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity", false, new LoginInterceptor());
        handler.register("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false);
        // The home screen needs login, so routing to /home from a logged-out state goes through
        // the login interceptor first.
        handler.register("", "", "/home", "com.lorlanex.android.tiku.ui.home.HomeActivity", false, new LoginInterceptor());
        handler.register("", "", "/recommendCourse", "com.lorlanex.android.tiku.ui.mall.RecommendCourseListActivity", false);
        handler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
        // The payment page is gated by login, while the recommended course list above is not.
        // Courses can therefore be browsed logged out through these routes, but the payment page
        // cannot be reached that way.
        handler.register("", "", "/payWeb", "com.lorlanex.android.tiku.alipay.PayWebActivity", false, new LoginInterceptor());
    }
}

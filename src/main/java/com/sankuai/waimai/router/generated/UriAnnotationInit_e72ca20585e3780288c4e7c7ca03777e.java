/*
 * Registers the question-bank module's screens with the router's UriAnnotationHandler. Each call
 * pairs a path with a fully qualified activity class name given as a string. Routes that pass a
 * LoginInterceptor get a new instance each. The trial video, new gift, feedback, browse,
 * recommended course and message center routes pass none.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Generated class, don't modify!
 */
public class UriAnnotationInit_e72ca20585e3780288c4e7c7ca03777e implements IUriAnnotationInit {
    
    @Override
    public void init(final UriAnnotationHandler handler) {
        
        // No interceptor is passed here, unlike most routes in this method.
        handler.register("", "", "/trialVideoPlay", "com.lorlanex.android.tiku.activity.VideoPlayerActivity", false);
        
        // The path text and the activity class name differ in spelling; the router uses the path
        // string exactly as written.
        handler.register("", "", "/pagerBrief", "com.lorlanex.android.tiku.activity.PaperBriefActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/excellentRecommendCourse", "com.lorlanex.android.tiku.activity.ExcellentRecommendCourseActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/historyTestExam", "com.lorlanex.android.tiku.activity.HistoryTestExamActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        // Like the feedback and browse routes below it, this registration passes no interceptor.
        handler.register("", "", "/newGiftAct", "com.lorlanex.android.tiku.newgift.NewGiftActivity", false);
        
        handler.register("", "", "/feedBackActivity", "com.lorlanex.android.tiku.activity.FeedBackActivity", false);
        
        handler.register("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false);
        
        // Class names are checked only when the router resolves them, so a moved or renamed
        // activity must be updated in its string here.
        handler.register("", "", "/home", "com.lorlanex.android.tiku.ui.home.HomeActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/selectExam", "com.lorlanex.android.tiku.ui.selectcategory.SelectExamActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/selectJustExam", "com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/recommendCourse", "com.lorlanex.android.tiku.ui.mall.RecommendCourseListActivity", false);
        
        handler.register("", "", "/chapterExercise", "com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        // A LoginInterceptor is attached here, as for most exam and course routes.
        handler.register("", "", "/payWeb", "com.lorlanex.android.tiku.alipay.PayWebActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        // The last route registered, and it has no interceptor.
        handler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    }
}

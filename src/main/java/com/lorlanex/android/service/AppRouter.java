package com.lorlanex.android.service;

import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * Static entry points that open app pages by router path, so callers do not depend on the activity
 * classes.
 */
public class AppRouter {

    public static void openAccountSecurity(Context context) {
        Router.a(context, "/accountSecurity");
    }

    public static void openUserInfo(Context context) {
        Router.a(context, "/userInfo");
    }

    /**
     * NEW_TASK lets this start from a context that is not an activity, such as the login
     * interceptor.
     */
    public static void openPasswordLogin(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/passwordLogin");
        request.b(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.h();
    }

    public static void openPhoneLogin(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/phoneLogin");
        request.b(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.h();
    }

    public static void openSelectIntentExam(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/selectIntentExam");
        request.h();
    }

    public static void openBindPhone(Context context) {
        Router.a(context, "/bindPhone");
    }

    public static void openTikuAppList(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/tikuAppList");
        request.h();
    }

    /**
     * Same path and flag as openPhoneLogin, plus a request code for a result.
     */
    public static void openPhoneLoginWithRequestCode(Context context, int requestCode) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/phoneLogin");
        request.b(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.a(requestCode);
        request.h();
    }

    public static void openBrowse(Context context, String url) {
        DefaultUriRequest request = new DefaultUriRequest(context,
                "/browse");
        request.b("extra_url", url);
        request.h();
    }

    public static void openTrialVideoPlay(Context context, String videoId,
                         String videoTitle, int lid, int cid, long startPlayTime) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/trialVideoPlay");
        request.b("url", videoId);
        request.b("name", videoTitle);
        // Mode is always 2 for trial playback, and the start position is passed as a long.
        request.b("mode", 2);
        request.b("lid", lid);
        request.b("cid", cid);
        request.a("position", startPlayTime);
        request.b(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.h();
    }

    public static void openHomeWithCourseTab(Context context, boolean explicitChangeTab) {
        DefaultUriRequest request = new DefaultUriRequest(context,
                "/home");
        request.b("extra_switch_course_tab", explicitChangeTab);
        // CLEAR_TOP returns to an existing home page instead of stacking a new one.
        request.b(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        request.h();
    }

    /**
     * The belong page and seat extras travel with the request to the detail page.
     */
    public static void openGoodsCourseDetail(Context context, int groupId,
                                             String belongPage, String belongSeat) {
        DefaultUriRequest request = new DefaultUriRequest(context,
                "/goodsCourseDetailAct");
        request.b("extra_group_id", groupId);
        request.b("extra_belong_page", belongPage);
        request.b("extra_belong_seat", belongSeat);
        request.h();
    }

    /**
     * Same path as openAddChatRecommendWithBanner, but this variant passes teacher JSON and has no
     * NEW_TASK flag.
     */
    public static void openAddChatRecommendWithTeacher(Context ctx,
                                String consultTeacherJson, String belongPage) {
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/addChatRecommendAct");
        request.b("extra_consult_teacher_json", consultTeacherJson);
        request.b("extra_belongPage", belongPage);
        request.h();
    }

    public static void openAddChatRecommendWithBanner(Context ctx, long bannerId,
                                        String pageName) {
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/addChatRecommendAct");
        request.a("extra_bannerId", bannerId);
        request.b("extra_title", pageName);
        request.b(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.h();
    }

    /**
     * Same path and extras as openWechatSale, plus the official-account flag.
     */
    public static void openWechatSaleOfficialAccount(Context ctx, String consultTeacherJson,
                                                     String belongPage, boolean officiaAccount) {
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/wechatsale");
        request.b("extra_consult_teacher_json", consultTeacherJson);
        request.b("extra_belongPage", belongPage);
        request.b("extra_isOfficiaAccount", officiaAccount);
        request.h();
    }

    public static void openWechatSale(Context ctx, String consultTeacherJson, String belongPage) {
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/wechatsale");
        request.b("extra_consult_teacher_json", consultTeacherJson);
        request.b("extra_belongPage", belongPage);
        request.h();
    }

}

/*
 * Static helpers that open app pages by router path. Plain pages go through Router.startUri, while
 * pages needing extras, intent flags or a request code build a DefaultUriRequest and start it. The
 * paths and extra keys must match what the target pages read, since nothing here checks them.
 * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context, so the
 * methods that set it unconditionally can be called with an application context.
 */
package com.lorlanex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class AppRouter {

    public static void openAccountSecurity(Context context) {
        Router.startUri(context, "/accountSecurity");
    }

    /** The user's delivery addresses. */
    public static void startAddressActivity(Context context) {
        Router.startUri(context, "/addressMan");
    }

    public static void openUserInfo(Context context) {
        Router.startUri(context, "/userInfo");
    }

    public static void openPasswordLogin(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/passwordLogin");
        // The flag lets login open from whatever context a caller has, such as the request context
        // that LoginInterceptor passes in.
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void openPhoneLogin(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/phoneLogin");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void openSelectIntentExam(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/selectIntentExam");
        request.start();
    }

    public static void openBindPhone(Context context) {
        Router.startUri(context, "/bindPhone");
    }

    public static void openTikuAppList(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/tikuAppList");
        request.start();
    }

    /**
     * Same path as openPhoneLogin, plus a request code for a result. The flag is set only when
     * the context is not an activity.
     */
    public static void openPhoneLoginWithRequestCode(Context context, int requestCode) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/phoneLogin");
        // Leaving the flag off for an activity keeps the login page in the caller's task, where
        // the result for requestCode can come back to it.
        if (!(context instanceof Activity)) {
            request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        request.activityRequestCode(requestCode);
        request.start();
    }

    public static void openBrowse(Context context, String url) {
        DefaultUriRequest request = new DefaultUriRequest(context,
                "/browse");
        // The browse page gets the address only through the extra_url key.
        request.putExtra("extra_url", url);
        request.start();
    }

    public static void openTrialVideoPlay(Context context, String videoId,
                         String videoTitle, int lid, int cid, long startPlayTime) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/trialVideoPlay");
        // The video id goes under the "url" key and the start time under "position". The mode is
        // always 2 here.
        request.putExtra("url", videoId);
        request.putExtra("name", videoTitle);
        request.putExtra("mode", 2);
        request.putExtra("lid", lid);
        request.putExtra("cid", cid);
        request.putExtra("position", startPlayTime);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void openHomeWithCourseTab(Context context, boolean explicitChangeTab) {
        DefaultUriRequest request = new DefaultUriRequest(context,
                "/home");
        // The tab is always 1. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
        // home activity so it is reused instead of stacked again.
        request.putExtra("extra_tab", 1);
        request.putExtra("extra_switch_course_tab", explicitChangeTab);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        request.start();
    }

    public static void openGoodsCourseDetail(Context context, int groupId,
                                             String belongPage, String belongSeat) {
        DefaultUriRequest request = new DefaultUriRequest(context,
                "/goodsCourseDetailAct");
        // The group id travels with the page and seat strings that the caller names.
        request.putExtra("extra_group_id", groupId);
        request.putExtra("extra_belong_page", belongPage);
        request.putExtra("extra_belong_seat", belongSeat);
        request.start();
    }

    public static void openAddChatRecommendWithTeacher(Context ctx,
                                String consultTeacherJson, String belongPage) {
        // This method shares its path with openAddChatRecommendWithBanner but uses different extra
        // keys. Unlike the banner variant, it sets no NEW_TASK flag.
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/addChatRecommendAct");
        request.putExtra("extra_consult_teacher_json", consultTeacherJson);
        request.putExtra("extra_belongPage", belongPage);
        request.start();
    }

    public static void openAddChatRecommendWithBanner(Context ctx, long bannerId,
                                        String pageName) {
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/addChatRecommendAct");
        request.putExtra("extra_bannerId", bannerId);
        request.putExtra("extra_title", pageName);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void openWechatSaleOfficialAccount(Context ctx, String consultTeacherJson,
                                                     String belongPage, boolean officiaAccount) {
        // This method differs from openWechatSale only by adding extra_isOfficiaAccount. Without
        // that key, the page sees its own default.
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/wechatsale");
        request.putExtra("extra_consult_teacher_json", consultTeacherJson);
        request.putExtra("extra_belongPage", belongPage);
        request.putExtra("extra_isOfficiaAccount", officiaAccount);
        request.start();
    }

    public static void openWechatSale(Context ctx, String consultTeacherJson, String belongPage) {
        DefaultUriRequest request = new DefaultUriRequest(ctx,
                "/wechatsale");
        request.putExtra("extra_consult_teacher_json", consultTeacherJson);
        request.putExtra("extra_belongPage", belongPage);
        request.start();
    }

    /** The account pages that app links open: changing the phone starts by verifying the old one. */
    public static class AccountRouter {

        /**
         * The request is started by path alone, with no extras or flags.
         */
        public static void openModifyPhone(Context context) {
            Router.startUri(context, "/verifyOldPhone");
        }

        public static void openModifyPassword(Context context) {
            Router.startUri(context, "/modifyPassword");
        }
    }
}

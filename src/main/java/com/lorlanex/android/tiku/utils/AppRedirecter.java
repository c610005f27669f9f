/*
 * Resolves app link strings into navigation. There are two ways in: createRedirectIntent returns
 * an Intent for the caller to start, while redirect and shouldOverrideUrl go through the private
 * jump, which starts the screen itself and returns a handled flag. Links starting with "http" go
 * to the in-app browser, but in jump known course and live web addresses are first tried as native
 * pages by handleGoodsDetail. Other links are parsed as a Uri and dispatched on the host
 * ("enterclass", "redirect", "miniprogram", and in jump also "home"), then for "redirect" and
 * "home" on the last path segment. jump asks the RedirectManager singleton first and uses its own
 * table only when that returns false.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tiku.selfstudy.R;
import com.zaltenex.newclass.mall.examchannel.ExamChannelActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity;
import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.lorlanex.android.liveplatform.LiveParams;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.activity.ExcellentRecommendCourseActivity;
import com.lorlanex.android.tiku.activity.HistoryTestExamActivity;
import com.lorlanex.android.tiku.activity.NewBrushRankActivity;
import com.lorlanex.android.tiku.activity.PaperBriefActivity;
import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;
import com.lorlanex.android.tiku.activity.WelcomeActivity;
import com.lorlanex.android.tiku.alipay.PayWebActivity;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;
import com.lorlanex.android.tiku.ui.mycourse.MyCourseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppRedirecter {

    /**
     * Builds the Intent for a link without starting it. It returns null for an empty link, for a
     * web link (opened in the browser here as a side effect), for a mini-program link (WeChat is
     * launched directly), for an unknown host or segment, and for a "course" link whose id is not
     * positive. Example: host "redirect", last segment "mokao_paper" and paperId=12 give the paper
     * brief intent for "12".
     */
    public static Intent createRedirectIntent(Context context, String url,
                                              String belong, String sessionId, String openFrom, String tenantId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Any link beginning with "http", https included, is treated as a web page and never
        // reaches the host dispatch below.
        if (url.startsWith("http")) {
            BrowseActivity.openUrl(context, url);
            return null;
        }

        YLog.info("", "redirect url: " + url);

        Uri uri = Uri.parse(url);
        String scheme = uri.getHost();
        Intent intent = null;

        if (TextUtils.equals(scheme, "enterclass")) {
            // sid and ssid must both be numeric, or Long.valueOf throws NumberFormatException out
            // of this method; lessonId and roomId fall back to 0 through getLongParams.
            long subjectId = Long.valueOf(uri.getQueryParameter("sid"));
            long courseId = Long.valueOf(uri.getQueryParameter("ssid"));
            long lessonId = getLongParams(uri, "lessonId");
            long roomId = getLongParams(uri, "roomId");
            LiveParams liveParams = new LiveParams(subjectId, courseId,
                    lessonId, "", roomId);
            intent = LiveActivityProxy.createIntent(context, liveParams);
        } else if (TextUtils.equals(scheme, "redirect")) {
            String lastPathSegment = uri.getLastPathSegment();
            if ("live".equals(lastPathSegment)) {
                // Index 1 is the same value jump passes to HomeActivity.start for a "live" link.
                intent = ActUtils.buildHomeIntent(context, 1);
            } else if ("goods".equals(lastPathSegment)) {
                int goodsId = URLUtils.getIntQueryParameter(uri, "id");
                intent = IntentUtils.createGoodsDetailActivityIntent(context, goodsId, sessionId, openFrom, tenantId);
            } else if ("course".equals(lastPathSegment)) {
                int courseId = URLUtils.getIntQueryParameter(uri, "courseid");
                // A course id that is not positive leaves intent null.
                if (courseId > 0) {
                    intent = IntentUtils.createGoodsDetailActivityIntent(context, courseId, sessionId, openFrom, tenantId);
                }
            } else if ("exercise".equals(lastPathSegment)) {
                String titleWithId = uri.getQueryParameter("chapter");
                intent = new Intent(context, CategoryChapterExerciseActivity.class);
                // The chapter parameter is passed through unparsed as arrow_title, and is null if
                // the link has no chapter parameter.
                intent.putExtra("arrow_title", titleWithId);
                intent.putExtra("permission", 0);
            } else if ("mokao".equals(lastPathSegment)) {
                intent = HistoryTestExamActivity.createIntent(context,
                        context.getString(R.string.history_test_exam_paper));
            } else if ("activeQBox".equals(lastPathSegment)) {
                intent = new Intent(context, PayWebActivity.class);
            } else if ("mokao_paper".equals(lastPathSegment)) {
                String paperID = uri.getQueryParameter("paperId");
                intent = PaperBriefActivity.createIntent(context, paperID);
            } else if ("activity".equals(lastPathSegment)) {
                String activityId = uri.getQueryParameter("activityId");
                // Integer.valueOf throws NumberFormatException here for a missing or non-numeric
                // activityId, whereas jump returns false for the same link.
                intent = ExcellentRecommendCourseActivity.newIntent(context, Integer.valueOf(activityId), belong);
            } else if ("wanrenmokao".equals(lastPathSegment)) {
                String examId = uri.getQueryParameter("exam_id");
                long id = Long.valueOf(examId);
                // The static flag is set to true when the link comes from the welcome screen and
                // is not reset anywhere in this class.
                if (context instanceof WelcomeActivity) {
                    TenThousandSimExamActivity.isFromWelcome = true;
                }
                intent = TenThousandSimExamActivity.createIntent(context, id);
            } else if ("brush_question".equals(lastPathSegment)) {
                intent = NewBrushRankActivity.createIntent(context);
            } else {
                LogUtils.w(context, "unknown this url: " + url);
            }
        } else if ("miniprogram".equals(scheme)) {
            final String userName = uri.getQueryParameter("id");
            // The path is everything after the first "path=" up to the end of the link, so it must
            // be the last parameter; any parameter after it becomes part of the path. Example:
            // ?id=g1&path=a%2Fb gives "a/b" after decoding.
            int pathIndex = uri.toString().indexOf("path=");
            String pathResult = pathIndex < 0 ? "" : uri.toString().substring(pathIndex + 5, url.length());
            try {
                // UTF-8 is always supported by Java, so the catch only logs, and on failure the
                // undecoded path is kept.
                pathResult = URLDecoder.decode(pathResult,"UTF-8");
            } catch (UnsupportedEncodingException ignore) {
                YLog.warn("", "miniprogram decode path error ");
                YLog.error("", ignore);
            }
            final String path = pathResult;
            // Without an id nothing is sent. In both cases intent stays null, because the mini
            // program is launched through the WeChat API, not an Intent.
            if (!TextUtils.isEmpty(userName)) {
                IWXAPI api = WXAPIFactory.createWXAPI(context, Manifest.getWxAppId(context));
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName; // 填小程序原始id
                if (!TextUtils.isEmpty(path)) {
                    req.path = path;  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                }
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } else {
                YLog.warn("", "miniprogram id is empty! ");
            }
        } else {
            LogUtils.w(context, "unknown this url: " + url);
        }
        return intent;
    }

    /**
     * Returns 0 when the parameter is absent or not an int, since Integer.valueOf(null) throws and
     * every exception is swallowed.
     */
    private static int getIntParams(Uri uri, String param) {
        try {
            return Integer.valueOf(uri.getQueryParameter(param));
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Same fallback as getIntParams for longs: 0 for a missing, empty or non-numeric parameter, so
     * callers cannot tell a real 0 from an absent value.
     */
    public static long getLongParams(Uri uri, String param) {
        try {
            return Long.valueOf(uri.getQueryParameter(param));
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Tries to open a native page for known course and live web addresses, matched by substring
     * anywhere in the URL. It returns true only when a page was started, so otherwise the caller
     * falls back to the browser. Example: .../zhibo/mobile/section/123 starts the live detail for
     * 123, while a last segment of "abc" or "0" returns false.
     */
    private static boolean handleGoodsDetail(Context context, String url,
                                             String belong, String sessionId, String extraTag) {
        boolean handled = false;
        Uri uri = Uri.parse(url);
        // Under ke/class the last segment decides: "detail" reads gid and "channel" reads examId;
        // any other segment leaves handled false.
        if (url.contains("m.edu.example/ke/class")) {
            String lastPathSegment = uri.getLastPathSegment();
            if ("detail".equals(lastPathSegment)) {
                int goodsId = URLUtils.getIntQueryParameter(uri, "gid");
                if (goodsId > 0) {
                    GoodsDetailActivity.startWithSeat(context, goodsId, belong, sessionId, extraTag);
                    handled = true;
                }
            } else if ("channel".equals(lastPathSegment)) {
                int examId = URLUtils.getIntQueryParameter(uri, "examId");
                if (examId > 0) {
                    ExamChannelActivity.start(context, examId, belong, sessionId, null, extraTag);
                    handled = true;
                }
            }
        } else if (url.contains("m.edu.example/ke/detail")) {
            int goodsId = URLUtils.getIntQueryParameter(uri, "group_id");
            if (goodsId > 0) {
                GoodsDetailActivity.startWithSeat(context, goodsId, belong, sessionId, extraTag);
                handled = true;
            }
        } else if (url.contains("m.edu.example/zhibo/mobile/section")
                || url.contains("www.edu.example/zhibo/section")) {
            String lastPathSegment = uri.getLastPathSegment();
            // An address with no path segments returns false here, before any parsing.
            if (lastPathSegment == null) {
                return false;
            }

            // A last path segment that is not numeric is not handled.
            int goodsId;
            try {
                goodsId = Integer.parseInt(lastPathSegment);
            } catch (NumberFormatException e) {
                return false;
            }
            if (goodsId > 0) {
                GoodsLiveDetailActivity.start(context, goodsId);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Starts a prepared Intent only when the user is logged in; otherwise the Intent is not
     * started and the password login screen opens instead. FLAG_ACTIVITY_NEW_TASK lets the start
     * work when context is not an Activity.
     */
    private static void jump(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        if (UserHelper.isLogined(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            AppRouter.openPasswordLogin(context);
        }
    }

    /**
     * Public entry that both navigates and reports whether the link was consumed; the rules are in
     * jump.
     */
    public static boolean redirect(Context context, String url, String belong, String sessionId,
                                   String openFrom, String tenantId) {
        return jump(context, url, belong, sessionId, openFrom, tenantId);
    }

    /**
     * Web links return false so the caller can load them itself. Other links are dispatched with
     * no belong, session, source or tenant values, and the result tells whether they were
     * consumed.
     */
    public static boolean shouldOverrideUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http")) {
            return false;
        } else {
            return jump(context, url, null, null, null, null);
        }
    }

    /**
     * Returns true when a screen was started or WeChat was asked to open a mini program, and false
     * for an empty, unknown or unparsable link. A web link always returns true, because it is
     * shown either natively or in the browser.
     */
    private static boolean jump(Context context, String url,
                                String belong, String sessionId, String openFrom, String tenantId) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http")) {
            // For a matching web address, a native course or live page takes precedence over the
            // browser.
            if (!handleGoodsDetail(context, url, sessionId, openFrom, tenantId)) {
                BrowseActivity.openUrl(context, url);
            }
            return true;
        }

        YLog.info("", "redirect url: " + url);

        Uri uri = Uri.parse(url);
        String scheme = uri.getHost();

        // RedirectManager is consulted before the built-in table, so a link it handles never
        // reaches the branches below, even if its host is listed there.
        boolean handled = RedirectManager.getInstance().redirect(context, url,
                belong, sessionId, openFrom, tenantId);
        if (handled) {
            return handled;
        } else {
            if (TextUtils.equals(scheme, "enterclass")) {
                long subjectId;
                long courseId;
                try {
                    // Unlike createRedirectIntent, a bad sid or ssid is caught here and the link
                    // is reported as unhandled.
                    subjectId = Long.valueOf(uri.getQueryParameter("sid"));
                    courseId = Long.valueOf(uri.getQueryParameter("ssid"));
                } catch (NumberFormatException e) {
                    return false;
                }
                long lessonId = getLongParams(uri, "lessonId");
                long roomId = getLongParams(uri, "roomId");
                LiveParams liveParams = new LiveParams(subjectId, courseId,
                        lessonId, "", roomId);
                LiveActivityProxy.launch(context, liveParams);
                handled = true;
            } else if (TextUtils.equals(scheme, "redirect")) {
                String lastPathSegment = uri.getLastPathSegment();
                if ("live".equals(lastPathSegment)) {
                    HomeActivity.start(context, 1);
                    handled = true;
                } else if ("goods".equals(lastPathSegment)) {
                    int goodsId = URLUtils.getIntQueryParameter(uri, "id");
                    // No positive check is made on the goods id here, unlike the "course" branch.
                    GoodsDetailActivity.startWithSeat(context, goodsId, sessionId, openFrom, tenantId);
                    handled = true;
                } else if ("course".equals(lastPathSegment)) {
                    int courseId = URLUtils.getIntQueryParameter(uri, "courseid");
                    if (courseId > 0) {
                        GoodsDetailActivity.startWithSeat(context, courseId, sessionId, openFrom, tenantId);
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else if ("exercise".equals(lastPathSegment)) {
                    String titleWithId = uri.getQueryParameter("chapter");
                    CategoryChapterExerciseActivity.start(context, titleWithId);
                    handled = true;
                } else if ("mokao".equals(lastPathSegment)) {
                    HistoryTestExamActivity.start(context,
                            context.getString(R.string.history_test_exam_paper));
                    handled = true;
                } else if ("activeQBox".equals(lastPathSegment)) {
                    PayWebActivity.start(context);
                    handled = true;
                } else if ("mokao_paper".equals(lastPathSegment)) {
                    String paperID = uri.getQueryParameter("paperId");
                    PaperBriefActivity.openByRouter(context, paperID);
                    handled = true;
                } else if ("activity".equals(lastPathSegment)) {
                    String activityId = uri.getQueryParameter("activityId");
                    int parsedActivityId;
                    try {
                        parsedActivityId = Integer.valueOf(activityId);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    ExcellentRecommendCourseActivity.openFromRouter(context, parsedActivityId, belong);
                    handled = true;
                } else if ("wanrenmokao".equals(lastPathSegment)) {
                    String examId = uri.getQueryParameter("exam_id");
                    // The id is parsed here, so a bad exam_id leaves the link unhandled.
                    long id;
                    try {
                        id = Long.valueOf(examId);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    if (context instanceof WelcomeActivity) {
                        TenThousandSimExamActivity.isFromWelcome = true;
                    }
                    // This opens MockExamActivity, not the screen createRedirectIntent targets.
                    // The parsed id is turned back into a string, which normalises it: exam_id=007
                    // becomes "7".
                    MockExamActivity.start(context, String.valueOf(id));
                    handled = true;
                } else if ("brush_question".equals(lastPathSegment)) {
                    NewBrushRankActivity.launchByRouter(context);
                    handled = true;
                } else {
                    LogUtils.w(context, "unknown this url: " + url);
                    handled = false;
                }
            } else if ("miniprogram".equals(scheme)) {
                final String userName = uri.getQueryParameter("id");
                int pathIndex = uri.toString().indexOf("path=");
                // Same path extraction as in createRedirectIntent; handled becomes true only when
                // an id is present and the request has been sent.
                String pathResult = pathIndex < 0 ? "" : uri.toString().substring(pathIndex + 5, url.length());
                try {
                    pathResult = URLDecoder.decode(pathResult,"UTF-8");
                } catch (UnsupportedEncodingException ignore) {
                    YLog.warn("", "miniprogram decode path error ");
                    YLog.error("", ignore);
                }
                final String path = pathResult;
                if (!TextUtils.isEmpty(userName)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, Manifest.getWxAppId(context));
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 填小程序原始id
                    if (!TextUtils.isEmpty(path)) {
                        req.path = path;  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    }
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    handled = true;
                } else {
                    YLog.warn("", "miniprogram id is empty! ");
                }
            } else if ("home".equals(scheme)) {
                // A "home" link with a last segment other than "tab" or "study" stays unhandled.
                String lastPathSegment = uri.getLastPathSegment();
                if ("tab".equals(lastPathSegment)) {
                    // The index in the link counts from 1 while HomeActivity takes it from 0, so
                    // index=2 opens 1; a missing or bad index gives 0 and so -1.
                    int index = getIntParams(uri, "index");
                    HomeActivity.start(context, index - 1);
                    handled = true;
                } else if ("study".equals(lastPathSegment)) {
                    MyCourseActivity.start(context);
                    handled = true;
                }
            } else {
                LogUtils.w(context, "unknown this url: " + url);
            }
        }

        return handled;
    }
}

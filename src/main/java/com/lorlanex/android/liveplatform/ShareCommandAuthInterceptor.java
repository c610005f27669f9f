/*
 * Gates routing into a live room opened from a share: when the route's intent extras carry share
 * info and a share key, it asks the server whether the current account has authority for that
 * class and shows a dialog whose buttons decide the route. Requests without both extras pass
 * straight through. An authorised user may continue; an unauthorised one is either stopped with a
 * notice or, when a purchase page exists, has the share key written as cookies and is sent to that
 * page while the route ends with -1. The share key is kept in a field between interception and the
 * button click.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.ShareInfo;
import com.velrono.data.server.response.CheckAuthorityRes;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.yy.android.educommon.log.YLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareCommandAuthInterceptor implements UriInterceptor {

    /**
     * Set on every intercept that has an extras bundle and read later by the buy button's
     * listener, so at click time it holds the key of the most recent intercepted request.
     */
    private String shareKey;

    @Override
    public void intercept(UriRequest request, final UriCallback callback) {
        // The router keeps the original intent extras under this field name; no bundle means this
        // is not a share entry, so routing simply continues.
        Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
        if (bundle == null) {
            callback.onNext();
            return;
        }

        final ShareInfo.ListBean shareInfoBean = bundle.getParcelable("extra_share_info_bean");
        shareKey = bundle.getString("extra_share_key", null);
        // Both the share info and a non-empty key are needed for the check; if either is missing
        // the route continues unchecked.
        if (shareInfoBean == null || TextUtils.isEmpty(shareKey)) {
            callback.onNext();
            return;
        }

        // The request context must be an Activity; any other context type fails this cast.
        checkShareAuthority((Activity) request.getContext(), shareInfoBean, request, callback);
    }

    public void checkShareAuthority(final Activity activity, final ShareInfo.ListBean shareInfoBean, final UriRequest request, final UriCallback callback) {

        // The authority request runs on a new thread and its results are observed on the main
        // thread, so the dialog code below runs on the UI thread.
        DataApiFactory.getInstance()
                .getServerApi().checkAuthority(shareInfoBean.clsId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckAuthorityRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging is skipped for a finishing activity, but the route still ends
                        // with the error message and -1 either way.
                        if (activity.isFinishing() == false) {
                            YLog.error(this, e);
                        }
                        request.setErrorMessage("鉴权异常，无法进入直播");
                        callback.onComplete(-1);
                    }

                    @Override
                    public void onNext(CheckAuthorityRes checkAuthorityRes) {
                        if (activity.isFinishing() == false) {
                            showAuthorityDialog(activity, request, callback, shareInfoBean, checkAuthorityRes);
                        } else {
                            callback.onComplete(-1); //页面已销毁，直接结束进入直播页的路由
                        }
                    }
                });
    }

    private void showAuthorityDialog(final Activity activity, final UriRequest request, final UriCallback callback, final ShareInfo.ListBean shareInfoBean, CheckAuthorityRes checkAuthorityRes) {
        // An authorised user only gets a confirmation, and routing continues only when the right
        // button is pressed.
        if (checkAuthorityRes.isAuthority()) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String content = activity.getString(R.string.message_enter_channel, shareInfoBean.course_name);
            // For a class that has not started yet, the default message is replaced by one giving
            // the start time formatted as yyyy-MM-dd HH:mm:ss in the device locale.
            if (System.currentTimeMillis() < shareInfoBean.start_time) {
                content = "该课程将于" + dateFormat.format(new Date(shareInfoBean.start_time)) + "开始,是否现在进入直播间";
            }

            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setTitle(R.string.tips);
            builder.setMessage(content);
            builder.setLeftButton("否", null);
            builder.setRightButton("是", new CommonDialog.OnButtonClickListener() {
                @Override
                public void onClick(CommonDialog dialog, int which) {
                    callback.onNext();
                }
            });
            builder.show();
        } else {
            // With no purchase page url, the user only sees a notice, and confirming it ends the
            // route with -1.
            if (TextUtils.isEmpty(shareInfoBean.activity_url)) {
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setTitle(R.string.tips);
                builder.setMessage(activity.getString(R.string.message_official_buy_course));
                builder.setRightButton(activity.getString(R.string.ok), new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, int which) {
                        callback.onComplete(-1);
                    }
                });
                builder.show();

            } else {
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setTitle(R.string.tips);
                builder.setMessage(activity.getString(R.string.message_buy_course));
                builder.setRightButton(activity.getString(R.string.buy), new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, int which) {
                        // The share key is set as a cookie on two domains before the purchase page
                        // opens, so requests from those domains carry it.
                        String primaryDomainCookie = "shareInfoKey=" + shareKey + "; Domain=.learnsite.example;";
                        String secondaryDomainCookie = "shareInfoKey=" + shareKey + "; Domain=.coursehub.example;";
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setCookie("learnsite.example", primaryDomainCookie);
                        cookieManager.setCookie("coursehub.example", secondaryDomainCookie);
                        // The cookies are written to storage with flush() on API 21 and above and
                        // CookieSyncManager below, before the browser is opened.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cookieManager.flush();
                        else CookieSyncManager.getInstance().sync();

                        AppRouter.openBrowse(activity, shareInfoBean.activity_url);
                        // The live-room route ends with -1 even though the purchase page opens,
                        // because the user goes to the browser instead of the live room.
                        callback.onComplete(-1);
                    }
                });
                builder.show();
            }
        }
    }
}

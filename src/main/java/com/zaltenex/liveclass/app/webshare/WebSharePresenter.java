/*
 * Decides whether the shared web page is shown and which address it loads. Whenever a stage-0
 * change, a message, a suite start or a non-NONE app-using event arrives, it re-reads the suite
 * service's current app id and share URL. Each refresh compares that pair with the last pair it
 * acted on and calls the view only when something changed. An item-done callback hides the view
 * and clears the stored pair. The suite listener is registered in the constructor and removed in
 * destroy, and the bus subscription ends when the base presenter's observable emits.
 */
package com.zaltenex.liveclass.app.webshare;

import android.text.TextUtils;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebSharePresenter extends RxPresenter implements WebShareContract.Presenter {

    private WebShareContract.View view;

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    /**
     * These two fields hold the last app-id match and share URL that refreshShareState acted on.
     * Starting at false and empty means a first refresh that finds a non-WEB_SHARE app and an
     * empty URL changes nothing.
     */
    private boolean teacherSelected = false;
    private String shareUrl = "";

    public WebSharePresenter(SuiteService suiteService) {
        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onStageChanged(int stage) {
                if (stage == 0) {
                    refreshShareState();
                }
            }

            @Override
            public void onMessage(String msg) {
                refreshShareState();
            }

            @Override
            public void onSuiteStart() {
                refreshShareState();
            }

            // Hides the page and forgets its state, so a later refresh with the same page shows it
            // again.
            @Override
            public void onItemDone(int contentType) {
                if (view != null) {
                    view.hideWebShare();
                }
                teacherSelected = false;
                shareUrl = "";
            }
        };
        this.suiteService.addListener(suiteListener);

        RxBus.getDefault().toObservable(OnAppUsingEvent.class)
                .takeUntil(getObservable())
                .filter(new Func1<OnAppUsingEvent, Boolean>() {
                    @Override
                    public Boolean call(OnAppUsingEvent event) {
                        // Events whose using count equals AppId.NONE are dropped. Any other value
                        // triggers a refresh, which reads the app id from the suite service rather
                        // than from the event.
                        return event.getUsingCount() != AppId.NONE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        refreshShareState();
                    }
                });
    }

    @Override
    public void attachView(WebShareContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    private void refreshShareState() {
        // Returning before anything is stored means events that arrive while detached leave the
        // remembered pair as it was.
        if (view == null) {
            return;
        }

        boolean isTeacher = suiteService.getAppId() == AppId.WEB_SHARE;
        String url = suiteService.getShareWebUrl();
        // The URL compare ignores letter case. For example, with the app id still WEB_SHARE and
        // the URL going from "A.com" to "a.com", the refresh stops here and the page is not
        // reloaded.
        if (teacherSelected == isTeacher
                && shareUrl.equalsIgnoreCase(url)) {
            return;
        }

        teacherSelected = isTeacher;
        shareUrl = url;
        // When the app id is not WEB_SHARE, the new URL is still stored, but the view is only
        // hidden and nothing is loaded.
        if (teacherSelected) {
            view.showWebShare();
            view.showWebUrl(toFullUrl(shareUrl));
        } else {
            view.hideWebShare();
        }
    }

    private String toFullUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://")
                    && !url.startsWith("https://")) {
                url = "http://" + url;
            }
        }
        return url;
    }
}

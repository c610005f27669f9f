/*
 * Chooses which class-state page the course view shows by reacting to suite and whiteboard events.
 * A stage change to 0 with a teacher present, or a pending item, shows the second URL and hides it
 * after five seconds. A finished item shows the third URL with no timeout, and a whiteboard
 * view-URI change hides the content. Listeners are registered in the constructor and removed only
 * in destroy; detachView drops just the view and the pending timer, so events arriving between
 * detach and destroy reach no view.
 */
package com.zaltenex.liveclass.app.course;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CoursePresenter implements CourseContract.Presenter {
    private CourseService courseService;
    private SuiteService suiteService;
    private WhiteboardService whiteboardService;
    private CourseContract.View view;
    private SuiteListener suiteListener;
    private WhiteboardListener whiteboardListener;
    private Subscription delaySubscription;

    public CoursePresenter(CourseService courseService, SuiteService suiteService,
                           WhiteboardService whiteboardService) {
        this.courseService = courseService;
        this.suiteService = suiteService;
        this.whiteboardService = whiteboardService;
        this.suiteListener = new SuiteListenerImpl() {
            @Override
            public void onStageChanged(int stageId) {
                // Only stage 0 with a nonzero teacher uid triggers a load; other stages are
                // ignored.
                if (stageId == 0 && CoursePresenter.this.suiteService.getTeacherUid() != 0) {
                    loadUrlAndDelayHide();
                }
            }

            @Override
            public void onItemPending(int itemId) {
                loadUrlAndDelayHide();
            }

            @Override
            public void onItemDone(int itemId) {
                loadAlternateUrl();
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onViewUriChanged(String viewUri) {
                hideContent();
            }
        };
        this.whiteboardService.addListener(whiteboardListener);
    }

    @Override
    public void attachView(CourseContract.View v) {
        this.view = v;

        // Once the course has started, attaching shows nothing until a suite or whiteboard event
        // arrives.
        if (!courseService.isStarted()) {
            loadDefaultUrl();
        }
    }

    @Override
    public void detachView() {
        this.view = null;
        cancelDelayedHide();
    }

    @Override
    public void destroy() {
        this.suiteService.removeListener(suiteListener);
        this.suiteListener = null;
        this.whiteboardService.removeListener(whiteboardListener);
        this.whiteboardListener = null;
        cancelDelayedHide();
    }

    private void loadDefaultUrl() {
        showUrl(courseService.getClassStateUrl0());
    }

    /**
     * Order matters: showUrl cancels any earlier timer and then scheduleHide starts a fresh one;
     * reversing the two would cancel the new timer at once.
     */
    private void loadUrlAndDelayHide() {
        showUrl(courseService.getClassStateUrl1());
        scheduleHide();
    }

    private void loadAlternateUrl() {
        showUrl(courseService.getClassStateUrl2());
    }

    /**
     * Any new URL cancels a pending hide, so onItemDone three seconds after onItemPending keeps
     * the third URL instead of hiding it two seconds later.
     */
    private void showUrl(String url) {
        cancelDelayedHide();

        if (view != null) {
            view.showUrl(url);
        }
    }

    private void hideContent() {
        cancelDelayedHide();

        if (view != null) {
            view.hideContent();
        }
    }

    private void scheduleHide() {
        cancelDelayedHide();

        // Fires once on the main thread after five seconds and hides the content only if a view is
        // still attached.
        delaySubscription = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimeout(aLong);
                    }

                    private void onTimeout(Long aLong) {
                        if (view != null) {
                            view.hideContent();
                        }
                    }
                });
    }

    private void cancelDelayedHide() {
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
            delaySubscription = null;
        }
    }
}

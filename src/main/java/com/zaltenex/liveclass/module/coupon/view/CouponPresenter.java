/*
 * Bridges the suite service and the coupon view. A suite listener registered in the constructor
 * turns coupon id changes into page refreshes and dialog toggles, and closes the dialog when a
 * refresh finishes. A bus subscription opens the dialog on request. The view can be attached or
 * detached at any time, so the callbacks check it for null. Claims made in the page are reported
 * back to the suite service.
 */
package com.zaltenex.liveclass.module.coupon.view;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.service.course.CourseService;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CouponPresenter extends RxPresenter implements CouponContract.Presenter {

    private CouponContract.View view;
    private SuiteService suiteService;
    private LiveClassLauncher launcher;
    private CourseService courseService;
    /**
     * Kept so destroy can remove this same instance from the suite service.
     */
    private SuiteListener listener;


    public CouponPresenter(SuiteService suiteService, LiveClassLauncher launcher, CourseService courseService) {
        this.suiteService = suiteService;
        this.launcher = launcher;
        this.courseService = courseService;
        this.listener = new SuiteListenerImpl() {
            @Override
            public void onIdListChanged(boolean show, List<Integer> couponIds) {
                updateCoupons(show, couponIds);
            }

            @Override
            public void onRefreshDone() {
                if(view != null) {
                    view.hideDialog();
                }
            }
        };
        this.suiteService.addListener(listener);

        // Detail requests arrive on the bus. takeUntil ends the subscription once the presenter's
        // getObservable() stream emits, and the dialog is shown on the main thread.
        RxBus.getDefault().toObservable(ShowCouponDetailEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowCouponDetailEvent>() {
                    @Override
                    public void call(ShowCouponDetailEvent showCouponDetailEvent) {
                        if(view != null) {
                            view.showDialog();
                        }
                    }
                });
    }


    @Override
    public void attachView(CouponContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.suiteService.removeListener(listener);
        this.listener = null;
    }

    /**
     * Needs an attached view. It reports the claim with the course's server time and lesson mode,
     * then reloads the page with the ids the suite service now holds, not the claimed ones.
     */
    @Override
    public void onCouponsReceived(List<Integer> couponIds) {
        suiteService.reportCouponReceived(couponIds, courseService.getServerTime(), courseService.getLessonMode());
        view.showCoupons(suiteService.getCouponIds(), launcher.getAppId(), launcher.getAppVer(), launcher.getAppToken());

    }

    /**
     * Always refreshes the page, then sets the dialog: show=true with [3, 7] opens it, an empty or
     * null list closes it, and show=false with a non-empty list leaves it as it was.
     */
    private void updateCoupons(boolean show, List<Integer> couponIds) {
        if(view == null) {
            return;
        }
        view.showCoupons(couponIds, launcher.getAppId(), launcher.getAppVer(), launcher.getAppToken());
        if(show && couponIds != null && couponIds.size() > 0) {
            view.showDialog();
        }
        if(couponIds == null || couponIds.size() <= 0) {
            view.hideDialog();
        }
    }
}

/*
 * The listener is added to the SuiteService in the constructor and removed in destroy, so it lasts
 * as long as the presenter, while the view comes and goes with attachView and detachView. Every
 * view call is guarded by a null check, so broadcasts that arrive with no view are dropped, not
 * queued. Coupon lists always go to the view with the launcher's app id, version and token.
 */
package com.zaltenex.edu.module.coupon.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;

import java.util.List;

/**
 * The edu class's coupons (the live class's CouponView): the teacher's coupon push fills the
 * dialog and opens it, "no more coupons" closes it, and received coupons are reported back.
 */
public class CouponPresenter extends EventPresenter
        implements com.zaltenex.liveclass.module.coupon.view.CouponContract.Presenter {
    private com.zaltenex.liveclass.module.coupon.view.CouponContract.View view;
    private final SuiteService suiteService;
    private final EduLauncher launcher;
    private final CourseService courseService;
    private final SuiteListener listener;

    public CouponPresenter(SuiteService suiteService, EduLauncher launcher, CourseService courseService) {
        this.suiteService = suiteService;
        this.launcher = launcher;
        this.courseService = courseService;
        // An anonymous SuiteListenerImpl overrides only the two coupon broadcasts.
        listener = new SuiteListenerImpl() {
            @Override
            public void onCouponPushBroadcast(boolean enable, List<Integer> couponIds) {
                updateCoupons(enable, couponIds);
            }

            @Override
            public void onNoMoreCouponBroadcast() {
                if (view != null) {
                    view.hideDialog();
                }
            }
        };
        suiteService.addListener(listener);
    }

    @Override
    public void attachView(com.zaltenex.liveclass.module.coupon.view.CouponContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first, then removing the listener stops broadcasts from reaching this
        // presenter.
        suiteService.removeListener(listener);
    }

    /**
     * Opens the dialog with the coupons the view already holds; ignored when no view is attached.
     */
    public void onEventMainThread(ShowCouponDetailEvent event) {
        if (view != null) {
            view.showDialog();
        }
    }

    @Override
    public void onCouponsReceived(List<Integer> couponIds) {
        // Reports the received ids with the current time in milliseconds and the user's uid. The
        // view is then refreshed from the suite's full coupon list, not from couponIds.
        suiteService.reportCouponReceived(couponIds, System.currentTimeMillis(), courseService.getMyUid());
        if (view != null) {
            view.showCoupons(suiteService.getCouponIds(), launcher.getAppId(), launcher.getAppVersion(), launcher.getAppToken());
        }
    }

    /**
     * The list is always shown first. For example, enable false with ids [1, 2] updates the list
     * but leaves the dialog as it is, and a null or empty list hides the dialog whatever enable
     * says.
     */
    private void updateCoupons(boolean show, List<Integer> couponIds) {
        if (view == null) {
            return;
        }
        view.showCoupons(couponIds, launcher.getAppId(), launcher.getAppVersion(), launcher.getAppToken());
        if (couponIds == null || couponIds.isEmpty()) {
            view.hideDialog();
        } else if (show) {
            view.showDialog();
        }
    }
}

/*
 * Feeds the title bar with live class state from several components and from bus events. The
 * constructor registers a course listener and six bus subscriptions. Each subscription is
 * delivered on the main thread and forwards one kind of change to the view when one is attached.
 * setView pushes the current values so a newly attached view starts consistent; after that only
 * changes arrive. release() detaches the view and leaves the subscriptions and the listener in
 * place. destroy() removes the course listener, and the subscriptions end once getObservable()
 * emits.
 */
package com.zaltenex.liveclass.module.title.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.courseware.CoursewareComponent;
import com.zaltenex.liveclass.component.courseware.message.OnCoursewareDownloadVisibleChangedEvent;
import com.zaltenex.liveclass.component.goods.GoodsComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.component.setting.SettingComponent;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import com.zaltenex.liveclass.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.liveclass.module.notice.message.OnNotifyNoticesChangedEvent;
import com.zaltenex.liveclass.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.service.course.CourseListener;
import com.zaltenex.liveclass.service.course.CourseListenerImpl;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TitlePresenter extends RxPresenter implements TitleContract.Presenter {

    private TitleContract.View view;

    /**
     * Source of the class title and online count; the listener registered on it is removed in
     * destroy().
     */
    private CourseService courseService;
    private CourseListener courseListener;
    private CameraComponent cameraComponent;
    private MicComponent micComponent;
    private SignalComponent signalComponent;
    private SettingComponent settingComponent;
    private NoticeComponent noticeComponent;
    private GoodsComponent goodsComponent;
    private CoursewareComponent coursewareComponent;

    /**
     * Consulted only in setView, to decide whether the share entry stays visible.
     */
    private LiveClassLauncher launcher;

    public TitlePresenter(CourseService courseService, CameraComponent cameraComponent,
                          MicComponent micComponent, SignalComponent signalComponent,
                          SettingComponent settingComponent, NoticeComponent noticeComponent,
                          GoodsComponent goodsComponent, CoursewareComponent coursewareComponent,
                          LiveClassLauncher launcher) {
        CLog.info("LC:TitlePresenter", "new");

        this.courseService = courseService;
        // An online count change only triggers a pull-based refresh: the count passed in is just
        // logged, and refreshTitle reads the count back through getOnlineCount.
        this.courseListener = new CourseListenerImpl() {
            @Override
            public void onOnlineCountChanged(int count) {
                updateOnlineCount(count);
            }
        };
        // Registered here and removed only in destroy(), so it outlives release();
        // updateOnlineCount then finds no view and only logs.
        this.courseService.addListener(courseListener);
        this.cameraComponent = cameraComponent;
        this.micComponent = micComponent;
        this.signalComponent = signalComponent;
        this.settingComponent = settingComponent;
        this.noticeComponent = noticeComponent;
        this.goodsComponent = goodsComponent;
        this.coursewareComponent = coursewareComponent;
        this.launcher = launcher;

        // takeUntil ends this subscription when getObservable() emits, and observeOn moves
        // delivery to the main thread before the handler touches the view.
        RxBus.getInstance().toObservable(OnSignalLevelChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent onSignalLevelChangedEvent) {
                        onSignalLevelChanged(onSignalLevelChangedEvent);
                    }

                    public void onSignalLevelChanged(OnSignalLevelChangedEvent event) {
                        // Signal changes that arrive before setView are not buffered; setView
                        // reads the component's current level instead.
                        if (view != null) {
                            view.setSignalLevel(event.getLevel());
                        }
                    }
                });

        // The full notice list, which drives the notice button and the popup.
        RxBus.getInstance().toObservable(OnAllNoticesChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAllNoticesChangedEvent>() {
                    @Override
                    public void call(OnAllNoticesChangedEvent onNoticesChangedEvent) {
                        onAllNoticesChanged(onNoticesChangedEvent);
                    }

                    public void onAllNoticesChanged(OnAllNoticesChangedEvent event) {
                        if (view != null) {
                            view.setNotices(event.getNotices());
                        }
                    }
                });

        // Notices meant for the scrolling marquee; the view may drop them while a marquee
        // animation is running.
        RxBus.getInstance().toObservable(OnNotifyNoticesChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnNotifyNoticesChangedEvent>() {
                    @Override
                    public void call(OnNotifyNoticesChangedEvent onNotifyNoticesChangedEvent) {
                        onNotifyNoticesChanged(onNotifyNoticesChangedEvent);
                    }

                    public void onNotifyNoticesChanged(OnNotifyNoticesChangedEvent event) {
                        if (view != null) {
                            view.showMarqueeNotice(event.getNotices());
                        }
                    }
                });

        // The cart, coupon and courseware visibility flags follow the same pattern: they are
        // applied if a view is attached, and otherwise the snapshot in setView covers them.
        RxBus.getInstance().toObservable(OnGoodsVisibleChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnGoodsVisibleChangedEvent>() {
                    @Override
                    public void call(OnGoodsVisibleChangedEvent onGoodsVisibleChangedEvent) {
                        onGoodsVisibleChanged(onGoodsVisibleChangedEvent);
                    }

                    public void onGoodsVisibleChanged(OnGoodsVisibleChangedEvent event) {
                        if (view != null) {
                            view.setCartVisible(event.isVisible());
                        }
                    }
                });

        RxBus.getInstance().toObservable(OnCouponVisibleChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCouponVisibleChangedEvent>() {
                    @Override
                    public void call(OnCouponVisibleChangedEvent onCouponVisibleChangedEvent) {
                        onCouponVisibleChanged(onCouponVisibleChangedEvent);
                    }

                    public void onCouponVisibleChanged(OnCouponVisibleChangedEvent event) {
                        if (view != null) {
                            view.setCouponVisible(event.getVisible());
                        }
                    }
                });

        RxBus.getInstance().toObservable(OnCoursewareDownloadVisibleChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCoursewareDownloadVisibleChangedEvent>() {
                    @Override
                    public void call(OnCoursewareDownloadVisibleChangedEvent onCoursewareDownloadVisibleChangedEvent) {
                        onCoursewareDownloadVisibleChanged(onCoursewareDownloadVisibleChangedEvent);
                    }

                    public void onCoursewareDownloadVisibleChanged(OnCoursewareDownloadVisibleChangedEvent event) {
                        if (view != null) {
                            view.setCoursewareVisible(event.isVisible());
                        }
                    }
                });
    }

    /**
     * Needs a non-null view and components. Pushes the current state in a fixed order so the view
     * matches the components at attach time. Share is hidden only when the launcher's live log
     * flag is off and is never shown again here.
     */
    @Override
    public void setView(TitleContract.View view) {
        this.view = view;
        this.view.setSignalLevel(signalComponent.getSignalLevel());
        this.view.setDanmakuChecked(settingComponent.isDanmakuEnabled());
        this.view.setNotices(noticeComponent.getNotices());
        this.view.setCartVisible(goodsComponent.isGoodsVisible());
        this.view.setCouponVisible(goodsComponent.isCouponVisible());
        this.view.showMarqueeNotice(noticeComponent.getNotifyNotices());
        this.view.setCoursewareVisible(coursewareComponent.isCoursewareVisible());
        if (!launcher.isEnableLiveLog()) {
            this.view.hideShare();
        }
    }

    /**
     * Called from TitleView.onDestroyView; events after this are dropped until setView is called
     * again, which pushes all state again.
     */
    @Override
    public void release() {
        view = null;
    }

    /**
     * super.destroy() runs first; removing the course listener afterwards stops online count
     * callbacks.
     */
    @Override
    public void destroy() {
        super.destroy();

        this.courseService.removeListener(courseListener);

        CLog.info("LC:TitlePresenter", "end");
    }

    /**
     * Read on every refreshTitle, never cached here.
     */
    @Override
    public String getClassName() {
        return courseService.getClassTitle();
    }

    @Override
    public int getOnlineCount() {
        return courseService.getOnlineCount();
    }

    /**
     * Example: the count becomes 12, this logs "updateOnlineCount 12", and the view then reads the
     * count from courseService instead of using this argument.
     */
    private void updateOnlineCount(int onlineCount) {
        CLog.debug("LC:TitlePresenter", "updateOnlineCount " + onlineCount);
        if (view != null) {
            view.refreshTitle();
        }
    }
}

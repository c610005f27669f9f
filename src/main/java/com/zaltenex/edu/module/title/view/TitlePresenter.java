/*
 * Drives the title bar. When a view attaches, it pushes the current state of each component into
 * the view: signal level, danmaku setting, notices, cart, coupon and courseware download. After
 * that, main-thread EventBus handlers forward each change while a view is attached. Online-count
 * changes come through a CourseService listener registered in the constructor and removed in
 * destroy; the presenter only asks the view to refresh, and the view reads the name and count back
 * through getCourseName and getOnlineCount. Camera and mic components are handed to the view as
 * they are, and share is disabled when the launcher reports logging off.
 */
package com.zaltenex.edu.module.title.view;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.liveclass.component.courseware.message.OnCoursewareDownloadVisibleChangedEvent;
import com.zaltenex.edu.component.goods.GoodsComponent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.setting.SettingComponent;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import com.zaltenex.edu.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.edu.module.notice.message.OnNotifyNoticesChangedEvent;
import com.zaltenex.edu.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.edu.service.course.CourseListener;
import com.zaltenex.edu.service.course.CourseListenerImpl;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class TitlePresenter extends EventPresenter implements TitleContract.Presenter {
	private CourseService courseService;
	private CourseListener courseListener;

	private CameraComponent cameraComponent;
	private MicComponent micComponent;
	private SignalComponent signalComponent;
	private SettingComponent settingComponent;
	private NoticeComponent noticeComponent;
	private GoodsComponent goodsComponent;
	private CoursewareComponent coursewareComponent;

	private TitleContract.View titleView;
	private EduLauncher launcher;

	/**
	 * The parameter named danmakuComponent is stored as settingComponent, and it supplies the
	 * danmaku toggle state in attachView.
	 */
	public TitlePresenter(CourseService courseService, CameraComponent cameraComponent,
	                      MicComponent micComponent, SignalComponent signalComponent,
	                      SettingComponent danmakuComponent, NoticeComponent noticeComponent,
						  GoodsComponent goodsComponent, CoursewareComponent coursewareComponent,
						  EduLauncher launcher) {
		CLog.logInfo("LC:TitlePresenter", "new TitlePresenter");

		this.courseService = courseService;
		// Only onOnlineCountUpdate is overridden; the other callbacks keep CourseListenerImpl's
		// behaviour.
		this.courseListener = new CourseListenerImpl() {
			@Override
			public void onOnlineCountUpdate(int count) {
				// The count argument is not passed on: the view reads the count again through
				// getOnlineCount inside updateTitle.
				onOnlineCountUpdated(count);
			}
		};
		// The listener is registered at construction, so updates can arrive before a view is
		// attached; onOnlineCountUpdated drops them in that case.
		this.courseService.addListener(this.courseListener);

		this.cameraComponent = cameraComponent;
		this.micComponent = micComponent;
		this.signalComponent = signalComponent;
		this.settingComponent = danmakuComponent;
		this.noticeComponent = noticeComponent;
		this.goodsComponent = goodsComponent;
		this.coursewareComponent = coursewareComponent;

		this.launcher = launcher;
	}

	@Override
	public void destroy() {
	    super.destroy();
		// Removes the same listener instance that the constructor added, which is why it is kept
		// in a field.
		courseService.removeListener(courseListener);
		CLog.logInfo("LC:TitlePresenter", "end");
	}

	@Override
	public void attachView(TitleContract.View view) {
		// attachView uses the view and every component straight away, so all of them must be
		// non-null at this point.
		titleView = view;
		titleView.updateSignal(signalComponent.getLevel());
		titleView.updateDanmake(settingComponent.isDanmakuEnabled());
		titleView.updateAllNotices(noticeComponent.getNotices());
		titleView.updateCart(goodsComponent.isGoodsVisible());
		titleView.updateCoupon(goodsComponent.isCouponVisible());
		titleView.updateNotifyNotices(noticeComponent.getNotifyNotices());
        titleView.updateCourseware(coursewareComponent.isDownloadVisible());
		// Share is hidden only when launcher logging is disabled; otherwise the view's own default
		// visibility stands.
		if (!launcher.isLogEnabled()) {
			titleView.disableShare();
		}
	}

	@Override
	public void detachView() {
		titleView = null;
	}

	@Override
	public CameraComponent getCameraComponent() {
		return cameraComponent;
	}

	@Override
	public String getCourseName() {
		return courseService.getCourseName();
	}

	@Override
	public MicComponent getMicComponent() {
		return micComponent;
	}

	@Override
	public int getOnlineCount() {
		return courseService.getOnlineCount();
	}

	private void onOnlineCountUpdated(int count) {
		// Updates are dropped while no view is attached. attachView does not call updateTitle, so
		// the view calls it itself after attaching.
		if (titleView != null) {
			titleView.updateTitle();
		}
	}

	/**
	 * Each event handler does nothing while detached, and the next attachView reads the
	 * components' current state instead.
	 */
	public void onEventMainThread(OnSignalLevelChangedEvent event) {
		if (titleView != null) {
			titleView.updateSignal(event.getLevel());
		}
	}

	public void onEventMainThread(OnAllNoticesChangedEvent event) {
		if (titleView != null) {
			titleView.updateAllNotices(event.getNotices());
		}
	}

	public void onEventMainThread(OnNotifyNoticesChangedEvent event) {
		if (titleView != null) {
			titleView.updateNotifyNotices(event.getNotices());
		}
	}

    public void onEventMainThread(OnGoodsVisibleChangedEvent event) {
	    if (titleView != null) {
	        titleView.updateCart(event.isVisible());
        }
    }

    public void onEventMainThread(OnCouponVisibleChangedEvent event) {
	    if (titleView != null) {
	        titleView.updateCoupon(event.getVisible());
        }
    }

    public void onEventMainThread(OnCoursewareDownloadVisibleChangedEvent event) {
        if (titleView != null) {
            titleView.updateCourseware(event.isVisible());
        }
    }
}

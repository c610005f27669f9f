/*
 * Opens the goods panel in response to ShowGoodsDetailEvent and feeds it URL parameters built from
 * the launcher. The constructor copies the launcher's identity and course fields into one
 * UrlParamsModel and adds a full-screen flag from the current orientation. Each show event shows
 * the view; the first one also fills in the teacher id and schedules a load half a second later on
 * a Handler. destroy resets that first-time flag, so a later show loads again. Links opened in the
 * view are reported to the interactive service and forwarded as an OpenActionEvent.
 */
package com.zaltenex.edu.module.goods.view;

import android.os.Handler;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.edu.module.activity.message.OpenActionEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.interactive.InteractiveService;

import de.greenrobot.event.EventBus;

public class PintuanPresenter extends EventPresenter implements GoodsContract.Presenter {

    private static final String logTag = "LC:PintuanPresenter";

    private GoodsContract.View view;

    /**
     * Set after the first scheduled load; later show events only show the view without reloading,
     * until destroy clears the flag.
     */
    private boolean detailShown = false;
    private Handler handler;

    private UrlParamsModel urlParams;

    private InteractiveService interactiveService;
    private CourseService courseService;
    private EduLauncher launcher;

    public PintuanPresenter(InteractiveService interactiveService, CourseService courseService, EduLauncher launcher) {
        this.interactiveService = interactiveService;
        this.courseService = courseService;
        this.launcher = launcher;

        urlParams = new UrlParamsModel();
        urlParams.appId = this.launcher.getAppId();
        urlParams.appToken = this.launcher.getAppToken();
        urlParams.appVer = this.launcher.getAppVersion();
        urlParams.orgId = this.launcher.getOrgId();
        urlParams.room_id = this.launcher.getRoomId();
        urlParams.lesson_id = this.launcher.getLessonId();
        urlParams.room_name = this.launcher.getCourseName();
        urlParams.wechat_appid = this.launcher.getWechatAppId();
        urlParams.hq_uid = this.launcher.getAppUid();
        urlParams.lesson_name = this.launcher.getCourseName();

        // Fixed at construction: 1 when landscape, 0 otherwise, and it is not updated on later
        // rotations.
        urlParams.full_screen = Orientation.isLandscape() ? 1 : 0;
    }

    private void showGoodsDialog() {
        if (view != null) {
            view.show();
            if (!detailShown) {
                if (handler == null) {
                    // Created on the first show and bound to the looper of the calling thread,
                    // which is the main thread because the event handler runs there.
                    handler = new Handler();
                }

                urlParams.teacher_id = courseService.getTeacherId();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be detached during the 500 ms delay, so it is checked again
                        // before loading.
                        if (view != null) {
                            view.load(PintuanPresenter.this.urlParams, true);
                        }
                    }
                }, 500L);
                detailShown = true;
            }
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(GoodsContract.View view) {
        this.view = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void destroy() {
        super.destroy();

        detailShown = false;
        handler = null;
    }

    @Override
    public void openLink(String url) {
        // The shopping report is skipped when no interactive service was supplied, but the link
        // event is posted either way.
        if (interactiveService != null) {
            interactiveService.reportGoShopping();
        }
        EventBus.getDefault().post(new OpenActionEvent(url, 1));
    }

    // 展示Goods
    public void onEventMainThread(ShowGoodsDetailEvent event) {
        // Events with isShow false are ignored; this handler never hides the panel.
        if (event.isShow) {
            showGoodsDialog();
        }
    }
}

/*
 * Relays ShowTeacherAppraiseEvent posts from EventBus to the attached view, which then shows the
 * appraise page. The presenter registers with the bus on construction and unregisters only in
 * destroy, so destroy must be called or it stays subscribed. Between detachView and the next
 * attachView, events arrive with no view and are dropped.
 */
package com.zaltenex.liveclass.module.teacherappraise.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.module.teacherappraise.event.ShowTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

public class TeacherAppraisePresenter extends RxPresenter implements TeacherAppraiseContract.Presenter {

    private TeacherAppraiseContract.View view;
    private LiveClassLauncher launcher;

    // The edu class's form: the presenter keeps no launcher.
    public TeacherAppraisePresenter() {
        this(null);
    }

    public TeacherAppraisePresenter(LiveClassLauncher launcher) {
        this.launcher = launcher;
        EventBus.getDefault().register(this);
    }

    @Override
    public void attachView(TeacherAppraiseContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * As an onEvent handler rather than onEventMainThread, this runs on the thread that posted the
     * event.
     */
    public void onEvent(ShowTeacherAppraiseEvent event) {
        if (null != view) {
            view.showAppraise(event.getUrl());
        }
    }
}

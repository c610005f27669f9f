/*
 * Relays rank-list events to an attached view and supplies that view with the app token and the
 * user's uid. A ShowRankListEvent opens the view and fills it from rankComponent. A
 * RankListUpdateEvent pushes the event's own data, and a RankListSwitchEvent can only hide the
 * view. Every handler does nothing while no view is attached, that is, between detachView and the
 * next attachView.
 */
package com.zaltenex.edu.module.rank.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class RankPresenter extends EventPresenter implements RankContract.Presenter {
    private RankContract.View view;
    private RankComponent rankComponent;
    private EduLauncher launcher;
    private CourseService courseService;

    public RankPresenter(RankComponent rankComponent, EduLauncher launcher, CourseService courseService) {
        this.rankComponent = rankComponent;
        this.launcher = launcher;
        this.courseService = courseService;
    }

    public void attachView(RankContract.View view) {
        this.view = view;
    }

    public void destroy() {
        super.destroy();
    }

    public void detachView() {
        this.view = null;
    }

    public String getAppToken() {
        return this.launcher.getAppToken();
    }

    public int getUid() {
        return this.courseService.getMyUid();
    }

    /**
     * A switch event with isVisible true is ignored here; the view is opened only through
     * ShowRankListEvent.
     */
    public void onEventMainThread(RankListSwitchEvent rankListSwitchEvent) {
        if (!rankListSwitchEvent.isVisible() && this.view != null) {
            this.view.hideView();
        }
    }

    public void onEventMainThread(RankListUpdateEvent rankListUpdateEvent) {
        if (this.view != null) {
            this.view.update(rankListUpdateEvent.getData());
        }
    }

    public void onEventMainThread(ShowRankListEvent showRankListEvent) {
        if (this.view != null) {
            this.view.showView();
            // The data comes from rankComponent, not from the event, so the view shows whatever
            // the component holds at that moment.
            this.view.update(this.rankComponent.getRankListData());
        }
    }
}

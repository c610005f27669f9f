/*
 * Bridges RankComponent's bus events to the rank view and supplies the values the view needs for
 * its page. Three bus subscriptions made in the constructor drive the view. Showing pushes the
 * component's current data right after opening, updates push new data, and a switch to hidden
 * hides the view. All three end through takeUntil when getObservable() emits, and each handler
 * does nothing while no view is attached.
 */
package com.zaltenex.liveclass.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RankPresenter extends RxPresenter implements RankContract.Presenter {

    private RankContract.View view;
    private RankComponent rankComponent;
    private LiveClassLauncher launcher;
    private CourseService courseService;

    public RankPresenter(RankComponent rankComponent, LiveClassLauncher launcher, CourseService courseService) {

        // This handler runs on the main thread because the view opens a dialog. The data is read
        // from the component when the event arrives, so it reflects the latest update even if that
        // update came before any view was attached.
        RxBus.getInstance().toObservable(ShowRankListEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowRankListEvent>() {
                    @Override
                    public void call(ShowRankListEvent showRankListEvent) {
                        if (view != null) {
                            view.showView();
                            view.updateRankData(RankPresenter.this.rankComponent.getRankData());
                        }
                    }
                });

        RxBus.getInstance().toObservable(RankListUpdateEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<RankListUpdateEvent>() {
                    @Override
                    public void call(RankListUpdateEvent rankListUpdateEvent) {
                        if (view != null) {
                            view.updateRankData(rankListUpdateEvent.getData());
                        }
                    }
                });
        RxBus.getInstance().toObservable(RankListSwitchEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent rankListSwitchEvent) {
                        // Only the hidden case is handled here; becoming visible is covered by the
                        // ShowRankListEvent that RankComponent posts right after the switch event.
                        if (!rankListSwitchEvent.isVisible() && view != null) {
                            view.hideView();
                        }
                    }
                });
        this.rankComponent = rankComponent;
        this.launcher = launcher;
        this.courseService = courseService;
    }

    @Override
    public void attachView(RankContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getToken() {
        // RankView.showView puts this token into the rank page URL.
        return launcher.getAppToken();
    }

    @Override
    public int getCourseId() {
        return courseService.getLessonMode();
    }
}

/*
 * Queues team notices pushed by the interactive service and shows them one at a time through the
 * view. The listener parses each push with Gson, keeps at most the last 20 notices and enqueues
 * them. enqueueTeams shows the head of the queue when nothing is on screen and schedules message
 * 100 six seconds later. Handling that message dismisses the notice and, if more wait, schedules
 * message 200 one second later to show the next. The queue methods are synchronized on the
 * presenter, and destroy unregisters the listener, clears pending messages and nulls the shared
 * state.
 */
package com.zaltenex.edu.module.team.view;

import android.os.Handler;

import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.interactive.TeamInfo;
import com.zaltenex.interactive.TeamNotices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TeamPresenter extends EventPresenter implements TeamContract.Presenter {
    private TeamContract.View view;
    private Handler handler;
    private List<TeamInfo> pendingTeams = new ArrayList<>();

    /**
     * Bound to the presenter in the constructor; code 100 ends the current notice and code 200
     * shows the next queued one.
     */
    private static class MyEventHandler extends WeakEventHandler<TeamPresenter> {
        @Override
        public void handleEvent(TeamPresenter presenter, int msgCode) {
            if (msgCode == 100) {
                presenter.dismissAndScheduleNext();
            } else if (msgCode == 200) {
                presenter.showNextTeam();
            }
        }
    }

    private InteractiveService service;
    private InteractiveListener listener;

    public TeamPresenter(InteractiveService interactiveService) {
        WeakEventHandler<TeamPresenter> eventHandler = new MyEventHandler();
        eventHandler.bind(this);
        handler = eventHandler;
        service = interactiveService;
        listener = new InteractiveListenerImpl() {
            @Override
            public void onPushNotices(String srcJson) {
                TeamNotices
                        teamNotices = new Gson().fromJson(srcJson, TeamNotices.class);
                if (teamNotices != null && teamNotices.getNotices() != null) {
                    int len = teamNotices.getNotices().size();
                    if (len > 0) {
                        // For example, with 25 notices subList(5, 25) keeps the last 20.
                        if (len > 20) {
                            // 只保留最近的20条
                            teamNotices.setNotices(teamNotices.getNotices().subList(len - 20, len));
                        }
                        // false appends the notices to the queue instead of only advancing it.
                        enqueueTeams(teamNotices.getNotices(), false);
                    }
                }
            }
        };
        service.addListener(listener);
    }

    private void resetQueue() {
        // Both codes are removed so that no stale dismiss or show fires after the queue is
        // emptied.
        handler.removeMessages(100);
        handler.removeMessages(200);
        pendingTeams.clear();
    }

    @Override
    public void attachView(TeamContract.View view) {
        this.view = view;
    }

    public synchronized void dismissAndScheduleNext() {
        if (view != null) {
            view.dismissTeam();
            if (pendingTeams.size() > 0) {
                // The message is removed before it is sent, so at most one show-next is pending
                // even if dismiss runs twice.
                handler.removeMessages(200);
                handler.sendEmptyMessageDelayed(200, 1000);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        service.removeListener(listener);
        listener = null;
        // resetQueue uses the handler, so it has to run before the handler is nulled.
        resetQueue();
        handler = null;
        pendingTeams = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void onEvent(OnScreenOrientationChangedEvent event) {
        view.setScreenOrientation(event.getScreenOrientation());
    }

    public synchronized void enqueueTeams(List<TeamInfo> teams, boolean next) {
        // Without a view, pushed notices are dropped rather than queued.
        if (view == null) {
            return;
        }
        if (!next) {
            pendingTeams.addAll(teams);
        }

        // While a notice is on screen new ones only wait; for example, if B arrives while A shows,
        // A is dismissed at six seconds and B appears one second later.
        if (!view.isShow()) {
            TeamInfo first = pendingTeams.remove(0);
            view.showTeam(first);
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 6000);
        }
    }

    public synchronized void showNextTeam() {
        // Passing null is fine because next=true skips the addAll.
        enqueueTeams(null, true);
    }
}

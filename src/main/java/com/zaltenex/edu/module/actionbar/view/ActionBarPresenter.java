/*
 * Presents mic, consultation, rank-list and visibility state on the action bar view. It combines a
 * snapshot read from the mic, assistant and rank components at attach time with later EventBus
 * messages handled on the main thread. The view reference exists only between attachView and
 * detachView, and each path that touches it checks for null. Events arriving while detached are
 * therefore dropped, and the next attachView re-reads the current component state instead.
 */
package com.zaltenex.edu.module.actionbar.view;

import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.edu.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class ActionBarPresenter extends EventPresenter implements ActionBarContract.Presenter {

    private ActionBarContract.View view;
    private MicComponent micComponent;
    private AssistantComponent assistantComponent;
    private RankComponent rankComponent;

    public ActionBarPresenter(MicComponent micComponent,
                              AssistantComponent assistantComponent, RankComponent rankComponent) {
        this.micComponent = micComponent;
        this.assistantComponent = assistantComponent;
        this.rankComponent = rankComponent;
    }

    /**
     * Pushes the current state at once, so a new view does not have to wait for the next event;
     * the view must already be able to take these calls.
     */
    @Override
    public void attachView(ActionBarContract.View view) {
        this.view = view;
        updateMicState();
        updateConsultationState(assistantComponent.getAssistantState());
        this.view.setRankListVisible(rankComponent.isRankListShown());
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void onEventMainThread(RankListSwitchEvent event) {
        if (view != null) {
            view.setRankListVisible(event.isVisible());
        }
    }

    @Override
    public void setViewVisible(boolean isVisible) {
        if (view != null) {
            view.setViewVisible(isVisible);
        }
    }

    public void onEventMainThread(OnAssistantStateChangeEvent event) {
        updateConsultationState(event.getAssistantState());
    }

    /**
     * Maps each known mic state to one view call; any other state leaves the view as it is.
     */
    public void onEventMainThread(OnMicStateChangedEvent event) {
        if (view != null) {
            MicState state = event.getState();
            if (state == MicState.Open) {
                view.setMicOpen();
            } else if (state == MicState.Close) {
                view.setMicClose();
            } else if (state == MicState.Disable) {
                view.setMicInvisible();
            }
        }
    }

    /**
     * Derives the display when no event is at hand: an open mic wins, a closed but speakable mic
     * shows as closed, and a mic that is neither open nor speakable is hidden.
     */
    private void updateMicState() {
        if (view != null) {
            if (micComponent.isMicOpen()) {
                view.setMicOpen();
            } else {
                if (micComponent.isSpeakable()) {
                    view.setMicClose();
                } else {
                    view.setMicInvisible();
                }
            }
        }
    }

    /**
     * The enabled flag decides whether the consultation button shows, and the visible flag is
     * passed on as its new-message marker.
     */
    private void updateConsultationState(AssistantState assistantState) {
        if (view != null) {
            view.setConsultationState(assistantState.isEnabled(), assistantState.isVisible());
        }
    }

    /**
     * Granted permission starts the countdown on the view, and withdrawn permission stops it.
     */
    public void onEventMainThread(OnMicPermissionChangedEvent event) {
        if (view != null) {
            if (event.getPermitted()) {
                view.setMicCountdown();
            } else {
                view.stopMicCountdown();
            }
        }
    }

    /**
     * Showing the whiteboard thumbnail hides the bar, and the bar returns only when the thumbnail
     * reports it is hidden; requests to hide the thumbnail and reports that it is shown are
     * ignored.
     */
    public void onEventMainThread(SetWhiteboardThumbVisibleEvent event) {
        if (event.isVisible()) {
            setViewVisible(false);
        }
    }

    public void onEventMainThread(OnWhiteboardThumbVisibleEvent event) {
        if (!event.isVisible()) {
            setViewVisible(true);
        }
    }
}

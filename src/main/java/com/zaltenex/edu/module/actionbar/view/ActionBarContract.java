/*
 * Declares the contract between the action bar presenter and its view: the presenter only passes a
 * visibility switch, while the view takes consultation, microphone, volume, countdown, rank list
 * and new-message updates.
 */
package com.zaltenex.edu.module.actionbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ActionBarContract {

    public interface Presenter extends IPresenter<View> {
        void setViewVisible(boolean isVisible);
    }

    interface View extends IView<Presenter> {
        void setConsultationState(boolean show, boolean hasNewMessage);
        void setMicOpen();
        void setMicClose();
        void setMicInvisible();
        void setMicCountdown();
        void setVolume(int volume);
        void stopMicCountdown();
        void setRankListVisible(boolean isVisible);
        void setViewVisible(boolean isVisible);
        void notifyNewMessage();
    }
}

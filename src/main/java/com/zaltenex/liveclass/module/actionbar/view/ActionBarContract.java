/*
 * MVP contract for the action bar. The presenter pushes the count, thumb and rank list visibility,
 * assistant state, and microphone state and permission into the view.
 */
package com.zaltenex.liveclass.module.actionbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ActionBarContract {

    public interface Presenter extends IPresenter<View> {
    }

    interface View extends IView<Presenter> {
        void setCount(int count);

        void setThumbVisible(boolean visible);

        void setAssistantState(boolean ready, boolean visible);

        void showMicOpen();

        void setRankListVisible(boolean visible);

        void showMicClose();

        void showMicDisabled();

        void showMicPermission();

        void hideMicPermission();
    }
}

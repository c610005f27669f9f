/*
 * Pairs the signal view and presenter interfaces; the presenter pushes each level change to the
 * view through showLevel.
 */
package com.zaltenex.liveclass.module.signal.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class SignalContract {
    public interface View extends IView<Presenter> {
        void showLevel(SignalLevel level);
    }

    public interface Presenter extends IPresenter<View> {
    }
}

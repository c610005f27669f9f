/*
 * Whiteboard contract in which the presenter exposes a WhiteboardService and a login step. The
 * view begins and ends the app, reports its slot, and shows loading or login-failure states.
 */
package com.zaltenex.edu.app.whiteboard;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.whiteboard.WhiteboardService;

public class WhiteboardContract {
    public interface Presenter extends IPresenter<View> {
        WhiteboardService getWhiteboardService();
        void loginWhiteboardService();
    }

    interface View extends IView<Presenter> {
        void beginApp();
        void endApp();
        AppSlot getAppSlot();
        void showLoading();
        void hideLoading();
        void showLoginFail();
    }
}

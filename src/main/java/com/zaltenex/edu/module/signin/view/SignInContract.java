/*
 * Sign-in pair: the presenter can sign in or disable, while the view receives the result and shows
 * with begin and end times.
 */
package com.zaltenex.edu.module.signin.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SignInContract {

    interface View extends IView<Presenter> {
        void onSignInResp(boolean success);
        void show(long beginTime, long endTime);
    }

    public interface Presenter extends IPresenter<View> {
        void signIn();
        void disable();
    }
}

/*
 * Declares the sign-in view and presenter interfaces; the view interface is package-private, so
 * only classes in this package can implement it.
 */
package com.zaltenex.liveclass.module.signin.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SignInContract {
    interface View extends IView<SignInContract.Presenter> {
        void showCountdown(long startTime, long endTime);

        void showSignInResult(boolean success);
    }

    public interface Presenter extends IPresenter<View> {
        void signIn();

        void dismissActivity();
    }
}

package com.zaltenex.edu.module.signin.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SignInContract {

    /**
     * Package-private, so only classes in this package can implement or call the view.
     */
    interface View extends IView<Presenter> {
        void setSignInEnabled(boolean enabled);
        /**
         * The same three values are passed for the prompt and for the result.
         */
        void showSignIn(long signInId, long duration, String desc);
        void showSignInResult(long signInId, long duration, String desc);
        void showError(String error);
    }

    public interface Presenter extends IPresenter<View> {
        void signIn();
        void loadRecords();
        void refresh();
    }
}

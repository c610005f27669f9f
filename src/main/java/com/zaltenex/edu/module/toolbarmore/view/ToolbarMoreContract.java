/*
 * Pairs the more-options view with a presenter that adds nothing beyond IPresenter. The presenter
 * drives the view by opening the dialog and showing or hiding the sign-in entry.
 */
package com.zaltenex.edu.module.toolbarmore.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ToolbarMoreContract {
    interface View extends IView<Presenter> {
        /**
         * 显示更多弹框
         */
        void showToolbarMore();

        /**
         * 隐藏签到按钮
         */
        void hideSigninButton();

        /**
         * 显示签到按钮
         */
        void showSigninButton();
    }

    public interface Presenter extends IPresenter<View> {
    }
}

/*
 * Declares the new-function guide MVP pair: the view shows the guide, and the presenter records
 * that it has been shown.
 */
package com.zaltenex.edu.module.newfunctionguide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class NewFunctionGuideContract {
    public interface View extends IView<NewFunctionGuideContract.Presenter> {

        void showGuide();

    }

    public interface Presenter extends IPresenter<NewFunctionGuideContract.View> {

        void markGuideShown();

    }

}

/*
 * MVP contract for submitting feedback: the presenter sends content with a type and a bug type,
 * and the view shows the dialog, a loading state and the success or failure result.
 */
package com.zaltenex.edu.module.feedback.view;

import android.content.Context;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class FeedbackContract {

    public interface View extends IView<Presenter> {

        void showFeedbackDialog();

        void showLoading();

        void onFeedbackResult(boolean isSuccess);

    }

    public interface Presenter extends IPresenter<View> {

        void submitFeedback(Context context, String content, int type, int bugType);

    }
}

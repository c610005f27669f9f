/*
 * Pairs an MVP presenter and view for the expression input panel; the view's only added method
 * receives the current screen orientation.
 */
package com.zaltenex.edu.module.textinput.expression.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ExpressionContract {
    public interface Presenter extends IPresenter<View> {

    }

    public interface View extends IView<Presenter> {
        void setScreenOrientation(ScreenOrientation orientation);
    }
}

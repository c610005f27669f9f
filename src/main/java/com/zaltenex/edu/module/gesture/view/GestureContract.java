package com.zaltenex.edu.module.gesture.view;

import android.view.MotionEvent;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Contract for the gesture layer; the View interface is package-private.
 */
public class GestureContract {
    interface View extends IView<Presenter> {
        void reset();

        void hide();
        void show();

        void setMode(int mode);
        void showHint();
    }

    public interface Presenter extends IPresenter<View> {

        /**
         * Returns whether the presenter consumed the touch event.
         */
        boolean handleTouch(MotionEvent event);
    }
}

/*
 * Declares the view and presenter interfaces for touch gestures: the presenter takes raw
 * MotionEvents and drives a seek bar view that can switch between brightness and volume modes and
 * show a progress value.
 */
package com.zaltenex.edu.module.gesture.view;

import android.view.MotionEvent;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class GestureContract {
    interface View extends IView<Presenter> {
        void hideSeekBarView();
        void setProgress(int progress);
        void showSeekBarView();
        void switchToBrightness();
        void switchToVolume();
    }

    public interface Presenter extends IPresenter<View> {
        boolean onTouchEvent(MotionEvent event);
    }
}

/*
 * MVP contract for the touch-gesture overlay: the view shows or hides a dialog in volume or
 * brightness mode and shows a percentage progress pushed by the presenter.
 */
package com.zaltenex.liveclass.module.gesture.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class GestureContract {
    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

        void showDialog();

        void hideDialog();

        void showVolumeMode();

        void showBrightnessMode();

        void setProgress(int progress);

    }

}

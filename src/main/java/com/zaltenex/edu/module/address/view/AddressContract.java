/*
 * Contract for the address dialog: the view can show or hide it, and the presenter handles closing
 * it.
 */
package com.zaltenex.edu.module.address.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class AddressContract {

    /**
     * {@link AddressPresenter}
     * {@link AddressView}
     */
    interface Presenter extends IPresenter<View> {
        void closeAddress();
    }

    interface View extends IView<Presenter> {
        void hide();
        void show();
    }
}

/*
 * Declares a presenter with no methods of its own and a view that can show, hide and load a page.
 */
package com.zaltenex.liveclass.app.webshare;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class WebShareContract {
    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {
        void showWebShare();
        void hideWebShare();
        void showWebUrl(String url);
    }
}

/*
 * Pairs the browser view, which shows an open-URL confirmation dialog, with a presenter that adds
 * nothing to IPresenter.
 */
package com.zaltenex.liveclass.module.broswer.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class BrowserContract {

    interface View extends IView<Presenter> {
        void showOpenUrlDialog(String url);
    }

    public interface Presenter extends IPresenter<View> {

    }
}

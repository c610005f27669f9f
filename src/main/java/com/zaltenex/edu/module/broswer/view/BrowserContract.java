/*
 * MVP contract in which the view asks for confirmation before opening a URL; the presenter adds
 * nothing to the base presenter.
 */
package com.zaltenex.edu.module.broswer.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class BrowserContract {

    interface View extends IView<Presenter> {

        void confirmOpenUrl(String url);

    }

    public interface Presenter extends IPresenter<View> {

    }

}

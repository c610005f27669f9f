/*
 * MVP contract pairing a view that can show a URL or hide its content with a presenter that adds
 * nothing to IPresenter.
 */
package com.zaltenex.liveclass.app.course;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CourseContract {
    interface View extends IView<Presenter> {
        void showUrl(String url);

        void hideContent();
    }

    public interface Presenter extends IPresenter<View> {

    }
}

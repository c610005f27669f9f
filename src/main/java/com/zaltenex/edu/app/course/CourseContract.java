/*
 * Course app contract: the view opens a course page from a url and closes it; the presenter adds
 * nothing beyond IPresenter.
 */
package com.zaltenex.edu.app.course;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CourseContract {
    public interface Presenter extends IPresenter<View> {
    }

    interface View extends IView<Presenter> {
        /** Shows the course page at the url. */
        void beginApp(String url);
        void endApp();
    }

}

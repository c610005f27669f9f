package com.zaltenex.edu.app.course;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CourseContract {
    public interface Presenter extends IPresenter<View> {
    }

    /**
     * Package-private, so only views in this package implement it.
     */
    interface View extends IView<Presenter> {
        void setCourseData(CourseData data);
        void clearCourse();
        /**
         * refreshCourse redraws from the data last passed to setCourseData.
         */
        void refreshCourse();
    }

}

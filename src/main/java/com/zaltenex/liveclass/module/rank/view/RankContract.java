/*
 * MVP contract for the rank list: the view shows, hides and receives data, and the presenter
 * supplies the token and course id.
 */
package com.zaltenex.liveclass.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class RankContract {
    interface View extends IView<Presenter> {
        void updateRankData(String data);
        void showView();
        void hideView();
    }

    public interface Presenter extends IPresenter<View> {
        String getToken();

        int getCourseId();
    }
}

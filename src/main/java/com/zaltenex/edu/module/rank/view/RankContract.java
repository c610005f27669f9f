/*
 * Pairs the rank view, which is hidden, shown and fed its data as a string, with a presenter that
 * also supplies the app token and uid.
 */
package com.zaltenex.edu.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class RankContract {
    /**
     * Views shown only by event; every call comes from the presenter on the main thread.
     */
    interface View extends IView<Presenter> {
        void hideView();

        void showView();

        void update(String data);
    }

    /**
     * Supplies the token and uid that the rank page needs when it is loaded and fed data.
     */
    public interface Presenter extends IPresenter<View> {
        String getAppToken();

        int getUid();
    }
}

package com.zaltenex.edu.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Views shown only by event; every call comes from the presenter on the main thread.
 */
interface RankContract$View extends IView<RankContract$Presenter> {
    void hideView();

    void showView();

    void update(String data);
}

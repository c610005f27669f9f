package com.zaltenex.edu.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;

/**
 * Supplies the token and uid that the rank page needs when it is loaded and fed data.
 */
public interface RankContract$Presenter extends IPresenter<RankContract$View> {
    String getAppToken();

    int getUid();
}

/*
 * Pairs an ad presenter, which supplies a token string, with a view that displays a list of
 * notices.
 */
package com.zaltenex.edu.module.ad.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.Notice;

public class AdContract {

    public interface Presenter extends IPresenter<View> {
        String getEduToken();
    }

    interface View extends IView<Presenter> {
        void showAds(java.util.List<Notice> notices);
    }
}

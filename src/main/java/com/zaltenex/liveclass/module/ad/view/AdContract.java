/*
 * Pairs the ad presenter with its view: the presenter supplies the token for ad pages, and the
 * view receives notice lists to display.
 */
package com.zaltenex.liveclass.module.ad.view;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

import java.util.List;

/**
 * 广告组件
 *
 */

public class AdContract {

    public interface Presenter extends IPresenter<AdContract.View> {

        String getEduToken();
    }

    interface View extends IView<Presenter> {

        void showNotices(List<Notice> notices);
    }
}

package com.zaltenex.edu.module.goods.view;

import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * Contract for the goods panel shared by its view and presenter.
 */
public class GoodsContract {

    interface View extends IView<Presenter> {

        /**
         * Closes the goods dialog.
         */
        void dismiss2();

        /**
         * force asks the web view to reload even when it could reuse content.
         */
        void load(UrlParamsModel urlParams, boolean force);

        void showPage(boolean showMyActivity, String url, int page);

        void setProducts(long[] pids);

        void show();

        void setFlashSale(long[] flash_sales);

        void setTeams(long[] teams);

        void setActivityButtonState(boolean isHave);
    }

    public interface Presenter extends IPresenter<View> {

        void onResume();

        void openLink(String url);

    }
}

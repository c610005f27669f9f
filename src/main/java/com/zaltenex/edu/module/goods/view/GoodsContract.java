/*
 * Declares the view and presenter interfaces for the goods panel, which the presenter drives
 * through view calls such as show and load. View methods with empty default bodies let an
 * implementation override only what it uses; PintuanView overrides the dialog and web content
 * ones. On the presenter side, onResume and openLink default to no-ops.
 */
package com.zaltenex.edu.module.goods.view;

import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class GoodsContract {

    interface View extends IView<Presenter> {

        default void dismiss2() {
        }

        default void load(UrlParamsModel urlParams, boolean force) {
        }

        default void showPage(boolean showMyActivity, String url, int page) {
        }

        void setProducts(long[] pids);

        default void show() {
        }

        default void setFlashSale(long[] flash_sales) {
        }

        void setTeams(long[] teams);

        default void setActivityButtonState(boolean isHave) {
        }

        // What the goods view the presenter drives shows (the defaults above are another
        // version's view).
        void hideView();

        void showView();

        void setNumber(boolean hasMice, String realNumber, int mouseNumber);

        void initData(String mediaLogPath, String appVersion, String appToken, String lessonId, long roomId);
    }

    public interface Presenter extends IPresenter<View> {

        default void onResume() {
        }

        default void openLink(String url) {
        }


        void updateNumber();
    }
}

package com.lorlanex.android.platform.mvp;

import java.util.List;

/**
 * 分页mvpView类，p层通过这个接口通知v层更新界面
 *
 */

public interface IGetPageDataMvpView<T> extends MvpView {

    /**
     * 刷新获取到的数据
     *
     * @param dataList 最新一页数据
     */
    void onRefreshListData(List<T> dataList);

    /**
     * 获取到下一页的数据
     *
     * @param dataList
     */
    void onGetMoreListData(List<T> dataList);

    /**
     * 没有数据
     */
    void onNoData();

    /**
     * 错误回调
     */
    void onError(Throwable e);

    /**
     * 没有更多数据了
     */
    void onNoMoreData();

    /*
     * The page screens' other form (BasePageDataFragment, BaseLoadMorePresenter): a page with
     * whether it is the last one, and the full-page loading and error views.
     */
    default void showLoadingView() {
        showLoading();
    }

    default void hideLoadingView() {
        hideLoading();
    }

    default void showError(boolean isRefresh, Throwable e) {
        onError(e);
    }

    default void showRefreshData(List<T> data, boolean isLast) {
        onRefreshListData(data);
        if (isLast) {
            onNoMoreData();
        }
    }

    default void showMoreData(List<T> data, boolean isLast) {
        onGetMoreListData(data);
        if (isLast) {
            onNoMoreData();
        }
    }

}

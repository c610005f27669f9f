/*
 * Paging presenter contract for next page, refresh, reset and page size; refreshData and
 * loadMoreData are default aliases for refresh and next page.
 */
package com.lorlanex.android.platform.mvp;

/**
 * 分页数据的P层接口
 *
 */

public interface IGetPageDataPresenter<V extends MvpView> extends MvpPresenter<V> {

    /**
     * 获取下一页的列表数据
     */
    void getNextPageDataList();

    /**
     * 刷新获取第一页数据
     */
    void getRefreshDataList();

    void resetPage();
    void setOnePageCount(int onePageCount);

    default void refreshData() {
        getRefreshDataList();
    }

    default void loadMoreData() {
        getNextPageDataList();
    }
}

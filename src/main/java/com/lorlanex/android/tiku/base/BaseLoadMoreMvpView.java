/*
 * Callbacks a paging presenter uses to hand the view its first page, further pages, errors, end of
 * list and an empty first page.
 */
package com.lorlanex.android.tiku.base;

import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public interface BaseLoadMoreMvpView<T> extends MvpView {

    void onGetFirstListData(List<T> data);

    void onGetMoreListData(List<T> data);

    void onError(boolean isFirstPage, Throwable throwable);

    /**
     * 没有更多数据回调
     */
    void onNoMoreData(boolean isFirstPage);

    /**
     * 第一次访问后无数据
     */
    void onNoData();
}

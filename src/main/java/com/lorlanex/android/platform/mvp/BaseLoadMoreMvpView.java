package com.lorlanex.android.platform.mvp;

import java.util.List;

/**
 * 分页mvpView类，p层通过这个接口通知v层更新界面
 *
 */

public interface BaseLoadMoreMvpView<T> extends MvpView {

    /**
     * 第一次请求dats返回List数据
     *
     * @param dataList
     */
    void onGetFirstListData(List<T> dataList);

    /**
     * 加载更多List数据
     *
     * @param dataBeen
     */
    void onGetMoreListData(List<T> dataBeen);

    /**
     * 没有数据
     */
    void onNoData();

    /**
     * 错误回调
     *
     * @param isLoadMore
     * @param e
     */
    void onError(boolean isLoadMore, Throwable e);

    /**
     * 没有更多数据了
     *
     * @param isLoadMore
     */
    void onNoMoreData(boolean isLoadMore);

}

package com.lorlanex.android.platform.mvp;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录分页逻辑的类，只需关心具体数据加载就行
 *
 */

public abstract class BaseGetPageDataPresenter<T, V extends IGetPageDataMvpView<T>>
        extends BaseMvpPresenter<V> implements IGetPageDataPresenter<V> {

    /**
     * Accumulated rows of every page loaded so far; its size drives the next offset.
     */
    protected List<T> items;
    protected int offset;
    protected int currentPageSize;
    /**
     * Default page length; setOnePageCount changes it, and the new value applies from the next
     * call that reads it.
     */
    protected int onePageCount = 12;

    public BaseGetPageDataPresenter(){
        items = new ArrayList<>();
        offset = 0;
        // Before any call, the first request asks for one page starting at 0.
        currentPageSize = onePageCount;
    }

    /**
     * 获取下一页数据
     */
    public void getNextPageDataList(){
        // The next page starts right after the rows already held, e.g. 24 items gives offset 24.
        offset = items.size();
        currentPageSize = onePageCount;
        // An empty list means this is the first load, so isFirst is true.
        loadData(items.size()==0, false);
    }

    /**
     * 刷新获取最新的数据
     */
    public void getRefreshDataList(){
        // Reloads everything shown so far in one request: offset 24 with a page of 12 asks for 36
        // rows from 0. This must read offset before it is reset below.
        currentPageSize = offset + onePageCount;
        // 刷新新的分页的数据之前清空数据
        items.clear();
        // Always 0 here because items was just cleared.
        offset = items.size();
        loadData(false, true);
    }

    /**
     * 重置页数
     */
    public void resetPage(){
        // Unlike refresh, this drops back to a single page.
        offset = 0;
        items.clear();
        currentPageSize = onePageCount;
    }

    /**
     * 一个分页对应的数据条数
     * @param pageCount
     */
    public void setOnePageCount(int pageCount) {
        onePageCount = pageCount;
    }

    /**
     * Subclasses fetch currentPageSize rows from offset and append to items; or they override
     * loadPageData, fetch getPageSize() rows from getPageStart() and hand them to onPageDataLoaded.
     */
    protected void loadData(boolean isFirst, boolean isReFresh) {
        loadPageData(isReFresh, !isReFresh);
    }

    protected void loadPageData(boolean isRefresh, boolean isLoadMore) {
    }

    protected int getPageStart() {
        return offset;
    }

    protected int getPageSize() {
        return currentPageSize;
    }

    /**
     * Keeps a loaded page and shows it: a page shorter than asked for is the last one.
     */
    protected void onPageDataLoaded(List<T> list, boolean isLoadMore) {
        int count = list == null ? 0 : list.size();
        if (count > 0) {
            items.addAll(list);
        }
        boolean isLast = count < currentPageSize;
        if (items.isEmpty()) {
            getMvpView().onNoData();
        } else if (!isLoadMore) {
            getMvpView().showRefreshData(list, isLast);
        } else if (count == 0) {
            getMvpView().onNoMoreData();
        } else {
            getMvpView().showMoreData(list, isLast);
        }
    }
}

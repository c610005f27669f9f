/*
 * Pages through goods group lists and reports each result to an OnRefreshViewEvent listener.
 * loadNextPage fetches the next block of pageSize rows, while reloadFirstPage refetches every row
 * loaded so far from offset 0 in one request. Both set offset, loadSize and pageIndex before
 * calling requestGoodsGroups. That method fetches on the io scheduler, delivers on the main thread
 * and routes the list to the refresh, append, empty or no-more-data callbacks. The caller supplies
 * the CompositeSubscription each request joins, and the paging fields carry over between calls.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.presenter;

import android.content.Context;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupRes;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GoodsListPresenter {

    private OnRefreshViewEvent refreshListener;
    private Context context;

    private int offset = 0; // 偏移量
    /**
     * Counts the pages requested so far; 0 means nothing has been loaded yet.
     */
    private int pageIndex = 0; // 第几页
    private int pageSize = 20; // 一页显示数据的个数
    /**
     * Differs from pageSize only after reloadFirstPage, which widens it to cover every page
     * loaded.
     */
    private int loadSize = pageSize; // 加载数据的大小

    public GoodsListPresenter(Context context) {
        this.context = context;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setRefreshListener(OnRefreshViewEvent refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The offset is computed from pageIndex before it advances. From pageIndex 0 it asks for
     * offset 0 and becomes 1; from pageIndex 2 it asks for offset 40 and becomes 3. The loading
     * indicator shows only for the first page, and pageIndex advances whatever the request's
     * outcome.
     */
    public void loadNextPage(CompositeSubscription compositeSubscription, int type, int tag) {
        offset = pageIndex * pageSize;
        loadSize = pageSize;
        pageIndex += 1;
        requestGoodsGroups(compositeSubscription, type, tag, pageIndex == 1, false);
    }

    /**
     * Reloads everything shown so far in one request: with pageIndex 2, loadSize is (2+1)*20 = 60
     * from offset 0, then pageIndex becomes 3 to match the pages loaded.
     */
    public void reloadFirstPage(CompositeSubscription compositeSubscription, int type, int tag) {
        loadSize = (pageIndex + 1) * pageSize;
        pageIndex += 1;
        // A later loadNextPage resumes right after the reloaded rows: pageIndex 3 gives offset 60.
        offset = 0;
        requestGoodsGroups(compositeSubscription, type, tag, true, true);
    }

    /**
     * showLoading only gates onLoadingStart and onLoadingEnd, while isRefresh chooses between
     * replacing and appending the list.
     */
    private void requestGoodsGroups(CompositeSubscription compositeSubscription, int type, int tag,final boolean showLoading, final boolean isRefresh) {
        compositeSubscription.add(DataApiFactory.getInstance().getGoodsApi()
                .getGoodsGroupData(UserHelper.getAuthorization(), type, tag, offset, loadSize)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<GoodsGroupRes, Observable<List<GoodsGroupListBean>>>() {
                    @Override
                    public Observable<List<GoodsGroupListBean>> call(GoodsGroupRes goodsGroupRes) {
                        if (goodsGroupRes != null) {
                            List<GoodsGroupListBean> dists = new ArrayList<>();
                            if (goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                                dists.addAll(goodsGroupRes.data);
                            }
                            return Observable.just(goodsGroupRes.data);
                        }
                        // A null response becomes a null list, which handleGroupList treats as an
                        // empty page.
                        return Observable.just(null);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) that
                        // follows it.
                        if (refreshListener != null && showLoading) {
                            refreshListener.onLoadingStart();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GoodsGroupListBean>>() {
                    @Override
                    public void onCompleted() {
                        if (refreshListener != null && showLoading) {
                            refreshListener.onLoadingEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshListener != null && showLoading) {
                            refreshListener.onLoadingEnd();
                        }
                        // Load errors are reported whether or not a loading indicator was shown.
                        if (refreshListener != null) {
                            refreshListener.onLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(List<GoodsGroupListBean> goodsGroupListBeen) {
                        handleGroupList(goodsGroupListBeen);
                    }

                    private void handleGroupList(List<GoodsGroupListBean> goodsGroupListBeen) {
                        if (goodsGroupListBeen != null && goodsGroupListBeen.size() > 0) {

                            if (refreshListener != null) {
                                if (isRefresh) {
                                    refreshListener.onDataRefreshed(goodsGroupListBeen);
                                } else {
                                    refreshListener.onDataAppended(goodsGroupListBeen);
                                }
                                // A short batch marks the end of the data: with pageSize 20, an
                                // append of 12 items is followed by onNoMoreData.
                                if (goodsGroupListBeen.size() < pageSize) {
                                    refreshListener.onNoMoreData();
                                }
                            }
                        } else {
                            if (refreshListener != null) {
                                // An empty response from offset 0 reports onDataEmpty; a later
                                // page reports onNoMoreData.
                                if (offset > 0) {
                                    refreshListener.onNoMoreData();
                                } else {
                                    refreshListener.onDataEmpty();
                                }
                            }
                        }
                    }
                }));
    }

    public void release() {
    }

    /**
     * Callbacks the list screen implements. All of them are invoked on the main thread, and on
     * success onLoadingEnd comes after the data callbacks when showLoading is set.
     */
    public interface OnRefreshViewEvent {
        void onLoadingStart();
        void onLoadingEnd();
        void onDataRefreshed(List<GoodsGroupListBean> list);
        void onDataAppended(List<GoodsGroupListBean> list);
        void onDataEmpty();
        void onNoMoreData();
        void onLoadError(Throwable e);
    }
}

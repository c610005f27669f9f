/*
 * Runs offset-based paging for a list view. refresh() and loadMore() both pass an offset and page
 * size to loadData, which subscribes to the subclass's requestPage Observable on the IO scheduler
 * and delivers the result on the main thread. The subscriber reads the list out of the response
 * through reflection and passes it to handleData, which updates the view. loadedCount is the state
 * these calls share: refresh zeroes it, handleData adds each page's size to it, and loadMore uses
 * it as the next offset.
 */
package com.lorlanex.android.platform.mvp;

import android.util.Log;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.BaseRes;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 上拉加载更多的 BasePresenter
 * @param <V> 继承了 BaseMvpView 的 MvpView（必须）
 * @param <RETURN_RES> 返回的数据结构，其类中必须有 List 类型的字段
 * @param <T> #RETURN_RES 中 List 的范型
 */
public abstract class BaseLoadMorePresenter<V extends IGetPageDataMvpView<T>, RETURN_RES extends BaseRes, T> extends BaseMvpPresenter<V> {

    /**
     * Used when no page size has been requested, or when the requested one is 5 or less.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    // 请求首次页起始位置
    protected int startOffset = 0;
    protected int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Stays 0 until setRequestedPageSize is called, and 0 resolves to DEFAULT_PAGE_SIZE.
     */
    private int requestedPageSize;

    protected int loadedCount; //已经加载过的数据的个数

    /**
     * Examples: requested 3 gives 15, requested 0 gives 15, requested 20 gives 20.
     */
    private int resolvePageSize() {
        int size = requestedPageSize <= 5 ? DEFAULT_PAGE_SIZE : requestedPageSize;
        return size;
    }

    /**
     * 子类中实现该方法，具体实现网络请求
     * @param isRefresh 是否刷新。true，刷新；false；加载更多
     * @param offset {@link BaseLoadMorePresenter#startOffset}
     * @param pageSize {@link BaseLoadMorePresenter#pageSize}
     * @return Observable<RETURN_RES>
     */
    public abstract Observable<RETURN_RES> requestPage(boolean isRefresh, int offset, int pageSize);

    /**
     * 加载数据的具体实现方法
     * @param isFirst 是否为第一次加载
     * @param isRefresh 是否为下拉刷新的加载
     */
    protected void loadData(final boolean isFirst, final boolean isRefresh, int offset, final int pageSize) {
        // With no composite subscription the request is never started and only a log line is
        // written.
        if (getCompositeSubscription() != null) {
            Subscription subscription = requestPage(isRefresh, offset, pageSize)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (isActive()) {
                                getMvpView().showLoadingView();
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createSubscriber(isRefresh, pageSize));
            getCompositeSubscription().add(subscription);
        } else {
            Log.e("TAG", "BaseLoadMorePresenter getData please set onRefreshViewEvent first");
        }
    }

    /**
     * 上拉加载更多
     *
     * @param isFirst true，第一次加载，false；加载更多
     */
    public void loadMore(boolean isFirst) {
        // The next page starts right after the items already received; after two pages of 15 the
        // offset is 30.
        startOffset = loadedCount;
        pageSize = resolvePageSize();
        if (!isFirst) {
            isFirst = startOffset == 0; //判断是否为第一页
        }
        loadData(isFirst, false, startOffset, pageSize);
    }

    /**
     * 下拉刷新
     *
     * @param isFirst 是否第一次加载
     */
    public void refresh(boolean isFirst) {
        pageSize = resolvePageSize();
        // The counter is zeroed before the request, so handleData counts again from the new first
        // page.
        startOffset = 0;
        loadedCount = 0;
        loadData(isFirst, true, startOffset, pageSize);
    }

    /**
     * 设置当次请求时的 pageSize
     */
    public void setRequestedPageSize(int pageSize) {
        this.requestedPageSize = pageSize;
    }

    /**
     * 根据刷新的状态，创建相应的 Subscriber
     */
    public Subscriber createSubscriber(boolean isRefresh, int pageSize) {
        Subscriber<RETURN_RES> subscriber = new Subscriber<RETURN_RES>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // When there is no view, the error is dropped.
                if (getMvpView() != null) {
                    getMvpView().hideLoadingView();
                    getMvpView().showError(isRefresh, e);
                }
            }

            @Override
            public void onNext(RETURN_RES res) {
                if (getMvpView() != null) {
                    getMvpView().hideLoadingView();

                    if (res.isSuccessful()) {
                        List<T> data = null;
                        // getDeclaredField only finds a field declared on the runtime class
                        // itself. A missing field or a value that is not a List is caught here,
                        // leaving data null, which handleData treats as an empty page.
                        Class<?> cls = res.getClass();
                        try {
                            Field field = cls.getDeclaredField("data");
                            field.setAccessible(true);
                            data = (List<T>) field.get(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handleData(data, isRefresh);
                    } else {
                        // A response that arrives but reports failure is turned into an
                        // HqException carrying its status code and message.
                        getMvpView().showError(isRefresh, new HqException(res.getStatusCode(), res.getMessage()));
                    }

                }
            }
        };
        return subscriber;
    }

    /**
     * 更新 UI 显示
     */
    public void handleData(List<T> data, boolean isRefresh) {
        if (isActive()) {
            if (data != null && data.size() > 0) {
                loadedCount += data.size();
                // With a page size of 15, a page of 12 items marks the end, while a page of 15
                // leaves load-more open.
                boolean isLast = data.size() < resolvePageSize();
                if (isRefresh) {
                    getMvpView().showRefreshData(data, isLast);  //刷新时数据请求成功
                } else {
                    getMvpView().showMoreData(data, isLast);  // 加载更多时数据请求成功
                }
            } else if (getMvpView() != null){
                if (loadedCount > 0) {
                    getMvpView().onNoMoreData();  // 没有更多数据了
                } else {
                    getMvpView().onNoData();      // 没有数据
                }
            }
        }
    }
}

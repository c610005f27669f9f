/*
 * Pages through a server list. loadData requests from the number of items already received, and
 * refresh resets that number to zero. Each request comes from the subclass's createRequest, runs
 * on the IO scheduler and is observed on the main thread. The subscriber pulls the list out of the
 * response by reflection, reports a first page, further page, no data or no more data to the view,
 * and adds the received count to loadedCount for the next offset.
 */
package com.lorlanex.android.tiku.base;

import android.util.Log;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.BaseRes;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public abstract class BaseLoadMorePresenter<V extends BaseLoadMoreMvpView, RETURN_RES extends BaseRes, T> extends
    BaseMvpPresenter<V> {

    /**
     * 获取新加载数据的开始位置，默认是0
     */
    protected int offset = 0;
    /**
     * 加载的数量
     */
    protected int pageSize = 15;
    /**
     * Total items received since the last refresh; loadData uses it as the next offset.
     */
    protected int loadedCount;
    private int requestedPageSize;

    public abstract Observable<RETURN_RES> createRequest(boolean isRefresh, int offset, int pageSize);

    public BaseLoadMorePresenter() {
    }

    /**
     * Values of 5 or less fall back to 15, so 0 gives 15 while 20 stays 20.
     */
    private int resolvePageSize() {
        return requestedPageSize <= 5 ?
                15 : requestedPageSize;
    }

    public void loadData(boolean showLoading) {
        offset = loadedCount;
        pageSize = resolvePageSize();
        // Even without an explicit request, the loader is shown when starting from offset 0.
        if (!showLoading) {
            showLoading = offset == 0;
        }
        // isRefresh is false here, so results are reported through onGetMoreListData even at
        // offset 0.
        requestData(showLoading, false, offset, pageSize);
    }

    public void refresh(boolean showLoading) {
        pageSize = resolvePageSize();
        // The count is reset before the request, so the refreshed page starts at offset 0 and its
        // size becomes the new count.
        loadedCount = 0;
        offset = loadedCount;
        requestData(showLoading, true, offset, pageSize);
    }

    protected void requestData(final boolean showLoading, final boolean isRefresh, int offset, final int pageSize) {
        // Without a composite subscription the request is only logged and skipped, and the view
        // gets no callback.
        if (getCompositeSubscription() == null) {
            Log.e("TAG", "BaseLoadMorePresenter getData please set onRefreshViewEvent first");
        } else {
            getCompositeSubscription().add(
                createRequest(isRefresh, offset, pageSize).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (showLoading && getMvpView() != null) {
                                    getMvpView().showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createSubscriber(isRefresh, pageSize))
            );
        }
    }

    /**
     * firstPage is the isRefresh flag and result is the requested page size, which is used to
     * detect the last page.
     */
    public Subscriber createSubscriber(final boolean firstPage, final int result) {
        return new Subscriber<RETURN_RES>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                    getMvpView().onError(firstPage, e);
                }
            }

            @Override
            public void onNext(RETURN_RES return_res) {
                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                    if (return_res.isSuccessful()) {
                        List<T> data = null;

                        Class<? extends BaseRes> aClass = return_res.getClass();
                        try {
                            // getDeclaredField looks only at the runtime class itself; an
                            // inherited or missing data field throws, the stack trace is printed
                            // and data stays null.
                            Field dataField = aClass.getDeclaredField("data");
                            dataField.setAccessible(true);
                            data = (List<T>) dataField.get(return_res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 仅在首页无数据时保持为 true
                        boolean firstPageEmpty = true;
                        int size = 0;
                        if (data != null && data.size() > 0) {
                            size = data.size();
                            if (firstPage) {
                                getMvpView().onGetFirstListData(data);
                            } else {
                                getMvpView().onGetMoreListData(data);
                            }
                            firstPageEmpty = false;
                        } else if (firstPage) {
                            getMvpView().onNoData();
                        } else {
                            firstPageEmpty = false;
                        }

                        // With pageSize 15, a page of 8 items or an empty later page (size 0)
                        // triggers onNoMoreData, while a full page of 15 does not.
                        if (!firstPageEmpty && size < result) {
                            getMvpView().onNoMoreData(firstPage);
                        }

                        if (data != null) {
                            // Pages of 15 and then 8 leave loadedCount at 23, which becomes the
                            // offset of the next loadData.
                            loadedCount += data.size();
                        }

                    } else {
                        // An unsuccessful response is reported as an error carrying the server
                        // message, and loadedCount stays unchanged.
                        getMvpView().onError(firstPage, new HqException(return_res.getMessage()));
                    }
                }
            }
        };
    }
}

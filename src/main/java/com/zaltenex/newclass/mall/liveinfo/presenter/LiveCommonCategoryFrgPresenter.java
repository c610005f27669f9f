/*
 * Drives a paged live list for one second category, plus its header banner, reporting to a view
 * that also owns the CompositeSubscription each request joins. getLiveItemList fetches one page at
 * the stored offset and routes the result to the refresh or load-more callbacks.
 * getNextLiveItemList first advances the paging state and then fetches without a spinner. reset
 * must run before a refresh so that the refresh reads from offset 0. Every banner failure path
 * ends in onNoHeaderBanner.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.response.NewBannerRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LiveCommonCategoryFrgPresenter implements ILiveCommonCategoryFrgPresenter {
    private ILiveCommonCategoryFrgView view;

    //分页 - page & pageSize
    private int page = 1;
    /**
     * Page size sent to the server and also used to detect the last page: a page shorter than 12
     * items means no more data.
     */
    private int pageSize = 12;
    /**
     * Offset of the next request; it stays 0 until getNextLiveItemList moves it and returns to 0
     * only through reset.
     */
    private int offset = 0;

    public LiveCommonCategoryFrgPresenter(ILiveCommonCategoryFrgView view) {
        this.view = view;
    }

    @Override
    public void getLiveItemList(final boolean isLoading, final boolean isRefresh, int pid) {
        ILiveInfoApi api = DataApiFactory.getInstance().getLiveInfoApi();
        view.getDetailCompositeSubscription().add(api.getLiveBySecondCategory(pid, offset, pageSize, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isLoading) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryLiveListItemRes>() {
                    @Override
                    public void onCompleted() {
                        if (isLoading) {
                            view.dissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (isLoading) {
                            view.dissLoading();
                        }
                        // isRefresh is passed back so the view can tell a failed refresh from a
                        // failed load-more.
                        view.onGetLiveItemListError(isRefresh);
                    }

                    @Override
                    public void onNext(CategoryLiveListItemRes categoryLiveListItemRes) {
                        // An unsuccessful response triggers no view callback apart from the
                        // spinner closing in onCompleted.
                        if (categoryLiveListItemRes.isSuccessful()) {
                            if (isRefresh) {
                                if (categoryLiveListItemRes.data != null && categoryLiveListItemRes.data.list != null && categoryLiveListItemRes.data.list.size() > 0) {
                                    view.onRefreshLiveItemListSuccess(categoryLiveListItemRes.data.list);
                                    // A full page of 12 items leaves paging open; a refresh
                                    // returning, for example, 7 items signals no more data with
                                    // hasData true.
                                    if (categoryLiveListItemRes.data.list.size() < pageSize) {
                                        view.onNoMoreData(true);
                                    }
                                } else {
                                    // On refresh, null data, a null list and an empty list all
                                    // count as no data.
                                    view.onNoData();
                                }
                            } else {
                                view.onGetMoreLiveItemListSuccess(categoryLiveListItemRes.data.list);
                                if (categoryLiveListItemRes.data == null || categoryLiveListItemRes.data.list.size() < pageSize) {
                                    view.onNoMoreData(false);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void getLiveBannerList(int pid) {
        view.getDetailCompositeSubscription().add(DataApiFactory.getInstance().getLiveInfoApi().getLiveBannerList(pid, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewBannerRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        view.onNoHeaderBanner();
                    }

                    @Override
                    public void onNext(NewBannerRes bannerRes) {
                        if (bannerRes.isSuccessful()) {
                            if (bannerRes.data == null || bannerRes.data.size() <= 0) {
                                view.onNoHeaderBanner();
                            } else {
                                view.onGetBannerListSuccess(bannerRes.data);
                            }
                        } else {
                            view.onNoHeaderBanner();
                        }
                    }
                }));
    }

    @Override
    public void getNextLiveItemList(int productCategoryId) {
        // From the initial state, the first call sets offset 12 and page 2, and the next sets
        // offset 24 and page 3.
        offset = page * pageSize;
        page++;
        getLiveItemList(false, false, productCategoryId);
    }

    @Override
    public void reset() {
        offset = 0;
        page = 1;
    }
}

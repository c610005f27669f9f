/*
 * Drives the paged list of live groups shown across all categories, plus a banner row, reporting
 * to a view on the main thread. Each page request sends the stored offset, a page size of 4 and a
 * group size of 3, along with the account token. Results go to the refresh or load-more callbacks,
 * and a page shorter than 4 marks the end. getNextLiveItemList advances offset and page before
 * fetching, reset returns them to the first page, and all requests join the CompositeSubscription
 * given to the constructor.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.response.NewBannerRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveTotalAuditoriumFrgPresenter implements ILiveTotalAuditoriumFrgPresenter{
    private CompositeSubscription compositeSubscription;
    private ILiveTotalAuditoriumFrgView view;

    //分页 - page & pageSize
    private int page = 1;
    /**
     * A page holds up to 4 entries; any page with fewer ends paging.
     */
    private int pageSize = 4;
    private int offset = 0;
    /**
     * Sent with every list request and never changed in this class.
     */
    private int groupSize = 3;

    public LiveTotalAuditoriumFrgPresenter(CompositeSubscription compositeSubscription,
                                           ILiveTotalAuditoriumFrgView view) {
        this.compositeSubscription = compositeSubscription;
        this.view = view;
    }

    @Override
    public void getLiveTotalGroupItemBeans(boolean isLoading, boolean isRefresh, String userProductCategory) {
        compositeSubscription.add(DataApiFactory.getInstance().getLiveInfoApi()
                .getAllLive(userProductCategory,offset,pageSize,groupSize, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isLoading) {
                            view.showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AllLiveListItemRes>() {
                    @Override
                    public void onCompleted() {
                       if (isLoading) {
                           view.dissLoadingView();
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                       YLog.error(this, e);
                       if (isLoading) {
                           view.dissLoadingView();
                       }
                       // Passes isRefresh so the view can handle a failed refresh and a failed
                       // load-more differently.
                       view.onGetLiveItemListError(isRefresh);
                    }

                    @Override
                    public void onNext(AllLiveListItemRes allLiveListItemRes) {
                        if (allLiveListItemRes.isSuccessful()) {
                            if (isRefresh) {
                                if (allLiveListItemRes.data != null && allLiveListItemRes.data.size() > 0) {
                                    view.onRefreshTotalGroupListSuccess(allLiveListItemRes.data);
                                    if (allLiveListItemRes.data.size() < pageSize) {
                                        view.onNoMoreData(true);
                                    }
                                } else {
                                    // On refresh, null or empty data is reported as no data; on
                                    // load-more, the data goes to the view as it is, and null or
                                    // short data ends paging.
                                    view.onNoData();
                                }
                            } else {
                                view.onGetMoreTotalGroupListSuccess(allLiveListItemRes.data);
                                if (allLiveListItemRes.data == null || allLiveListItemRes.data.size() < pageSize) {
                                    view.onNoMoreData(false);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void getNextLiveItemList(String userProductCategory) {
        // From the initial state, the first call gives offset 4 and page 2, and the second gives
        // offset 8 and page 3.
        offset = page * pageSize;
        page++;
        getLiveTotalGroupItemBeans(false, false,userProductCategory);
    }

    @Override
    public void getTotalTypeBannerLiveList() {
        // Both arguments are fixed at 0 here, whereas the category fragment presenter passes its
        // pid.
        compositeSubscription.add(DataApiFactory.getInstance().getLiveInfoApi().getLiveBannerList(0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewBannerRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                       // A failed banner request is only logged, and an unsuccessful or empty
                       // response is ignored; the view gets no no-banner callback here.
                       YLog.error(this, e);
                    }

                    @Override
                    public void onNext(NewBannerRes newBannerRes) {
                     if (newBannerRes.isSuccessful()) {
                         if (newBannerRes.data != null && newBannerRes.data.size() > 0) {
                             view.onGetBannerListSuccess(newBannerRes.data);
                         }
                     }
                    }
                }));
    }

    @Override
    public void reset() {
        offset = 0;
        page = 1;
    }
}

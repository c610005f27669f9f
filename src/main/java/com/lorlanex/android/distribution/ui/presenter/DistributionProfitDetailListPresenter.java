/*
 * Loads pages of profit detail records and passes them to a page-data view. Each request sends the
 * account service's token, the literal "commission" in two arguments, the tab keyword, and the
 * page start and size. The loading view is shown when the request subscribes, and the response is
 * unpacked on the main thread into onPageDataLoaded, or into showError on failure. The
 * subscription is held in the presenter's composite subscription.
 */
package com.lorlanex.android.distribution.ui.presenter;

import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionProfitDetailBean;
import com.lorlanex.android.distribution.data.response.DistributionProfitDetailRes;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.service.ServiceFactory;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DistributionProfitDetailListPresenter<V extends IGetPageDataMvpView<DistributionProfitDetailBean>>
        extends BaseGetPageDataPresenter<DistributionProfitDetailBean, V> implements IGetPageDataPresenter<V> {

    private String tabType;
    /**
     * tabType is the keyword chosen by the fragment from its tab index; it is null for tab 0.
     */
    public DistributionProfitDetailListPresenter( String tabType) {
        super();
        this.tabType = tabType;
    }


    @Override
    protected void loadPageData(final boolean isRefresh, final boolean isLoadMore) {

        getCompositeSubscription().add(DistributionApiProvider.getApi().getTradeOrderListByType(
                ServiceFactory.getAccountService().getHqToken(),
                "commission",
                "commission",
                tabType,
                getPageStart(),
                getPageSize())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) makes this run on the main thread,
                        // while the request itself is subscribed on the io scheduler.
                        if (getMvpView() != null) {
                            getMvpView().showLoadingView();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DistributionProfitDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is used only while isActive() is true, so a failure that
                        // arrives later changes nothing on screen.
                        if (isActive()) {
                            getMvpView().hideLoadingView();
                            getMvpView().showError(isLoadMore, e);
                        }
                    }

                    @Override
                    public void onNext(DistributionProfitDetailRes res) {
                        if (isActive()) {
                            getMvpView().hideLoadingView();

                            // A null data object or list becomes a null page, which is passed to
                            // onPageDataLoaded unchanged.
                            List<DistributionProfitDetailBean> list = null;
                            if (res.getData() != null && res.getData().getList() != null) {
                                list = res.getData().getList();
                            }
                            onPageDataLoaded(list, isLoadMore);
                        }
                    }
                }));

    }

}

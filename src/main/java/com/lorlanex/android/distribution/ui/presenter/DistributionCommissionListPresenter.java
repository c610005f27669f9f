/*
 * Loads pages of commission records for one category and passes them to a page-data view.
 * loadPageData turns categoryId into the API's commission type and type list, then requests the
 * page given by getPageStart and getPageSize with the account service's token. The loading view is
 * shown when the request subscribes. Results and errors come back on the main thread and go to
 * onPageDataLoaded or to the view's showError. The subscription is kept in the presenter's
 * composite subscription.
 */
package com.lorlanex.android.distribution.ui.presenter;

import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionCommissionBean;
import com.lorlanex.android.distribution.data.response.DistributionCommissionBeanRes;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.service.ServiceFactory;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DistributionCommissionListPresenter<V extends IGetPageDataMvpView<DistributionCommissionBean>>
        extends BaseGetPageDataPresenter<DistributionCommissionBean, V> implements IGetPageDataPresenter<V> {

    /**
     * Holds the tab position passed in by the fragment; it is not changed after construction.
     */
    private int categoryId;
    public DistributionCommissionListPresenter(int categoryId) {
        super();
        this.categoryId = categoryId;
    }


    @Override
    protected void loadPageData(final boolean isRefresh, final boolean isLoadMore) {
        // Traced cases: 0 or a negative value sends neither filter, 1 sends commissionType 1 with
        // a null typeList, and 3 replaces both with typeList "3,13" and a null commissionType.
        Integer commissionType = categoryId > 0 ? categoryId : null;
        String typeList = null;
        if(categoryId == 3){
            typeList = "3,13";
            commissionType = null;
        }
        getCompositeSubscription().add(DistributionApiProvider.getApi().getCommissionList(
                ServiceFactory.getAccountService().getHqToken(),
                commissionType,
                typeList,
                getPageStart(),
                getPageSize())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) makes this action run on the main
                        // thread, while the earlier subscribeOn(io) still decides where the
                        // request itself runs.
                        if (getMvpView() != null) {
                            getMvpView().showLoadingView();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DistributionCommissionBeanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is touched only while isActive() is true; if it is false, the
                        // error is neither shown nor logged.
                        if (isActive()) {
                            getMvpView().hideLoadingView();
                            getMvpView().showError(isLoadMore, e);
                        }
                    }

                    @Override
                    public void onNext(DistributionCommissionBeanRes res) {
                        if (isActive()) {
                            getMvpView().hideLoadingView();

                            // A missing data object or missing list leaves list null, and null is
                            // passed to onPageDataLoaded rather than an empty list.
                            List<DistributionCommissionBean> list = null;
                            if (res.getData() != null && res.getData().getList() != null) {
                                list = res.getData().getList();
                            }
                            onPageDataLoaded(list, isLoadMore);
                        }
                    }
                }));

    }

}

/*
 * Loads pages of promoted goods groups for one category and passes them to a page-data view. Each
 * request carries the account service's token, the category, and the page start and size. Before
 * the results reach the main thread, a map step fills in each group's second-category name from
 * the app service. The loading view is shown when the request subscribes, and results or errors go
 * to onPageDataLoaded or showError only while the presenter is active.
 */
package com.lorlanex.android.distribution.ui.presenter;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionGoodsGroupListBean;
import com.lorlanex.android.distribution.data.response.DistributionPromoteGoodsGroupRes;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.service.ServiceFactory;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DistributionMallListPresenter<V extends IGetPageDataMvpView<DistributionGoodsGroupListBean>>
        extends BaseGetPageDataPresenter<DistributionGoodsGroupListBean, V> implements IGetPageDataPresenter<V> {

    /**
     * Second-level category id from the fragment; it is fixed for the life of the presenter.
     */
    private int categoryId;
    public DistributionMallListPresenter(int categoryId) {
        super();
        this.categoryId = categoryId;
    }


    @Override
    protected void loadPageData(final boolean isRefresh, final boolean isLoadMore) {

        // A categoryId of 0 or less is sent as a null category.
        getCompositeSubscription().add(DistributionApiProvider.getApi().getPromoteGoodsGroupList(
                ServiceFactory.getAccountService().getHqToken(), categoryId > 0 ? categoryId : null, getPageStart(), getPageSize())
                .map(res -> {
                    // 填充二级分类名称
                    if (res.isSuccessful() && res.getData() != null && res.getData().getDataList() != null) {
                        // This runs before observeOn moves results to the main thread. It writes
                        // the name the app service returns for each bean's second-category value
                        // into that same bean, changing it in place. It does this only for a
                        // successful response with a non-null list, and in every case it passes
                        // the same response on.
                        for (GoodsGroupListBean bean : res.getData().getDataList()) {
                            bean.setSecondCategoryName(ServiceFactory.getAppService().getCategoryName(bean.getSecondCategory()));
                        }
                    }
                    return res;
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Guarded by isActive() instead of a null view check. The later
                        // subscribeOn(mainThread) puts this call on the main thread.
                        if (isActive()) {
                            getMvpView().showLoadingView();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DistributionPromoteGoodsGroupRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view only while the presenter is active; otherwise they
                        // are dropped.
                        if (isActive()) {
                            getMvpView().hideLoadingView();
                            getMvpView().showError(isLoadMore, e);
                        }
                    }

                    @Override
                    public void onNext(DistributionPromoteGoodsGroupRes res) {
                        if (isActive()) {
                            getMvpView().hideLoadingView();

                            // A missing data object or list results in null being passed to
                            // onPageDataLoaded.
                            List<DistributionGoodsGroupListBean> list = null;
                            if (res.getData() != null && res.getData().getDataList() != null) {
                                list = res.getData().getDataList();
                            }
                            onPageDataLoaded(list, isLoadMore);
                        }
                    }
                }));

    }

}

/*
 * Fetches one page of the user's mock exam list on each loadPageData call. It uses the base
 * presenter's page start and size, the category given at construction and the stored user
 * passport. The request runs on the io scheduler, delivers on the main thread, and its
 * subscription goes into the composite subscription. Successful pages go to onPageDataLoaded, and
 * failures go to the view's onError.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads, page by page, the mock exams of a category that the user took part in. */
public class MyMockPresenter extends BaseGetPageDataPresenter<MockSubjectListDataBean, IGetPageDataMvpView<MockSubjectListDataBean>> {

    private final int secondCategory;

    public MyMockPresenter(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    @Override
    protected void loadPageData(boolean isRefresh, final boolean isLoadMore) {
        getCompositeSubscription().add(ApiFactory.getInstance().getJApi()
                .getMyMockList(secondCategory, UserHelper.getUserPassport(TikuApp.getInstance()), getPageStart(), getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The reply can arrive after the view has detached, and it is then dropped.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (res.isSuccessful()) {
                        onPageDataLoaded(res.data, isLoadMore);
                    } else {
                        // A reply that the server marks unsuccessful is reported through its
                        // exception, the same way as a network error.
                        getMvpView().onError(res.getHqException());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getMvpView().onError(throwable);
                    }
                }));
    }
}

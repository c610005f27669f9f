/*
 * Supplies the page loader that BaseGetPageDataPresenter calls. It asks JApi for one page of the
 * newest favourites at the current page start and page size. Successful data goes to
 * onPageDataLoaded, and any failure goes to the view's onError.
 */
package com.lorlanex.android.tiku.ui.collection.presenter;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean;
import com.lorlanex.android.tiku.utils.UserHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the newest favourited questions page by page.
 */
public class MyNewestCollectionPresenterImpl extends BaseGetPageDataPresenter<NewestCommentBean, IGetPageDataMvpView<NewestCommentBean>> {

    @Override
    protected void loadPageData(boolean isRefresh, final boolean isLoadMore) {
        getCompositeSubscription().add(ApiFactory.getInstance().getJApi()
                .getNewestFavoriteList(UserHelper.getAuthorization(), getPageStart(), getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The view may be gone by the time the answer arrives, and then the answer is
                    // dropped.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (res.isSuccessful()) {
                        onPageDataLoaded(res.data, isLoadMore);
                    } else {
                        // An unsuccessful answer reports its own exception and adds no page.
                        getMvpView().onError(res.getHqException());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getMvpView().onError(throwable);
                    }
                }));
    }
}

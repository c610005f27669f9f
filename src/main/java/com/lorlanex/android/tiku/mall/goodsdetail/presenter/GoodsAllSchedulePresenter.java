/*
 * Loads a goods item's schedules from the goods API, fills in category names from local storage
 * and hands the result to a view. The request and the name lookup run on an IO thread, while the
 * view's loadData, showSchedules, releaseData and showScheduleError calls run on the main thread.
 * loadData is called when the request starts. releaseData follows on either completion or error,
 * and on error showScheduleError also runs.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.presenter;

import com.velrono.data.server.goodsdetail.IGoodsApi;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.storage.CategoryStorage;
import com.lorlanex.android.tiku.storage.bean.Category;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodsAllSchedulePresenter {
    /**
     * The subscriber callbacks check this for null before each use.
     */
    private IGoodsAllScheduleView view;

    public GoodsAllSchedulePresenter(IGoodsAllScheduleView view) {
        this.view = view;
    }

    public void loadSchedules(int goodsId) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        Subscription s = goodsApi.getAllScheduleSortByGoods(goodsId)
                .flatMap(new Func1<GoodsAllScheduleRes, Observable<GoodsAllScheduleRes>>() {
                    @Override
                    public Observable<GoodsAllScheduleRes> call(GoodsAllScheduleRes res) {
                        // A null or empty response skips the loop but is still emitted. onNext
                        // later passes null to showSchedules when res or its data is null.
                        if (res != null && res.data != null && res.data.size() > 0) {
                            for (int i = 0; i < res.data.size(); i++) {
                                GoodsSchedules item = res.data.get(i);
                                if (item.getScheduleInfo() != null && item.getScheduleInfo().size() > 0) {
                                    for (GoodsGroupProductList list : item.getScheduleInfo()) {
                                        // Looked up by each entry's categoryId. When storage has
                                        // no match, the entry's categoryName keeps whatever the
                                        // response held.
                                        Category category = CategoryStorage.getInstance().getCategory(list.categoryId);
                                        if (category != null) {
                                            list.categoryName = category.getName();
                                        }
                                    }
                                }
                            }
                        }
                        return Observable.just(res);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // This runs on the main thread because the subscribeOn placed after
                    // doOnSubscribe decides where this action runs. The earlier Schedulers.io()
                    // call still moves the API call and the flatMap off the main thread.
                    @Override
                    public void call() {
                        if (view != null) {
                            view.loadData();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsAllScheduleRes>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.releaseData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged with an empty message. The loading state is then released before
                        // the error is shown.
                        YLog.error("", e);
                        if (view != null) {
                            view.releaseData();
                            view.showScheduleError(null);
                        }
                    }

                    @Override
                    public void onNext(GoodsAllScheduleRes res) {
                        deliverSchedules(res);
                    }

                    // res may be null here, because the flatMap passes it through unchanged. In
                    // that case showSchedules gets null rather than an empty list.
                    private void deliverSchedules(GoodsAllScheduleRes res) {
                        if (res != null && res.data != null) {
                            if (view != null) {
                                view.showSchedules(res.data);
                            }
                        } else {
                            if (view != null) {
                                view.showSchedules(null);
                            }
                        }
                    }
                });
        // Adds the subscription to the view's collection. The request is already running by this
        // point, since subscribe starts it.
        view.getSubscriptions().add(s);
    }

}

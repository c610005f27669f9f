/*
 * Loads every schedule for one goods item and fills in each scheduled product's category name from
 * the local category store. It then reports the list to an IGoodsAllScheduleView. The request
 * chain is added to the view's CompositeSubscription, so unsubscribing that composite cancels the
 * request. A loading dialog is shown on subscription and dismissed on completion or error, and
 * results reach the view on the Android main thread.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.zaltenex.newclass.storage.DbStore;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodsAllSchedulePresenter {
    /**
     * Receives the loading and result callbacks and owns the subscription list; it is set once by
     * the constructor.
     */
    private IGoodsAllScheduleView view;

    public GoodsAllSchedulePresenter(IGoodsAllScheduleView view) {
        this.view = view;
    }

    /**
     * goodsId goes straight to getAllScheduleSortByGoods. Each call starts a new request and adds
     * another subscription without cancelling an earlier one.
     */
    public void loadSchedules(int goodsId) {
        IServerApi api = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(
                api.getAllScheduleSortByGoods(goodsId)
                        .flatMap(new Func1<GoodsAllScheduleRes, Observable<GoodsAllScheduleRes>>() {
                            @Override
                            public Observable<GoodsAllScheduleRes> call(GoodsAllScheduleRes goodsAllScheduleRes) {
                                // 用本地数据库中的分类名称补全排课商品
                                if (null != goodsAllScheduleRes && null != goodsAllScheduleRes.data && goodsAllScheduleRes.data.size() > 0) {
                                    for (int i = 0; i < goodsAllScheduleRes.data.size(); i++) {
                                        GoodsSchedules goodsSchedules = goodsAllScheduleRes.data.get(i);
                                        if (null != goodsSchedules.getScheduleInfo() && goodsSchedules.getScheduleInfo().size() > 0) {
                                            for (GoodsGroupProductList product : goodsSchedules.getScheduleInfo()) {
                                                // Lookup is by categoryId. For example, a product
                                                // whose id has a stored Category takes that
                                                // category's name, while an id with no stored entry
                                                // keeps the categoryName it arrived with.
                                                Category category = DbStore.getInstance().getCategoryStorage().getCategory(product.categoryId);
                                                if (null != category) {
                                                    product.categoryName = category.name;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The response is emitted even when it is null or empty, so onNext
                                // decides how to report it.
                                return Observable.just(goodsAllScheduleRes);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // This runs where the chain is subscribed. The later
                                // subscribeOn(mainThread) puts that on the main thread so the
                                // dialog is shown there, while the earlier subscribeOn(io) moves
                                // the subscription to the API call onto the io scheduler.
                                if (null != view) {
                                    view.showLoadingDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GoodsAllScheduleRes>() {
                            @Override
                            public void onCompleted() {
                                // onCompleted follows onNext, so the success callback runs while
                                // the dialog is still showing.
                                if (null != view) {
                                    view.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Logged with an empty tag; the dialog is dismissed before the
                                // view is told of the failure with a null argument.
                                YLog.e("", e);
                                if (null != view) {
                                    view.dismissLoadingDialog();
                                    view.onGetScheduleFailed(null);
                                }
                            }

                            @Override
                            public void onNext(GoodsAllScheduleRes goodsAllScheduleRes) {
                                // A missing response or data list is reported as success with
                                // null, but an empty list is passed on as is, so
                                // onGetScheduleSuccess gets null, empty or filled lists.
                                if (null != goodsAllScheduleRes && null != goodsAllScheduleRes.data) {
                                    if (null != view) {
                                        view.onGetScheduleSuccess(goodsAllScheduleRes.data);
                                    }
                                } else {
                                    if (null != view) {
                                        view.onGetScheduleSuccess(null);
                                    }
                                }
                            }
                        })
        );
    }
}

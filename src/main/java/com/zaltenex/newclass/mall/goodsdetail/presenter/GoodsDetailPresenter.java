/*
 * Loads everything a goods detail page shows and carries out its cart and free-order actions,
 * reporting each outcome to an IGoodsDetailView. Each method gets the server API from
 * DataApiFactory and builds an RxJava chain that runs the network work on the io scheduler and
 * delivers results on the Android main thread. Every subscription is added to the view's composite
 * subscription. getGoodGroupDetail and refreshGoodsDetail start from the group-detail request and
 * then make further blocking calls that fill one GoodsDetailInfoModel. The cart and order methods
 * wrap a single request and show the loading dialog around it.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanGroupRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupProductListRes;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.storage.DbStore;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课程详情页接口展示进度条
 * 获取组团信息 getGoodsGroupDetail
 * 获取子商品信息 getCourseChildGoods
 * 添加商品到购物车 addToCart
 */


public class GoodsDetailPresenter implements IGoodsDetailPresenter {
    /**
     * Receives every result from this presenter. Each method calls view.getCompositeSubscription()
     * without a null check, so a view must be present whenever a method is called, even though
     * some callbacks check it for null.
     */
    private IGoodsDetailView view;

    public GoodsDetailPresenter(IGoodsDetailView view) {
        this.view = view;
    }

    /**
     * Full page load. The group-detail response is flat-mapped into a run of blocking calls made
     * one after another: schedule, comment list, child goods, areas and, for goods with an
     * activity, the pintuan data. Their results are merged into one GoodsDetailInfoModel.
     */
    @Override
    public void getGoodGroupDetail(int goodsId, boolean mIncludeChildGoods, int initiateId, int groupLeaderId, long skuId) {
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(

                serverApi.getGoodsGroupDetail(goodsId, ServiceFactory.getAccountService().getHqToken(), initiateId, groupLeaderId, skuId).flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                    // Runs on the io thread because the subscribeOn(Schedulers.io()) below is the
                    // one nearest the source. The schedule, comment, child-goods and area calls
                    // are not wrapped in try, so an exception from any of them ends the chain in
                    // onError. Only the two pintuan calls are guarded.
                    @Override
                    public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes detailRes) {

                        // These log lines record a timestamp and the milliseconds each request
                        // took. They do not touch the model.
                        Log.i("55555555",System.currentTimeMillis()+" getGoodGroupDetail end--- ");
                        long startScheduleTime = System.currentTimeMillis();
                        GoodsGroupProductListRes scheduleRes = serverApi.getGoodsSchedule(goodsId, ServiceFactory.getAccountService().getHqToken());

                        Log.i("55555555",System.currentTimeMillis()+" getGoodsSchedule --- "+(System.currentTimeMillis()-startScheduleTime));
                        long startCommonTime = System.currentTimeMillis();
                        // The comment list is requested with the fixed arguments 0 and 6 and is
                        // stored as evaluateList further down.
                        GoodsEvaluateListRes commentListRes = serverApi.getGoodsCommentList(goodsId, 0, 6);
                        Log.i("55555555",System.currentTimeMillis()+" getGoodsCommentList --- "+(System.currentTimeMillis()-startCommonTime));
                        long startChildGoods = System.currentTimeMillis();
                        // Every field of the model stays null unless its response below is
                        // non-null, so the view must handle missing sections.
                        GoodsDetailInfoModel goodsDetailInfoRsp = new GoodsDetailInfoModel();

                        // Called with mIncludeChildGoods and initiateId; the result fills
                        // multiSpecifications.
                        GoodsGroupMultiSpecificationBeanRes childGoodsRes = serverApi.getCourseChildGoods(goodsId,
                                ServiceFactory.getAccountService().getHqToken(), mIncludeChildGoods, initiateId);
                        Log.i("55555555",System.currentTimeMillis()+" getCourseChildGoods --- "+(System.currentTimeMillis()-startChildGoods));
                        long startGetArea = System.currentTimeMillis();
                        GoodsAreaRes goodsAreaRes = serverApi.getGoodsAreaList(goodsId, mIncludeChildGoods, initiateId);
                        Log.i("55555555",System.currentTimeMillis()+" getGoodsAreaList --- "+(System.currentTimeMillis()-startGetArea));
                        long startTime = System.currentTimeMillis();
                        // areas is set only when the response object exists, and getData() itself
                        // may still return null.
                        if (goodsAreaRes != null) {
                            goodsDetailInfoRsp.areas = goodsAreaRes.getData();
                        }


                        // Pintuan data is fetched only when the detail carries a goods activity.
                        // Without one, pinTuanInfo and pintuanGroupInfo stay null.
                        if (detailRes != null && detailRes.data != null && detailRes.data.getGoodsActivity() != null) {
                            GoodsPintuanChildGoodsRes pintuanChildGoodsRes = null;
                            try {
                                pintuanChildGoodsRes = serverApi.getGoodsPinTuanGroupGoods(ServiceFactory.getAccountService().getHqToken(), goodsId);
                            } catch (Exception e) {
                                // On failure the error is logged and label is set to a fixed
                                // message for the view, while the rest of the page still loads.
                                // label is set only when an exception is thrown, not when the call
                                // returns null.
                                YLog.e("", e);
                                goodsDetailInfoRsp.label = "发起拼团商品加载失败，请重新进入页面或者提交意见反馈";
                            }
                            if (pintuanChildGoodsRes != null)
                                goodsDetailInfoRsp.pinTuanInfo = pintuanChildGoodsRes.data;

                            GoodsPintuanGroupRes listRes = null;
                            try {
                                // The call is executed synchronously on this io thread with the
                                // arguments 0 and 12. Any exception is logged and swallowed, which
                                // leaves pintuanGroupInfo null.
                                listRes = DataApiFactory.getInstance().getOtherjApi().getPintuanList(goodsId, 0, 12)
                                        .execute().body();
                            } catch (Exception e) {
                                YLog.e("", e);
                            }
                            if (listRes != null)
                                goodsDetailInfoRsp.pintuanGroupInfo = listRes.getData();
                        }


                        if (detailRes != null) {
                            // contentHtml is built by wrapping content with
                            // StringUtils.wrapHtmlContent only when content is non-empty.
                            // Otherwise contentHtml keeps whatever the response held.
                            if (!TextUtils.isEmpty(detailRes.data.content)) {
                                detailRes.data.contentHtml = StringUtils.wrapHtmlContent(detailRes.data.content);
                            }
                            // onNext treats a null groupDetail as failure, so a null detailRes
                            // reaches the view as onGetGoodsInfoFailed even when the other
                            // sections loaded.
                            goodsDetailInfoRsp.groupDetail = detailRes.data;
                        }


                        if (scheduleRes != null) {
                            goodsDetailInfoRsp.groupProducts = scheduleRes.data;
                            if (goodsDetailInfoRsp.groupProducts != null && goodsDetailInfoRsp.groupProducts.size() > 0) {
                                // Category names come from the local DbStore by categoryId. A
                                // product whose id has no stored category keeps its existing
                                // categoryName. For example, with three products where one id is
                                // unknown, only two names are filled.
                                for (int i = 0; i < goodsDetailInfoRsp.groupProducts.size(); i++) {
                                    GoodsGroupProductList goodsGroupProductData = goodsDetailInfoRsp.groupProducts.get(i);
                                    Category mCategory = DbStore.getInstance().getCategoryStorage()
                                            .getCategory(goodsGroupProductData.categoryId);
                                    if (mCategory != null) {
                                        goodsGroupProductData.categoryName = mCategory.name;
                                    }
                                }
                            }
                        }

                        if (commentListRes != null) {
                            goodsDetailInfoRsp.evaluateList = commentListRes.data;
                        }
                        if (childGoodsRes != null) {
                            goodsDetailInfoRsp.multiSpecifications = childGoodsRes.data;
                        }
                        Log.i("55555555",System.currentTimeMillis()+" end --- "+(System.currentTimeMillis()-startTime));
                        long startT = System.currentTimeMillis();
                        // Emits exactly one model, so onNext and then onCompleted each run once
                        // per load.
                        return Observable.just(goodsDetailInfoRsp);
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // The subscribeOn(mainThread) after this action decides the thread on
                            // which subscription happens, so the dialog is shown on the UI thread
                            // before the requests start on io.
                            @Override
                            public void call() {
                                if (view != null)
                                    view.showLoadingDialog();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                            // The dialog is closed after onNext has delivered the model. The error
                            // path below closes it itself because onCompleted is not called after
                            // onError.
                            @Override
                            public void onCompleted() {
                                if (view != null)
                                    view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Receives any exception from the detail request or from the
                                // unguarded calls in flatMap. It logs the exception and reports
                                // the same failure callback used for a missing groupDetail.
                                YLog.e("", e);
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                    view.onGetGoodsInfoFailed();
                                }
                            }

                            @Override
                            public void onNext(GoodsDetailInfoModel goodsInfoModel) {
                                if (view != null) {
                                    // Success depends on groupDetail alone; the other sections may
                                    // be null.
                                    if (goodsInfoModel.groupDetail != null) {
                                        view.onGetGoodsInfoSuccess(goodsInfoModel);
                                    } else {
                                        view.onGetGoodsInfoFailed();
                                    }
                                }
                            }
                        })
        );

    }

    /**
     * Fetches related-goods info with one blocking call wrapped in Observable.create and run on
     * io. No loading dialog is shown, and the view is used without null checks in the callbacks.
     */
    @Override
    public void getGoodsRelative(int goodsId, boolean mIncludeChildGoods, int initiateId) {
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();

        Observable<GoodsRelativeRes> observable = Observable.create(new Observable.OnSubscribe<GoodsRelativeRes>() {
            @Override
            public void call(Subscriber<? super GoodsRelativeRes> subscriber) {
                // Either onNext followed by onCompleted, or onError alone, reaches the subscriber,
                // never both.
                try {
                    GoodsRelativeRes res = serverApi.getGoodsRelative(ServiceFactory.getAccountService().getHqToken(),
                            goodsId, mIncludeChildGoods, initiateId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

        view.getCompositeSubscription().add(
                observable.subscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GoodsRelativeRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onGetGoodsRelativeInfoFailed(e);
                            }

                            @Override
                            public void onNext(GoodsRelativeRes res) {
                                // A response the server marks unsuccessful is turned into an
                                // Exception carrying mStatus.msg. The view therefore gets both
                                // network errors and server refusals through
                                // onGetGoodsRelativeInfoFailed.
                                if (res.isSuccessful()) {
                                    view.onGetGoodsRelativeInfo(res.data);
                                } else {
                                    view.onGetGoodsRelativeInfoFailed(new Exception(res.mStatus.msg));
                                }
                            }
                        })
        );
    }

    /**
     * A lighter reload. It makes the same detail request and pintuan handling as
     * getGoodGroupDetail but skips the schedule, comment and area calls, so groupProducts,
     * evaluateList and areas stay null in the delivered model. It passes source and initiateId in
     * the detail request positions where the full load passes initiateId and groupLeaderId.
     */
    @Override
    public void refreshGoodsDetail(int goodsId, boolean initiateState, int source, int initiateId, long skuId) {
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(

                serverApi.getGoodsGroupDetail(goodsId, ServiceFactory.getAccountService().getHqToken(), source, initiateId, skuId).flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                    @Override
                    public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes detailRes) {



                        GoodsDetailInfoModel goodsDetailInfoRsp = new GoodsDetailInfoModel();

                        // Called with initiateState and source. An exception here is not caught
                        // and ends the chain in onError.
                        GoodsGroupMultiSpecificationBeanRes childGoodsRes = serverApi.getCourseChildGoods(goodsId,
                                ServiceFactory.getAccountService().getHqToken(), initiateState, source);

                        if (detailRes != null && detailRes.data != null && detailRes.data.getGoodsActivity() != null) {
                            GoodsPintuanChildGoodsRes pintuanChildGoodsRes = null;
                            try {
                                pintuanChildGoodsRes = serverApi.getGoodsPinTuanGroupGoods(ServiceFactory.getAccountService().getHqToken(), goodsId);
                            } catch (Exception e) {
                                YLog.e("", e);
                                goodsDetailInfoRsp.label = "发起拼团商品加载失败，请重新进入页面或者提交意见反馈";
                            }
                            if (pintuanChildGoodsRes != null)
                                goodsDetailInfoRsp.pinTuanInfo = pintuanChildGoodsRes.data;

                            GoodsPintuanGroupRes listRes = null;
                            try {
                                listRes = DataApiFactory.getInstance().getOtherjApi().getPintuanList(goodsId, 0, 12)
                                        .execute().body();
                            } catch (Exception e) {
                                YLog.e("", e);
                            }
                            if (listRes != null)
                                goodsDetailInfoRsp.pintuanGroupInfo = listRes.getData();
                        }


                        // Same rule as the full load: a null detailRes leaves groupDetail null,
                        // and the view is told the load failed.
                        if (detailRes != null) {
                            if (!TextUtils.isEmpty(detailRes.data.content)) {
                                detailRes.data.contentHtml = StringUtils.wrapHtmlContent(detailRes.data.content);
                            }
                            goodsDetailInfoRsp.groupDetail = detailRes.data;
                        }


                        if (childGoodsRes != null) {
                            goodsDetailInfoRsp.multiSpecifications = childGoodsRes.data;
                        }
                        return Observable.just(goodsDetailInfoRsp);
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Shown on the main thread for the same subscribeOn reason as in
                                // the full load.
                                if (view != null)
                                    view.showLoadingDialog();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                            @Override
                            public void onCompleted() {
                                if (view != null)
                                    view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                YLog.e("", e);
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                    view.onGetGoodsInfoFailed();
                                }
                            }

                            @Override
                            public void onNext(GoodsDetailInfoModel goodsInfoModel) {
                                if (view != null) {
                                    if (goodsInfoModel.groupDetail != null) {
                                        view.onGetGoodsInfoSuccess(goodsInfoModel);
                                    } else {
                                        view.onGetGoodsInfoFailed();
                                    }
                                }
                            }
                        })
        );

    }

    /**
     * 提交到购物车
     */
    @Override
    public void addToCart(final String goods_list, final String goodsId, final int amount, int initiateState, long skuId) {
        // Sends goods_list, goodsId, amount, initiateState and skuId, with the last two long
        // arguments fixed at 0. On success the same goodsId, initiateState and skuId are passed
        // back to the view.
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(serverApi.addToCart(goods_list, goodsId, amount, initiateState, skuId, 0L, 0L).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Unlike the detail loads, these callbacks use the view without a null check.
                view.showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
            @Override
            public void onCompleted() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed here as well because onCompleted does not follow an
                // error.
                view.dismissLoadingDialog();
                view.onAddToCartFailure(e);
            }

            @Override
            public void onNext(BaseRes obj) {
                // A non-successful response becomes an Exception carrying mStatus.msg, so
                // onAddToCartFailure covers both network and server failures.
                if (obj.isSuccessful()) {
                    view.onAddToCartSuccess(goodsId, initiateState, skuId);
                } else {
                    view.onAddToCartFailure(new Exception(obj.mStatus.msg));
                }
            }
        }));
    }

    /**
     * 课程升级
     */
    @Override
    public void addToCartByUpgrade(String upgradeCourseGoodsId, int initiateState, String goods_list, long upgradeId, long upgradeSkuId) {
        // The argument order differs from addToCart: upgradeCourseGoodsId goes first and
        // goods_list second, amount and sku are fixed at 0 and 0L, and upgradeId and upgradeSkuId
        // fill the last two positions. On success the view receives goods_list.
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(serverApi.addToCart(upgradeCourseGoodsId, goods_list, initiateState, 0, 0L, upgradeId, upgradeSkuId).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
            @Override
            public void onCompleted() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoadingDialog();
                view.onAddToCartFailure(e);
            }

            @Override
            public void onNext(BaseRes obj) {
                if (obj.isSuccessful()) {
                    view.onAddToCartSuccess(goods_list);
                } else {
                    view.onAddToCartFailure(new Exception(obj.mStatus.msg));
                }
            }
        }));
    }

    @Override
    public void addToCart(String goodsList, String goodsID) {
        // The simplest cart submission: every numeric argument is 0. On success the view receives
        // goodsID.
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(serverApi.addToCart(goodsList, goodsID, 0, 0, 0L, 0L, 0L).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
            @Override
            public void onCompleted() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoadingDialog();
                view.onAddToCartFailure(e);
            }

            @Override
            public void onNext(BaseRes groupAddToCartRes) {
                if (groupAddToCartRes.isSuccessful()) {
                    view.onAddToCartSuccess(goodsID);
                } else {
                    view.onAddToCartFailure(new Exception(groupAddToCartRes.mStatus.msg));
                }

            }
        }));
    }

    @Override
    public void createFreeOrder(String goodsID, int initiateId) {
        // Sends the fixed platform string "terminal_app_android" together with the account's hq
        // token and initiateId.
        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        view.getCompositeSubscription().add(serverApi
                .createFreeGoodsOrder(goodsID, "terminal_app_android", ServiceFactory.getAccountService().getHqToken(), initiateId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeGoodsOrderBeanRes>() {
                    @Override
                    public void onCompleted() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.createFreeGoodsFailure(null);
                        YLog.e(this, e);
                    }

                    @Override
                    public void onNext(FreeGoodsOrderBeanRes freeGoodsOrderBeanRes) {
                        // On success only the response's data is handed to the view.
                        if (freeGoodsOrderBeanRes.isSuccessful()) {
                            view.createFreeGoodsSuccess(freeGoodsOrderBeanRes.data);
                        } else {
                            view.createFreeGoodsFailure(freeGoodsOrderBeanRes);
                        }

                    }
                }));
    }

}

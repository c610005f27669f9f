/*
 * Loads the data behind a goods detail screen and runs its purchase actions, passing each outcome
 * to an IGoodsDetailView. Each public method builds one RxJava request on an API taken from
 * DataApiFactory and adds the subscription to view.getSubscriptions(), so the view owns its
 * lifetime; results are observed on the Android main thread. The two detail loaders build a
 * GoodsDetailInfoModel inside a flatMap from the group detail response plus further calls. The
 * order and cart methods wrap their request in view.loadData() and view.releaseData(). The
 * presenter holds no state besides the view given to its constructor.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.presenter;

import android.text.TextUtils;

import com.velrono.data.server.cart.ICartApi;
import com.velrono.data.server.goodsdetail.IGoodsApi;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupDetailRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupProductListRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsRelativeRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.util.HtmlParserUtils;
import com.lorlanex.android.tiku.storage.CategoryStorage;
import com.lorlanex.android.tiku.storage.bean.Category;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodsDetailPresenter {
    /**
     * Set once by the constructor. The detail loaders null-check it in their callbacks, while the
     * other methods call it directly.
     */
    private IGoodsDetailView view;

    public GoodsDetailPresenter(IGoodsDetailView view) {
        this.view = view;
    }

    /**
     * Fetches the group detail, then inside the flatMap makes the schedule, comment and
     * relative-goods calls, plus the PinTuan call when an activity is present, and emits one
     * merged model. The view gets loadData() on subscribe and releaseData() when the stream ends
     * either way.
     */
    public void loadGoodsDetail(int goodsId) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        view.getSubscriptions().add(goodsApi.getGoodsGroupDetail(goodsId, UserHelper.getAuthorization())
                .flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                    @Override
                    public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes goodsGroupDetailRes) {
                        // These calls return responses directly rather than Observables, so they
                        // run one after another on the thread that emits the detail response,
                        // upstream of observeOn. An exception from any of them ends the stream in
                        // onError.
                        GoodsGroupProductListRes goodsGroupProductListRes = goodsApi.getGoodsSchedule(goodsId, UserHelper.getAuthorization());
                        // Comments are requested with the fixed arguments 0 and 6, whatever the
                        // screen state.
                        GoodsEvaluateListRes goodsEvaluateListRes = goodsApi.getGoodsCommentList(goodsId, 0, 6);
                        GoodsDetailInfoModel detailInfoModel = new GoodsDetailInfoModel();
                        GoodsRelativeRes relativeRes = goodsApi.getGoodsRelative(UserHelper.getAuthorization(), goodsId);
                        // The PinTuan child goods are requested only when the detail carries a
                        // goods activity, so a product without one makes one call fewer.
                        if (goodsGroupDetailRes != null && goodsGroupDetailRes.data != null && goodsGroupDetailRes.data.getGoodsActivity() != null) {
                            GoodsPintuanChildGoodsRes childGoodsRes = null;
                            // Unlike the other follow-up calls, this one is caught. Its failure
                            // leaves pinTuanChildGoods unset and stores a user-facing message in
                            // pinTuanLoadError, while the rest of the model still loads and is
                            // shown.
                            try {
                                childGoodsRes = goodsApi.getGoodsPinTuanGroupGoods(UserHelper.getAuthorization(), goodsId);
                            } catch (Exception e) {
                                YLog.error("", e);
                                detailInfoModel.pinTuanLoadError = "发起拼团商品加载失败，请重新进入页面或者提交意见反馈";
                            }
                            if (childGoodsRes != null) {
                                detailInfoModel.pinTuanChildGoods = childGoodsRes.data;
                            }
                        }
                        // 　加工　web view 化的文本
                        if (goodsGroupDetailRes != null) {
                            if (!TextUtils.isEmpty(goodsGroupDetailRes.data.content)) {
                                // The wrapped HTML is written back onto the response's data
                                // object, which then becomes goodsGroupDetail, so the view
                                // receives both content and contentHtml. Empty content leaves
                                // contentHtml untouched.
                                goodsGroupDetailRes.data.contentHtml = HtmlParserUtils.wrapHtmlContent(goodsGroupDetailRes.data.content);
                            }
                            detailInfoModel.goodsGroupDetail = goodsGroupDetailRes.data;
                        }
                        if (goodsGroupProductListRes != null) {
                            detailInfoModel.productList = goodsGroupProductListRes.data;

                            if (detailInfoModel.productList != null && detailInfoModel.productList.size() > 0) {
                                for (int i = 0; i < detailInfoModel.productList.size(); i++) {
                                    GoodsGroupProductList p = detailInfoModel.productList.get(i);
                                    // Category names come from the local CategoryStorage, looked
                                    // up by categoryId. An id it doesn't know leaves that
                                    // product's categoryName unchanged.
                                    Category category = CategoryStorage.getInstance().getCategory(p.categoryId);
                                    if (category != null) {
                                        p.categoryName = category.getName();
                                    }
                                }
                            }
                        }
                        if (goodsEvaluateListRes != null) {
                            detailInfoModel.commentList = goodsEvaluateListRes.data;
                        }

                        // Services, gifts and coupons are copied only when the relative response
                        // has data; otherwise those model lists keep their defaults.
                        if (relativeRes != null && relativeRes.data != null) {
                            detailInfoModel.serviceList = relativeRes.data.serviceList;
                            detailInfoModel.giftList = relativeRes.data.giftList;
                            detailInfoModel.couponList = relativeRes.data.couponList;
                        }

                        // The model is emitted even when some parts failed or came back null, so
                        // the subscriber decides what to show by checking goodsGroupDetail.
                        return Observable.just(detailInfoModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Because subscribeOn(AndroidSchedulers.mainThread()) follows this step,
                        // the loading indicator starts on the main thread. The earlier
                        // subscribeOn(Schedulers.io()) still governs the source request.
                        if (view != null) {
                            view.loadData();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the loading state ends only once the detail has
                        // been handed to the view.
                        if (view != null) {
                            // 刷新完毕
                            view.releaseData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error("", e);
                        // On failure, loading ends and the tabs still get their click listeners,
                        // as in the no-detail case of showDetail.
                        if (view != null) {
                            view.releaseData();
                            view.bindTabClickListeners();
                        }
                    }

                    @Override
                    public void onNext(GoodsDetailInfoModel goodsDetailInfoModel) {
                        showDetail(goodsDetailInfoModel);
                    }

                    // Without goodsGroupDetail nothing is displayed and only the tab click
                    // listeners are bound. Any comments or products already merged into the model
                    // are then dropped.
                    private void showDetail(GoodsDetailInfoModel goodsDetailInfoModel) {
                        if (view != null) {
                            if (goodsDetailInfoModel.goodsGroupDetail != null) {
                                view.showGoodsDetail(goodsDetailInfoModel);
                            } else {
                                view.bindTabClickListeners();
                            }
                        }
                    }
                }));
    }

    /**
     * Requests the multi-specification list for goodsId and passes it to showServiceDialog. No
     * loading indicator is shown, and failures never reach the view.
     */
    public void loadMultiSpecification(int goodsId) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        view.getSubscriptions().add(goodsApi.getGoodsMultiSpecificationInfo(goodsId, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsGroupMultiSpecificationBeanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(GoodsGroupMultiSpecificationBeanRes multiSpecificationBeanRes) {
                        handleMultiSpec(multiSpecificationBeanRes);
                    }

                    private void handleMultiSpec(GoodsGroupMultiSpecificationBeanRes multiSpecificationBeanRes) {
                        // An unsuccessful response is dropped without logging; only onError writes
                        // to the log.
                        if (multiSpecificationBeanRes.isSuccessful()) {
                            view.showServiceDialog(multiSpecificationBeanRes.data);
                        }
                    }
                }));
    }

    public void createFreeOrder(final String goodsId, int type) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        // The order is tagged with the fixed terminal value "terminal_app_android" and the
        // caller's type.
        view.getSubscriptions().add(goodsApi.createFreeGoodsOrder(goodsId, "terminal_app_android", UserHelper.getAuthorization(), type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.loadData();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeGoodsOrderBeanRes>() {
                    @Override
                    public void onCompleted() {
                        // Loading ends after handleFreeOrder has run, since onCompleted follows
                        // onNext.
                        view.releaseData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.releaseData();
                        // A null result tells showFreeOrderResult that the request itself failed,
                        // as opposed to the non-null unsuccessful response passed from
                        // handleFreeOrder.
                        view.showFreeOrderResult(null);
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(FreeGoodsOrderBeanRes createOrderBeanRes) {
                        handleFreeOrder(createOrderBeanRes);
                    }

                    private void handleFreeOrder(FreeGoodsOrderBeanRes res) {
                        // A successful free order only adds the tab scroll listener;
                        // showFreeOrderResult is reached only on failure.
                        if (res.isSuccessful()) {
                            view.addTabScrollListener();
                        } else {
                            view.showFreeOrderResult(res);
                        }
                    }
                }));
    }

    /**
     * Adds goods to the cart with spec id and count both passed as 0, unlike
     * addGoodsToCartWithSpec. The caller supplies the authorization value rather than UserHelper.
     */
    public void addGoodsToCart(final String authorization, final String goodsId) {
        ICartApi cartApi = DataApiFactory.getInstance().getCartApi();
        view.getSubscriptions().add(cartApi.addToCart(authorization, goodsId, 0, 0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.loadData();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.releaseData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.releaseData();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        handleAddToCart(baseRes);
                    }

                    private void handleAddToCart(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.showAddToCartSuccess(goodsId);
                        } else {
                            // A server-side refusal is wrapped in an Exception carrying
                            // mStatus.msg, so showError handles it the same way as an error
                            // arriving through onError.
                            view.showError(new Exception(baseRes.mStatus.msg));
                        }
                    }
                }));
    }

    /**
     * Same flow as addGoodsToCart, but it sends the chosen specId and count and, on success,
     * passes count on to showAddToCartSuccessWithSpec.
     */
    public void addGoodsToCartWithSpec(final String authorization, final String goodsId, final int specId, final int count) {
        ICartApi cartApi = DataApiFactory.getInstance().getCartApi();
        view.getSubscriptions().add(cartApi.addToCart(authorization, goodsId, specId, count)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.loadData();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.releaseData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.releaseData();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        handleAddToCart(baseRes);
                    }

                    private void handleAddToCart(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.showAddToCartSuccessWithSpec(goodsId, count);
                        } else {
                            view.showError(new Exception(baseRes.mStatus.msg));
                        }
                    }
                }));
    }

    /**
     * Lighter variant of loadGoodsDetail that makes only the group detail call and, when needed,
     * the PinTuan call. productList, commentList and the service, gift and coupon lists therefore
     * stay at the model's defaults. Callbacks and error handling match loadGoodsDetail.
     */
    public void loadGoodsDetailBasic(int goodsId) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        view.getSubscriptions().add(goodsApi.getGoodsGroupDetail(goodsId, UserHelper.getAuthorization())
                .flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                    @Override
                    public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes goodsGroupDetailRes) {
                        GoodsDetailInfoModel detailInfoModel = new GoodsDetailInfoModel();
                        if (goodsGroupDetailRes != null && goodsGroupDetailRes.data != null && goodsGroupDetailRes.data.getGoodsActivity() != null) {
                            GoodsPintuanChildGoodsRes childGoodsRes = null;
                            try {
                                childGoodsRes = goodsApi.getGoodsPinTuanGroupGoods(UserHelper.getAuthorization(), goodsId);
                            } catch (Exception e) {
                                YLog.error("", e);
                                detailInfoModel.pinTuanLoadError = "发起拼团商品加载失败，请重新进入页面或者提交意见反馈";
                            }
                            if (childGoodsRes != null) {
                                detailInfoModel.pinTuanChildGoods = childGoodsRes.data;
                            }
                        }
                        // 　加工　web view 化的文本
                        if (goodsGroupDetailRes != null) {
                            if (!TextUtils.isEmpty(goodsGroupDetailRes.data.content)) {
                                goodsGroupDetailRes.data.contentHtml = HtmlParserUtils.wrapHtmlContent(goodsGroupDetailRes.data.content);
                            }
                            detailInfoModel.goodsGroupDetail = goodsGroupDetailRes.data;
                        }
                        // The same merging rules as in loadGoodsDetail apply, so the model reaches
                        // showDetail even when the PinTuan call failed.
                        return Observable.just(detailInfoModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // 用户加载购课详情数据
                        if (view != null) {
                            view.loadData();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            // 刷新完毕
                            view.releaseData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error("", e);
                        if (view != null) {
                            view.releaseData();
                            view.bindTabClickListeners();
                        }
                    }

                    @Override
                    public void onNext(GoodsDetailInfoModel goodsDetailInfoModel) {
                        showDetail(goodsDetailInfoModel);
                    }

                    private void showDetail(GoodsDetailInfoModel goodsDetailInfoModel) {
                        if (view != null) {
                            if (goodsDetailInfoModel.goodsGroupDetail != null) {
                                view.showGoodsDetail(goodsDetailInfoModel);
                            } else {
                                view.bindTabClickListeners();
                            }
                        }
                    }
                }));
    }
}

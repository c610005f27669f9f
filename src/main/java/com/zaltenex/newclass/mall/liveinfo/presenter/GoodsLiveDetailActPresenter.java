/*
 * Loads one goods item's live detail and hands the result to its view. A single RxJava chain
 * fetches the detail with the account token. Inside flatMap, still on the io thread, it
 * synchronously fetches a recommended goods group for the item's second category and fills in each
 * entry's category name. A later step prepends a style block to the HTML introduce text, and the
 * merged model is delivered on the main thread. The loading view is shown when the chain is
 * subscribed and hidden on completion or error, and the request is held by the
 * CompositeSubscription passed in.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailModel;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.lorlanex.android.platform.utils.HtmlParserUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GoodsLiveDetailActPresenter implements IGoodsLiveDetailActPresenter {

    /**
     * Supplied by the caller, which can unsubscribe it to drop an in-flight request; every request
     * made here is added to it.
     */
    private CompositeSubscription compositeSubscription;
    private IGoodsLiveDetailActView view;

    public GoodsLiveDetailActPresenter(CompositeSubscription compositeSubscription,
                                       IGoodsLiveDetailActView view) {
        this.compositeSubscription = compositeSubscription;
        this.view = view;
    }

    @Override
    public void getGoodsLiveDetailInfo(int goodsId) {

        compositeSubscription.add(DataApiFactory.getInstance().getLiveInfoApi()
                .getGoodsLiveDetailInfo(goodsId, ServiceFactory.getAccountService().getHqToken())
                .flatMap(new Func1<GoodsLiveDetailRes, Observable<GoodsLiveDetailModel>>() {
                    @Override
                    public Observable<GoodsLiveDetailModel> call(GoodsLiveDetailRes goodsLiveDetailRes) {
                        // A model is emitted even when the response fails or carries no data, so
                        // the view then receives one with its detail bean and recommend list left
                        // unset rather than an error.
                        GoodsLiveDetailModel liveDetailModel = new GoodsLiveDetailModel();
                        if (goodsLiveDetailRes.isSuccessful() && goodsLiveDetailRes.data != null) {
                            liveDetailModel.mGoodsLiveDetailBean = goodsLiveDetailRes.data;

                            int secondCategoryId = goodsLiveDetailRes.data.secondCategoryId;
                            // Called synchronously, so it runs on the io thread chosen by the
                            // first subscribeOn; it reuses the same token and the second category
                            // id taken from the detail response.
                            GoodsGroupRes groupRes = DataApiFactory.getInstance().getServerApi().getGoodsGroupDataRes(ServiceFactory.getAccountService().getHqToken(), secondCategoryId, -1, 0, 3);
                            if (groupRes != null) {
                                if (groupRes.data != null) {
                                    for (GoodsGroupListBean goodsGroupListBean : groupRes.data) {
                                        // Category names are resolved per entry before the list is
                                        // stored on the model, so the view receives entries that
                                        // already carry their names.
                                        goodsGroupListBean.setSecondCategoryName(ServiceFactory.getAppService().getCategoryName(goodsGroupListBean.getSecondCategory()));
                                    }
                                    liveDetailModel.mRecommendGoodsList = groupRes.data;
                                }
                            }
                        }
                        return Observable.just(liveDetailModel);
                    }
                }).doOnNext(new Action1<GoodsLiveDetailModel>() {
                    @Override
                    public void call(GoodsLiveDetailModel model) {
                        // Skipped when the detail is missing or introduce is empty, so no style
                        // prefix is added to empty text.
                        if (model.mGoodsLiveDetailBean != null && !TextUtils.isEmpty(model.mGoodsLiveDetailBean.introduce)) {
                            //图文详情前加上图片自适应宽度的样式
                            String introduce = HtmlParserUtils.parseHtml(model.mGoodsLiveDetailBean.introduce);
                            // The prefix is written with escaped entities and placed ahead of the
                            // parsed text; stripTrailingPattern then runs over the combined
                            // string.
                            String pre = "&lt;head&gt;&lt;style&gt;img{width:100%;height:auto !important;}&lt;/style&gt;&lt;/head&gt;";
                            model.mGoodsLiveDetailBean.introduce = StringUtils.stripTrailingPattern(pre + introduce);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The subscribeOn(mainThread) that follows makes this callback run on the
                        // main thread, while the io scheduler above still governs the network
                        // calls and the mapping.
                        view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GoodsLiveDetailModel>() {
                    @Override
                    public void onCompleted() {
                        view.dissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the spinner hidden; the view gets no failure
                        // callback.
                        YLog.error(this, e);
                        view.dissLoadingView();
                    }

                    @Override
                    public void onNext(GoodsLiveDetailModel goodsLiveDetailModel) {
                        view.getGoodsLiveDetailSuccess(goodsLiveDetailModel);
                    }
                }));
    }
}

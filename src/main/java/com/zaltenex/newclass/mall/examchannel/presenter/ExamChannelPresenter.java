/*
 * Loads the exam channel screen for one category and then pages through its goods list.
 * getExamChannelData resets paging and fires six requests: header banners, live list, list
 * banners, featured course groups, the first goods page and the WeChat service binding. It zips
 * their results into one ExamChannelDataModel for the view. getNextPageFAQList then requests
 * further goods pages, using the count already held in goodsList as the offset, so paging for a
 * new category must follow a fresh first load. Network work runs on the io scheduler, and every
 * view callback runs on the Android main thread.
 */
package com.zaltenex.newclass.mall.examchannel.presenter;

import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CourseGroup;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.response.CourseGroupRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.NewBannerListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelDataModel;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExamChannelPresenter extends BaseMvpPresenter<ExamChannelContract.IExamChannelMvpView> implements ExamChannelContract.IExamChannelPresenter<ExamChannelContract.IExamChannelMvpView> {

    /**
     * Goods loaded so far for the current category. It is filled by the first page in
     * getExamChannelData and by each later page in loadPage, and its size becomes the offset of
     * the next request.
     */
    protected List<GoodsGroupListBean> goodsList = new ArrayList<>();
    /**
     * Offset of the first item to request. It is set from goodsList.size() before each next-page
     * request and set back to 0 by resetPage.
     */
    protected int start = 0;
    /**
     * Items per page, set back to 12 before every request.
     */
    protected int pageSize = 12;

    @Override
    public void getExamChannelData(int categoryId, String pageSource){
        // Clears paging first, so the goods request built below starts at offset 0. Otherwise the
        // new first page would be appended after items left from an earlier category.
        resetPage();

        final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        // Each source here ends in onErrorResumeNext with a default-constructed response. A failed
        // request is logged and stands in with that default instead of failing the zip, so the
        // other sections still load.
        Observable<NewBannerRes> observableBanner = serverApi.getChannelBanners(categoryId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NewBannerRes>>() {
                    @Override
                    public Observable<? extends NewBannerRes> call(Throwable throwable) {
                        YLog.error(this,"get goods banner error!", throwable);
                        return Observable.just(new NewBannerRes());
                    }
                });

        Observable<CategoryLiveListItemRes> observableLiveList = DataApiFactory.getInstance().getLiveInfoApi()
                .getLiveBySecondCategory(categoryId, 0, 6, ServiceFactory.getAccountService().getHqToken())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CategoryLiveListItemRes>>() {
                    @Override
                    public Observable<? extends CategoryLiveListItemRes> call(Throwable throwable) {
                        YLog.error(this,"get home live list error!", throwable);
                        return Observable.just(new CategoryLiveListItemRes());
                    }
                });

        Observable<NewBannerListRes> observableBannerList = DataApiFactory.getInstance().getOtherjApi()
                .getNewBannerList(String.valueOf(categoryId),ServiceFactory.getAccountService().getHqToken(),
                        4, 0, 3)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NewBannerListRes>>() {
                    @Override
                    public Observable<? extends NewBannerListRes> call(Throwable throwable) {
                        YLog.error(this,"get goods banner error!", throwable);
                        return Observable.just(new NewBannerListRes());
                    }
                });

        // An empty token is sent as null rather than as an empty string.
        Observable<BindWechatSaleRes> observableWechatSale = DataApiFactory.getInstance().getOtherjApi().bindCourseAssist(
                TextUtils.isEmpty(ServiceFactory.getAccountService().getHqToken()) ? null : ServiceFactory.getAccountService().getHqToken(),
                categoryId,
                pageSource)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BindWechatSaleRes>>() {
                    @Override
                    public Observable<? extends BindWechatSaleRes> call(Throwable throwable) {
                        YLog.error(this,"get app home wechatsale error!", throwable);
                        return Observable.just(new BindWechatSaleRes());
                    }
                });

        //精品课程-------------------------------------------------------------------------------
        Observable<List<CourseGroup>> observableDaily = serverApi.getCourseGroupData(categoryId, "pdycard", 10)
                .flatMap(new Func1<CourseGroupRes, Observable<List<CourseGroup>>>() {
                    @Override
                    public Observable<List<CourseGroup>> call(CourseGroupRes courseGroupRes) {
                        // Before the groups are passed on, every goods item inside them gets the
                        // display name of its second category, looked up through the app service
                        // on the io thread.
                        if (courseGroupRes != null) {
                            if (courseGroupRes.getData() != null && courseGroupRes.getData().size() > 0) {
                                for (CourseGroup courseGroup : courseGroupRes.getData()) {
                                    if (courseGroup.getClassInfo() != null && courseGroup.getClassInfo().size() > 0 ) {
                                        for (GoodsGroupListBean groupListBean : courseGroup.getClassInfo()) {
                                            groupListBean.setSecondCategoryName(ServiceFactory.getAppService().getCategoryName(groupListBean.getSecondCategory()));
                                        }
                                    }
                                }
                            }
                            // The groups list goes on as received, even when it is empty; the zip
                            // function copies it only when it is not null.
                            return Observable.just(courseGroupRes.getData());
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<CourseGroup>>>() {
                    @Override
                    public Observable<? extends List<CourseGroup>> call(Throwable throwable) {
                        // This fallback sits after flatMap, so it also catches failures thrown
                        // during the category-name lookup and replaces them with an empty list.
                        YLog.error(this,"获取精品课程失败!", throwable);
                        return Observable.just(new ArrayList<>());
                    }
                });

        //更多好课-------------------------------------------------------------------------------

        Observable<List<GoodsGroupListBean>> observableGoodsGroup = serverApi.getGoodsGroupData(ServiceFactory.getAccountService().getHqToken(),
                0,categoryId,null,Integer.valueOf(1),start,pageSize)
                .flatMap(new Func1<GoodsGroupRes, Observable<List<GoodsGroupListBean>>>() {
                    @Override
                    public Observable<List<GoodsGroupListBean>> call(GoodsGroupRes goodsGroupRes) {
                        // This first goods page was requested with start and pageSize as resetPage
                        // just left them, so it always asks for 12 items from offset 0.
                        if (goodsGroupRes != null) {
                            if (goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                                for (GoodsGroupListBean groupListBean : goodsGroupRes.data) {
                                    groupListBean.setSecondCategoryName(ServiceFactory.getAppService().getCategoryName(groupListBean.getSecondCategory()));
                                }
                                List<GoodsGroupListBean> newList = new ArrayList<>();
                                newList.addAll(goodsGroupRes.data);
                                // Seeds goodsList with the first page so the next
                                // getNextPageFAQList starts after it; for example, 12 items here
                                // make the next request start at 12. This runs on the io thread,
                                // while loadPage appends on the main thread.
                                goodsList.addAll(goodsGroupRes.data);
                            }
                            return Observable.just(goodsGroupRes.data);
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<GoodsGroupListBean>>>() {
                    @Override
                    public Observable<? extends List<GoodsGroupListBean>> call(Throwable throwable) {
                        YLog.error(this,"获取更多好课失败!", throwable);
                        // When this fallback fires, goodsList stays empty, so the next page
                        // request starts again at offset 0.
                        return Observable.just(new ArrayList<>());
                    }
                });


        // zip waits for one item from each of the six sources, then fills the model. A null
        // response, or a null data field where one is checked, leaves that model field unset.
        Observable<ExamChannelDataModel> observable = Observable.zip(observableBanner, observableLiveList,observableBannerList,
                observableDaily, observableGoodsGroup,observableWechatSale,
                (newBannerRes, liveResponse,newBannerListRes,
                 dailyGroupList, goodsGroupList,wechatSaleRes) -> {

                    ExamChannelDataModel model = new ExamChannelDataModel();

                    if (newBannerRes != null) {
                        model.headerBanners = newBannerRes.data;
                    }
                    if (liveResponse != null && liveResponse.data != null){
                        model.liveList = liveResponse.data.list;
                    }
                    if (newBannerListRes != null) {
                        model.listBanners = newBannerListRes.getData();
                    }
                    if (dailyGroupList != null) {
                        model.courseGroups = dailyGroupList;
                    }
                    if(goodsGroupList != null){
                        model.moreGoodsList = goodsGroupList;
                    }
                    if (wechatSaleRes != null && wechatSaleRes.getData() != null){
                        model.bindWechatSale = wechatSaleRes.getData();
                    }
                    return model;
                });

        // The first subscribeOn runs the requests on io. The later subscribeOn(mainThread) sits
        // downstream of doOnSubscribe, so showLoading runs on the main thread as the subscription
        // is made.
        getCompositeSubscription().add(observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (getMvpView() != null){
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExamChannelDataModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Every source recovers from its own errors, so this path is left for failures
                // outside them, such as in the zip function. The loading view is hidden here as
                // well, and nothing is delivered when getMvpView() returns null.
                if (getMvpView() != null){
                    getMvpView().hideLoading();
                    getMvpView().onError(throwable);
                }
            }

            @Override
            public void onNext(ExamChannelDataModel model) {
                if (getMvpView() != null){
                    getMvpView().hideLoading();
                    if (model != null){
                        getMvpView().onGetExamChannelDataSuccess(model);
                    } else {
                        getMvpView().onGetExamChannelDataFailed();
                    }
                }
            }
        }));
    }

    @Override
    public void getNextPageFAQList(int categoryId) {
        // The offset is the number of goods already held; for example, after a first page of 12
        // and a second of 12, start becomes 24.
        start = goodsList.size();
        pageSize = 12;

        if (start > 0) {
            loadPage(categoryId);
        } else {
            loadPage(categoryId);
        }
    }

    public void resetPage() {
        start = 0;
        goodsList.clear();
        pageSize = 12;
    }


    /**
     * Requests one goods page at the current start and pageSize. Unlike the first load, it has no
     * error fallback, so a failure reaches the view's onError and leaves goodsList unchanged.
     */
    private void loadPage(int categoryId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();

        getCompositeSubscription().add(serverApi.getGoodsGroupData(ServiceFactory.getAccountService().getHqToken(),
                0, categoryId, null, Integer.valueOf(1), start, pageSize)
                .flatMap(new Func1<GoodsGroupRes, Observable<List<GoodsGroupListBean>>>() {
                    @Override
                    public Observable<List<GoodsGroupListBean>> call(GoodsGroupRes goodsGroupRes) {
                        if (goodsGroupRes != null) {
                            if (goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                                // Same category-name lookup as for the first page, done on the io
                                // thread before the list reaches the view.
                                for (GoodsGroupListBean groupListBean : goodsGroupRes.data) {
                                    groupListBean.setSecondCategoryName(ServiceFactory.getAppService().getCategoryName(groupListBean.getSecondCategory()));
                                }

                                List<GoodsGroupListBean> newList = new ArrayList<>();
                                newList.addAll(goodsGroupRes.data);
                            }
                            return Observable.just(goodsGroupRes.data);
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GoodsGroupListBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getMvpView() != null) {
                            getMvpView().onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(List<GoodsGroupListBean> list) {
                        // A non-empty page is appended to goodsList before the view sees it, which
                        // moves the next offset forward. For example, a page of 5 brings 12 held
                        // items to 17, is passed to the view, and is followed by onNoMoreData
                        // because 5 is under 12.
                        if (list != null && list.size() > 0) {
                            goodsList.addAll(list);
                            if (getMvpView() != null) {
                                getMvpView().onGetMoreCourseListData(list);
                                // Compares with the literal 12, the same value pageSize is set to,
                                // so any page shorter than a full page is treated as the last.
                                if (list.size() < 12) {
                                    getMvpView().onNoMoreData();
                                }
                            }
                        } else {
                            if (getMvpView() != null) {
                                // An empty page after any loaded items means the end of the list.
                                // With no items loaded it means there is no data at all.
                                if (goodsList.size() > 0) {
                                    getMvpView().onNoMoreData();
                                } else {
                                    getMvpView().onNoData();
                                }
                            }
                        }
                    }
                }));
    }


}

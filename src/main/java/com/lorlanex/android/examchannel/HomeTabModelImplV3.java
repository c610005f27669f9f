/*
 * Loads the home tab content for one channel. It first fetches the channel's strategies and stores
 * them in StrategyManager, then starts nine section requests whose strategy id and top flag come
 * from those strategies. Each request falls back to an empty result on error, and zip joins them
 * into a HomeCourseBean through buildHomeCourse. A copy of the server result is written to the
 * disk cache under channel-keyed entries, and a cached result is emitted before the server one
 * unless onlyServer is set. buildHomeCourse turns the raw responses into an ordered list of (type,
 * data) items and, when asked, fills a cache bean that the server path persists and then clears.
 */
package com.lorlanex.android.examchannel;

import android.util.Log;

import androidx.core.util.Pair;

import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.response.VideoArticleListRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.mall.bean.StrategyBean;
import com.velrono.data.server.mall.response.CategoryAndIconListRes;
import com.velrono.data.server.mall.response.GoodsGroupIdListRes;
import com.velrono.data.server.mall.response.RecommendListRes;
import com.velrono.data.server.mall.response.StrategyRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.google.gson.Gson;
import com.lorlanex.android.examchannel.model.ChannelIconModel;
import com.lorlanex.android.examchannel.model.GiftModel;
import com.lorlanex.android.examchannel.model.HomeMallVideo;
import com.lorlanex.android.examchannel.model.RecommendCardDataModel;
import com.lorlanex.android.examchannel.model.StrategyManager;
import com.lorlanex.android.platform.cache.SimpleDiskLruCache;
import com.lorlanex.android.platform.exception.ErrorReport;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func9;
import rx.schedulers.Schedulers;

/**
 * Takes the server, other-API and disk-cache accessors and getSaleBeanByCache from the parent. The
 * only thing it adds is the discover API, which the mall video section needs.
 */
public class HomeTabModelImplV3 extends HomeTabModelImplV2 {

    private static final String TAG = "HomeTabModelImplV3";

    /**
     * Set once in the constructor and read only by the video article request inside
     * loadHomeCourse.
     */
    final IDiscoverjApi discoverApi;

    /**
     * The limit is handed to the parent unchanged; this class never reads it.
     */
    public HomeTabModelImplV3(IServerApi api,
                              SimpleDiskLruCache diskLruCache,
                              IOtherjApi otherjApi,
                              IDiscoverjApi discoverApi,
                              int limit) {
        // The parent constructor must run first so that getOtherjApi, getServerApi and
        // getDiskLruCache return the instances passed in here.
        super(api, diskLruCache, otherjApi, limit);
        this.discoverApi = discoverApi;

    }

    /**
     * Nothing runs until the returned Observable is subscribed. Then the strategy call runs first
     * and everything else is built inside its flatMap, because the section requests read the
     * strategies it stores. concernIds reaches the strategy, live, intention goods, recommend and
     * hot requests. bannerCard and module reach only getSaleBeanByCache.
     */
    @Override
    public Observable<HomeCourseBean> loadHomeCourse(final String concernIds,
                                                     final int channelId,
                                                     final boolean onlyServer,
                                                     final int bannerCard,
                                                     final String module) {
        return getOtherjApi()
                .getStrategyList(concernIds, channelId)// 获取策略
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends StrategyRes>>() {
                    @Override
                    public Observable<? extends StrategyRes> call(Throwable throwable) {
                        StrategyRes emptyStrategy = new StrategyRes();
                        return Observable.just(emptyStrategy);
                    }
                })
                .flatMap(new Func1<StrategyRes, Observable<HomeCourseBean>>() {
                    @Override
                    public Observable<HomeCourseBean> call(StrategyRes strategyRes) {
                        // Both a success flag and a non-null list are required before anything is
                        // stored. An unsuccessful response leaves the manager untouched.
                        if (strategyRes.isSuccessful() && strategyRes.getData() != null) {
                            // Keyed by strategy type, so if two strategies share a type the later
                            // one in the response replaces the earlier.
                            Map<String, StrategyBean> strategyBeanMap = new HashMap<>();
                            for (StrategyBean strategyBean : strategyRes.getData()) {
                                strategyBeanMap.put(strategyBean.getStrategyType(), strategyBean);
                            }

                            // An empty map is never passed on, so a successful but empty response
                            // cannot overwrite strategies already stored for the channel.
                            if (!strategyBeanMap.isEmpty()) {
                                StrategyManager.getInstance().putStrategies(channelId, strategyBeanMap);
                            }
                        }

                        // 获取banner
                        StrategyBean bannerStrategy = StrategyManager.getInstance().getStrategy(channelId, 4);
                        // Every strategy-driven request below follows this pattern. When a
                        // strategy of the given type exists, its id and strategyTop are sent;
                        // otherwise the id is null and the top flag is 1. For example, with no
                        // type-4 strategy this call becomes getHomeBanner("7", 1, channelId, null,
                        // 1).
                        Observable<NewBannerRes> oBanner = getOtherjApi()
                                .getHomeBanner("7", 1, channelId,
                                        bannerStrategy == null ? null : bannerStrategy.getId(),
                                        bannerStrategy == null ? 1 : bannerStrategy.getStrategyTop())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NewBannerRes>>() {
                                    @Override
                                    public Observable<? extends NewBannerRes> call(Throwable throwable) {
                                        // The error is reported and logged, then swapped for an
                                        // empty response, so one failed section cannot end the zip
                                        // below.
                                        ErrorReport.report(new Exception("get banner error", throwable));
                                        YLog.error(this, "get banner error!", throwable);
                                        return Observable.just(new NewBannerRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // 获取App分类列表
                        StrategyBean appCategoryStrategy = StrategyManager.getInstance().getStrategy(channelId, 5);
                        // Uses the type-5 strategy. The empty fallback response fails the
                        // isCateSuc check in buildHomeCourse, so the section is simply left out.
                        Observable<CategoryAndIconListRes> oAppCategory = getOtherjApi()
                                .getCategoryAndIconList(channelId,
                                        appCategoryStrategy == null ? null : appCategoryStrategy.getId(),
                                        appCategoryStrategy == null ? 1 : appCategoryStrategy.getStrategyTop())
                                .onErrorResumeNext(new Func1<Throwable, Observable<CategoryAndIconListRes>>() {
                                    @Override
                                    public Observable<CategoryAndIconListRes> call(Throwable throwable) {
                                        YLog.error(this, "get app category error!", throwable);
                                        ErrorReport.report(new Exception("get app category error!", throwable));
                                        return Observable.just(new CategoryAndIconListRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                        // Comes from the parent's cache-aware getter. No fallback is attached
                        // here, so any error it emits reaches the zip and is handled by the server
                        // stream's own error handler.
                        Observable<ISaleBean> oSale = getSaleBeanByCache(channelId, bannerCard, module)
                                .subscribeOn(Schedulers.io());

                        // 获取首页广告
                        Observable<HomeAdRes> oMallAd = getServerApi().getHomeAd(2, 1, 0,
                                0,
                                0,
                                4,
                                channelId)
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeAdRes>>() {
                                    @Override
                                    public Observable<? extends HomeAdRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get home ad error!", throwable));
                                        YLog.error(this, "get home ad error!", throwable);
                                        return Observable.just(new HomeAdRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                        // 获取Live
                        StrategyBean liveStrategy = StrategyManager.getInstance().getStrategy(channelId, 2);
                        // Uses the type-2 strategy together with the fixed arguments 0 and 6.
                        Observable<HomeLiveListRes> oLive = getOtherjApi()
                                .getHomeLiveList(concernIds,
                                        channelId,
                                        0,
                                        6,
                                        liveStrategy == null ? null : liveStrategy.getId(),
                                        liveStrategy == null ? 1 : liveStrategy.getStrategyTop())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeLiveListRes>>() {
                                    @Override
                                    public Observable<? extends HomeLiveListRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get home live list error!", throwable));
                                        YLog.error(this, "get home live list error!", throwable);
                                        return Observable.just(new HomeLiveListRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // 获取商城视频
                        Observable<List<HomeMallVideo>> mallVideo = discoverApi.getVideoArticleList(null,
                                null,
                                0,
                                6,
                                2,
                                channelId,
                                null,
                                1)
                                .flatMap(new Func1<VideoArticleListRes, Observable<List<HomeMallVideo>>>() {
                                    // Converts the video article response into the list type that
                                    // buildHomeCourse expects, so the zip never sees the raw
                                    // response.
                                    @Override
                                    public Observable<List<HomeMallVideo>> call(VideoArticleListRes videoArticleListRes) {
                                        // Grows past its initial capacity of one as needed. Each
                                        // record becomes a HomeMallVideo built from its id,
                                        // scene-2 cover image, title and view count, with an empty
                                        // last argument.
                                        List<HomeMallVideo> models = new ArrayList<>(1);
                                        // An unsuccessful response, missing data or null records
                                        // all give an empty list. buildHomeCourse treats an empty
                                        // list the same as no section.
                                        if (videoArticleListRes.isSuccessful() && videoArticleListRes.getData() != null && videoArticleListRes.getData().getRecords() != null) {
                                            if (videoArticleListRes.getData().getRecords().size() > 0) {
                                                for (ArticleInfo info : videoArticleListRes.getData().getRecords()) {
                                                    HomeMallVideo video = new HomeMallVideo(info.id, info.getCoverImageByScene(2), info.title, info.viewCount, "");
                                                    models.add(video);
                                                }
                                            }
                                        }
                                        return Observable.just(models);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<List<HomeMallVideo>>>() {
                                    // Unlike the other sections, a video error is neither reported
                                    // nor logged; it quietly becomes an empty list.
                                    @Override
                                    public Observable<List<HomeMallVideo>> call(Throwable throwable) {
                                        return Observable.just(new ArrayList<>());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        //获取意向商品
                        StrategyBean rcmdStrategy = StrategyManager.getInstance().getStrategy(channelId, 1);
                        // No strategy is consulted here. The map step runs only on a successful
                        // response, before the error fallback.
                        Observable<GoodsGroupRes> oHotNew = getOtherjApi()
                                .getIntentionGoods(concernIds, channelId, 0, 3)
                                .map(new Func1<GoodsGroupRes, GoodsGroupRes>() {
                                    @Override
                                    public GoodsGroupRes call(GoodsGroupRes ret) {
                                        if (ret.isSuccessful()) {
                                            List<GoodsGroupListBean> dataList = ret.data;
                                            if (dataList != null) {
                                                for (GoodsGroupListBean item : dataList) {
                                                    // Fills each item's second category name by looking
                                                    // up its second category id in the category service,
                                                    // so the display does not have to do the lookup
                                                    // later.
                                                    item.setSecondCategoryName(ServiceFactory.getCategoryService().getCategoryName(item.getSecondCategory()));
                                                }
                                            }
                                        }
                                        return ret;
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsGroupRes>>() {
                                    @Override
                                    public Observable<? extends GoodsGroupRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get intention goods error!", throwable));
                                        YLog.error(this, "get intention goods error!", throwable);
                                        // The empty response passes isGoodsGroupSuc only if its
                                        // data is non-null; otherwise the section is dropped.
                                        return Observable.just(new GoodsGroupRes());
                                    }
                                });

                        // 获取推荐商品
                        Observable<GoodsGroupIdListRes> oRecommend = getOtherjApi()
                                .getRecommendGoodsGroupIds(concernIds,
                                        channelId,
                                        1,
                                        rcmdStrategy == null ? null : rcmdStrategy.getId(),
                                        rcmdStrategy == null ? 1 : rcmdStrategy.getStrategyTop())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsGroupIdListRes>>() {
                                    // Like the other fallbacks, this turns a failed recommend
                                    // request into an empty response instead of an error. The
                                    // recommend request sends the type-1 strategy read earlier,
                                    // together with the fixed value 1.
                                    @Override
                                    public Observable<? extends GoodsGroupIdListRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get intention goods error!", throwable));
                                        YLog.error(this, "get intention goods error!", throwable);
                                        // An empty response object, so buildHomeCourse drops the
                                        // goods id section unless its data is non-null.
                                        GoodsGroupIdListRes recommendRes = new GoodsGroupIdListRes();
                                        return Observable.just(recommendRes);
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // 获取热销
                        StrategyBean hotNewStrategy = StrategyManager.getInstance().getStrategy(channelId, 3);
                        // Uses the type-3 strategy. Its result feeds the recommended card items
                        // (types 9 and 10) in buildHomeCourse.
                        Observable<RecommendListRes> oNewHot = getOtherjApi()
                                .getHotRecommendList(concernIds,
                                        channelId,
                                        hotNewStrategy == null ? null : hotNewStrategy.getId(),
                                        hotNewStrategy == null ? 1 : hotNewStrategy.getStrategyTop()
                                )
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RecommendListRes>>() {
                                    @Override
                                    public Observable<? extends RecommendListRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get home hot goods error!", throwable));
                                        YLog.error(this, "get home hot goods error!", throwable);
                                        return Observable.just(new RecommendListRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // 数据本地缓存
                        Observable<HomeCourseBean> oCache = Observable.create(new Observable.OnSubscribe<HomeCourseBean>() {
                            @Override
                            public void call(Subscriber<? super HomeCourseBean> subscriber) {
                                // Only the main key is checked for presence. When it is absent,
                                // nothing is emitted and the stream just completes, letting concat
                                // move on to the server stream.
                                try {
                                    HomeCourseCacheBean cachedBean;
                                    HomeCourseBean homeCourseBean;
                                    // For channel 12 the main entry is "key_home_course_12" and
                                    // the live entry is "key_home_course_live_12". These are the
                                    // same keys the server path writes.
                                    if (getDiskLruCache().contains("key_home_course_" + channelId)) {
                                        Gson gson = new Gson();
                                        HomeCourseCacheBean homeCourseCacheBean = gson.fromJson(getDiskLruCache().getString("key_home_course_" + channelId), HomeCourseCacheBean.class);
                                        // The live list is stored under its own key and reattached
                                        // here before building. This mirrors the two separate
                                        // writes in doOnNext below.
                                        HomeLiveListRes homeLiveListRes = gson.fromJson(getDiskLruCache().getString("key_home_course_live_" + channelId), HomeLiveListRes.class);
                                        homeCourseCacheBean.setHomeLiveListRes(homeLiveListRes);
                                        cachedBean = homeCourseCacheBean;

                                        if (cachedBean != null) {
                                            Log.d(TAG, "load: from cache");
                                            // isCacheRes is false here, so buildHomeCourse creates
                                            // no cache bean and the cached data is not written
                                            // back. Its list mutation, such as the banner padding,
                                            // affects only this freshly parsed copy.
                                            homeCourseBean = buildHomeCourse(cachedBean.getBannerRes(),
                                                    cachedBean.getCategoryAndIconListRes(),
                                                    cachedBean.getSaleBean(),
                                                    cachedBean.getHomeAdRes(),
                                                    cachedBean.getHomeLiveListRes(),
                                                    cachedBean.getGoodsGroupRes(),
                                                    cachedBean.getGoodsGroupIdListRes(),
                                                    cachedBean.getRecommendListRes(),
                                                    null,
                                                    cachedBean.getMallVideoList(),
                                                    false);
                                            // The fromCache flag lets the subscriber tell this
                                            // early emission apart from the later server one.
                                            homeCourseBean.setFromCache(true);
                                        } else {
                                            homeCourseBean = new HomeCourseBean();
                                            homeCourseBean.setFromCache(true);
                                        }
                                        // Emits at most one bean; the cache path never emits more
                                        // than once per subscription.
                                        subscriber.onNext(homeCourseBean);
                                    }
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    // Any exception, such as a JSON parse failure, is turned into
                                    // onError. The handler below reports it and completes empty,
                                    // so a broken cache entry simply gives way to the server
                                    // result.
                                    subscriber.onError(e);
                                }
                            }
                        })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeCourseBean>>() {
                                    @Override
                                    public Observable<? extends HomeCourseBean> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get mode from cache error!", throwable));
                                        YLog.error(this, "get mode from cache error!", throwable);
                                        // Completing empty rather than failing keeps concat alive,
                                        // so the server stream still runs after a cache error.
                                        return Observable.empty();
                                    }
                                });

                        // 从网络取数据
                        Observable<HomeCourseBean> oServer = Observable.zip(oBanner,
                                oAppCategory,
                                oSale,
                                oMallAd,
                                oLive,
                                oHotNew,
                                oRecommend,
                                oNewHot,
                                mallVideo,
                                new Func9<NewBannerRes,
                                        CategoryAndIconListRes,
                                        ISaleBean,
                                        HomeAdRes,
                                        HomeLiveListRes,
                                        GoodsGroupRes,
                                        GoodsGroupIdListRes,
                                        RecommendListRes,
                                        List<HomeMallVideo>,
                                        HomeCourseBean>() {
                                    // zip emits once for each full set of one item from every
                                    // source. Each source here falls back to a single response or
                                    // list, so one combined bean is expected. If any source
                                    // completes without emitting, zip completes with no result.
                                    @Override
                                    public HomeCourseBean call(NewBannerRes newBannerRes,
                                                               CategoryAndIconListRes categoryAndIconListRes,
                                                               ISaleBean sale,
                                                               HomeAdRes homeMallAdRes,
                                                               HomeLiveListRes liveListRes,
                                                               GoodsGroupRes groupRes,
                                                               GoodsGroupIdListRes recommendRes,
                                                               RecommendListRes newHotRes,
                                                               List<HomeMallVideo> mallVideos) {
                                        // Passing true makes buildHomeCourse attach a cache bean
                                        // holding the responses that were actually used. doOnNext
                                        // reads that bean and then removes it.
                                        return buildHomeCourse(
                                                newBannerRes,
                                                categoryAndIconListRes,
                                                sale,
                                                homeMallAdRes,
                                                liveListRes,
                                                groupRes,
                                                recommendRes,
                                                newHotRes,
                                                null,
                                                mallVideos,
                                                true);
                                    }
                                })
                                .doOnNext(new Action1<HomeCourseBean>() {
                                    @Override
                                    public void call(HomeCourseBean homeCourseBean) {
                                        // Runs before the bean reaches the subscriber. The cache
                                        // is therefore written before any consumer sees fresh
                                        // data.
                                        Log.d(TAG, "load: save cache");
                                        // Writes happen only when the cache bean reports data. An
                                        // all-empty result leaves the previous cache entries in
                                        // place.
                                        if (homeCourseBean.getCacheBean().hasData()) {
                                            getDiskLruCache().writeString("key_home_course_" + channelId, toJson(homeCourseBean.getCacheBean()));
                                            // The live list is written separately, under the key
                                            // that the cache reader reattaches from.
                                            getDiskLruCache().writeString("key_home_course_live_" + channelId, toJson(homeCourseBean.getCacheBean().getHomeLiveListRes()));
                                        }
                                        // The cache bean is cleared only after both writes, so
                                        // subscribers receive the bean without the cache copy.
                                        // Swapping this order would make toJson receive null.
                                        homeCourseBean.setCacheBean((HomeCourseCacheBean) null);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeCourseBean>>() {
                                    @Override
                                    public Observable<? extends HomeCourseBean> call(Throwable throwable) {
                                        // Any server-side error, such as one from the sale source
                                        // or from building, ends the stream with no items and no
                                        // error. With onlyServer the subscriber then just sees
                                        // completion.
                                        return Observable.empty();
                                    }
                                });

                        // onlyServer skips the cache entirely and returns the bare server stream.
                        if (!onlyServer) {
                            // concat subscribes to the server stream only after the cache stream
                            // completes. The subscriber may therefore get two beans: first the
                            // cached one, then the fresh one.
                            return Observable.concat(oCache, oServer)
                                    .switchIfEmpty(Observable.create(new Observable.OnSubscribe<HomeCourseBean>() {
                                        @Override
                                        public void call(Subscriber<? super HomeCourseBean> subscriber) {
                                            // Reached only when neither the cache nor the server
                                            // emitted anything. The subscriber then gets an error
                                            // instead of a silent completion.
                                            subscriber.onError(new NoSuchElementException());
                                        }
                                    }));
                        } else {
                            return oServer;
                        }
                    }
                });
    }

    /**
     * Items are added in a fixed order, and this order decides how the sections are laid out: 1
     * banner, 2 ads, 3 categories and icons, 14 mall video, 4 live, 5 sale, 6 goods, 7 goods ids,
     * 8 gift, then 9 and 10 recommended. A section whose response is null, unsuccessful or empty
     * is left out. The gift item is the exception: it is always added.
     */
    @NotNull
    protected HomeCourseBean buildHomeCourse(NewBannerRes newBannerRes,
                                             CategoryAndIconListRes categoryAndIconListRes,
                                             ISaleBean saleBean,
                                             HomeAdRes adRes,
                                             HomeLiveListRes liveListRes,
                                             GoodsGroupRes goodsGroupRes,
                                             GoodsGroupIdListRes goodsGroupIdListRes,
                                             RecommendListRes recommendedRes,
                                             GiftModel giftModel,
                                             List<HomeMallVideo> mallVideo,
                                             boolean isCacheRes
    ) {
        // A new bean on every call, so the cached and server results never share item lists.
        HomeCourseBean homeCourseBean = new HomeCourseBean();
        if (isCacheRes) {
            // A cache bean exists only when isCacheRes is true. Every getCacheBean call below is
            // guarded by the same flag for that reason.
            homeCourseBean.setCacheBean(new HomeCourseCacheBean());
        }

        boolean hasData = false;
        if (newBannerRes != null &&
                newBannerRes.isSuccessful() &&
                newBannerRes.data != null &&
                newBannerRes.data.size() > 0
        ) {
            hasData = true;
        }
        if (hasData) { // 说明有数据
            // The cache copy is a fresh NewBannerRes holding a copy of the list, made before the
            // padding below, so the cache keeps the banners without the added ends.
            if (isCacheRes) {
                NewBannerRes cacheRes = new NewBannerRes();
                cacheRes.mStatus = newBannerRes.mStatus;
                List<NewBanner> list = new ArrayList<>(newBannerRes.data.size());
                list.addAll(newBannerRes.data);
                cacheRes.data = list;
                homeCourseBean.getCacheBean().setBannerRes(cacheRes);
            }
            // For banners [A, B, C] the padding gives [C, A, B, C, A]: the real last banner at the
            // front and the real first at the end. A single banner is left as it is. The padding
            // changes the response's own list in place.
            List<Object> dataList = new ArrayList<>(1);
            int size = newBannerRes.data.size();
            if (size > 1) {
                /**
                 * 把第一个banner补到末尾,把最后一个banner补到开头
                 */
                NewBanner last = newBannerRes.data.get(0);
                NewBanner first = newBannerRes.data.get(size - 1);
                newBannerRes.data.add(last);
                newBannerRes.data.add(0, first);
            }
            // The whole banner list becomes one entry of a type-1 item.
            dataList.add(newBannerRes.data);
            homeCourseBean.addItem(Pair.create(1, dataList));
        }

        boolean isAdSuc = false;
        if (adRes != null &&
                adRes.isSuccessful() &&
                adRes.data != null &&
                adRes.data.size() > 0
        ) {
            isAdSuc = true;
        }
        if (isAdSuc) {
            // 要找出需要的数据
            for (NewBanner chunk : adRes.data) {
                // Each ad whose adBannerType is 1 becomes its own type-2 item, so three such ads
                // give three items. Ads of any other type are not shown.
                if (chunk.adBannerType == 1) {
                    List<Object> dataList = new ArrayList<>(1);
                    dataList.add(chunk);
                    homeCourseBean.addItem(Pair.create(2, dataList));
                }
            }

            if (isCacheRes) {
                // The whole ad response is cached, including ads of other types, even when none of
                // them produced an item.
                homeCourseBean.getCacheBean().setHomeAdRes(adRes);
            }
        }

        // 构造工具列表和分类列表
        boolean isCateSuc = false;
        // The section counts as present if either the icon list or the category list is non-empty;
        // the other list may be null.
        if (categoryAndIconListRes != null &&
                categoryAndIconListRes.isSuccessful() &&
                categoryAndIconListRes.getData() != null &&
                ((categoryAndIconListRes.getData().getIconList() != null &&
                        categoryAndIconListRes.getData().getIconList().size() > 0) ||
                (categoryAndIconListRes.getData().getCateList() != null &&
                        categoryAndIconListRes.getData().getCateList().size() > 0))
        ) {
            isCateSuc = true;
        }
        if (isCateSuc) {
            // 要找出需要的数据
            List<Object> dataList = new ArrayList<>(1);
            List<ChannelIconModel> models = new ArrayList<>();

            // 构建分类列表
            List<CategoryAndIconListRes.DataBean.CateListBean> cateList = categoryAndIconListRes.getData().getCateList();
            // Categories go in first and icons after them, all in one list under a single type-3
            // item.
            if (cateList != null && cateList.size() > 0) {
                for (CategoryAndIconListRes.DataBean.CateListBean item : cateList) {
                    // Category models take kind 1 and turn isAll == 1 into a boolean flag.
                    ChannelIconModel model = new ChannelIconModel(1,
                            item.getSecondCategory(),
                            item.getIsAll() == 1,
                            item.getTitle(),
                            item.getBigImage(),
                            item.getTag()
                    );
                    models.add(model);
                }
            }

            // 构建Icon列表
            List<CategoryAndIconListRes.DataBean.IconListBean> iconList = categoryAndIconListRes.getData().getIconList();
            if (iconList != null && iconList.size() > 0) {
                for (CategoryAndIconListRes.DataBean.IconListBean item : iconList) {
                    // Icon models take kind 2 and use a shorter constructor built from the url,
                    // title, picture and tag.
                    ChannelIconModel model = new ChannelIconModel(2,
                            item.getUrl(),
                            item.getTitle(),
                            item.getPic(),
                            item.getTag()
                    );
                    models.add(model);
                }
            }
            dataList.add(models);
            homeCourseBean.addItem(Pair.create(3, dataList));

            if (isCacheRes) {
                homeCourseBean.getCacheBean().setCategoryAndIconListRes(categoryAndIconListRes);
            }
        }

        boolean isMallVideoSuc = false;
        // The list arrives already converted by the video flatMap. Any non-empty list counts as
        // success, with no status to check.
        if (mallVideo != null && mallVideo.size() > 0) {
            isMallVideoSuc = true;
        }
        if (isMallVideoSuc) {
            List<Object> dataList = new ArrayList<>(1);
            dataList.add(mallVideo);
            homeCourseBean.addItem(Pair.create(14, dataList));

            if (isCacheRes) {
                homeCourseBean.getCacheBean().setMallVideoList(mallVideo);
            }
        }

        boolean isLiveSuc = false;
        if (liveListRes != null &&
                liveListRes.isSuccessful() &&
                liveListRes.data != null &&
                liveListRes.data.size() > 0
        ) {
            isLiveSuc = true;
        }
        if (isLiveSuc) {
            List<Object> dataList = new ArrayList<>(1);
            dataList.add(liveListRes.data);
            // The live data list is wrapped as the single entry of a type-4 item.
            homeCourseBean.addItem(Pair.create(4, dataList));

            if (isCacheRes) {
                homeCourseBean.getCacheBean().setHomeLiveListRes(liveListRes);
            }
        }

        // The sale bean is added whenever it is non-null, with no success check. This method never
        // stores it in the cache bean.
        if (saleBean != null) {
            List<Object> dataList = new ArrayList<>();
            dataList.add(saleBean);
            homeCourseBean.addItem(Pair.create(5, dataList));
        }

        boolean isGoodsGroupSuc = false;
        if (goodsGroupRes != null &&
                goodsGroupRes.isSuccessful() &&
                goodsGroupRes.getData() != null
        ) {
            // Only a non-null data list is required here. The emptiness check comes separately
            // below, so an empty but successful response is still cached.
            isGoodsGroupSuc = true;
        }
        if (isGoodsGroupSuc) {
            if (goodsGroupRes.getData() != null && goodsGroupRes.getData().size() > 0) {
                // The data list itself is the second value of the pair, not a one-entry wrapper
                // list as in the other sections.
                homeCourseBean.addItem(new Pair(6, goodsGroupRes.getData()));
            }
            if (isCacheRes) {
                homeCourseBean.getCacheBean().setGoodsGroupRes(goodsGroupRes);
            }
        }

        boolean isGoodsGroupIdSuc = false;
        if (goodsGroupIdListRes != null &&
                goodsGroupIdListRes.isSuccessful() &&
                goodsGroupIdListRes.getData() != null
        ) {
            // Same rule as the goods section: a non-null list marks success, and only a non-empty
            // list adds item 7.
            isGoodsGroupIdSuc = true;
        }
        if (isGoodsGroupIdSuc) {
            if (goodsGroupIdListRes.getData() != null && goodsGroupIdListRes.getData().size() > 0) {
                homeCourseBean.addItem(new Pair(7, goodsGroupIdListRes.getData()));
            }

            if (isCacheRes) {
                homeCourseBean.getCacheBean().setGoodsGroupIdListRes(goodsGroupIdListRes);
            }
        }

        // 礼品模块
        List<Object> giftList = new ArrayList<>();
        // Added unconditionally with a new GiftModel, so every bean built here holds at least this
        // item.
        giftList.add(new GiftModel());
        homeCourseBean.addItem(Pair.create(8, giftList));

        boolean isNewHotSuc = false;
        if (recommendedRes != null &&
                recommendedRes.isSuccessful() &&
                recommendedRes.getData() != null &&
                recommendedRes.getData().size() > 0
        ) {
            isNewHotSuc = true;
        }
        if (isNewHotSuc) {
            List<Object> dataList3_1_pair = new ArrayList<>();
            // Item 9 holds only the Integer 1 as a marker. It always comes right before the
            // type-10 card list.
            dataList3_1_pair.add(Integer.valueOf(1));
            homeCourseBean.addItem(Pair.create(9, dataList3_1_pair));

            List<Object> dataList3_1 = new ArrayList<>(recommendedRes.getData().size());
            for (RecommendListRes.DataBean item : recommendedRes.getData()) {
                // RecommendCardDataModel is assigned to a DataBean variable, so it is a subclass.
                // Only the id, type and name are copied onto each card.
                RecommendListRes.DataBean recommendCardDataModel = new RecommendCardDataModel();
                recommendCardDataModel.setId(item.getId());
                recommendCardDataModel.setType(item.getType());
                recommendCardDataModel.setName(item.getName());
                dataList3_1.add(recommendCardDataModel);
            }
            homeCourseBean.addItem(Pair.create(10, dataList3_1));

            if (isCacheRes) {
                // The original response is cached, not the trimmed cards, so a rebuild from the
                // cache creates the cards again.
                homeCourseBean.getCacheBean().setRecommendListRes(recommendedRes);
            }
        }

        // The caller receives the bean with its cache bean still attached when isCacheRes is true.
        // Detaching it is the caller's job, as doOnNext does above.
        return homeCourseBean;
    }
}

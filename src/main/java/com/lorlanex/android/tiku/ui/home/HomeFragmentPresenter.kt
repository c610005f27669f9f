/*
 * Builds the home screen's data for an MVP view by calling several remote APIs, merging their
 * results into one `HomePageModel` and persisting part of it in a disk cache. `getPageModel` sets
 * up nine independent streams and zips them. Most of the streams swap an error for an empty or
 * default value, so one failing section does not blank the page. `buildPageModel` turns the
 * results into keyed sections and, for network data, fills a cache model. That cache model is
 * saved as JSON and replayed ahead of the network result on non-refresh loads. All subscriptions
 * go into the shared `compositeSubscription`, and callbacks reach the view only while it is
 * active.
 */
package com.lorlanex.android.tiku.ui.home

import android.content.Context
import android.text.TextUtils

import androidx.core.util.Pair

import com.velrono.data.server.IServerApi
import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.google.gson.Gson
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.entity.HomeConfiguration
import com.velrono.data.server.response.CountDownRes
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes
import com.lorlanex.android.tiku.model.Banner
import com.lorlanex.android.tiku.model.CourseActivity
import com.lorlanex.android.tiku.storage.CategoriesStorage
import com.lorlanex.android.tiku.storage.bean.Categories
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.home.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel
import com.lorlanex.android.tiku.ui.home.model.HomePageCacheModel
import com.lorlanex.android.tiku.ui.home.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.model.HomeReportModel
import com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.ui.material.data.WxAppOpenIdRes
import com.lorlanex.android.tiku.utils.toSubscribe
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.yy.android.educommon.log.YLog

import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func9
import rx.schedulers.Schedulers

/**
 * Presenter for the home fragment. It uses `jApi` for countdown, chapter and recommendation data,
 * `iTikuApi` for banners, activities, live lists and configuration, and `diskLruCache` to keep the
 * last page between launches.
 */
class HomeFragmentPresenter<V : HomeFragmentContract.IHomeFragmentMvpView>(
    /**
     * 上下文
     */
    private val context: Context,
    /**
     * 数据接口
     */
    private val jApi: JApi,
    /**
     * 数据接口
     */
    private val iTikuApi: ITikuApi,
    iServerApi: IServerApi,
    simpleDiskLruCache: SimpleDiskLruCache
) : BaseMvpPresenter<V>(), HomeFragmentContract.IHomeFragmentMvpPresenter<V> {
    /**
     * The only holder of the home page cache. `cacheObservable` reads it and the `doOnNext` step
     * in `getPageModel` writes it, both under the key "key_home_tab_cache".
     */
    private val diskLruCache: SimpleDiskLruCache = simpleDiskLruCache

    /**
     * Fetches the countdown for the category on an IO thread and handles it on the main thread.
     * Success with data shows the countdown and the URL, and success with null data is reported as
     * a failure. An unsuccessful response is dropped without any view callback.
     */
    override fun getCountDown(categoryId: Int) {
        // The year comes from the device clock, so the countdown follows the local calendar year
        // at call time.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        compositeSubscription.add(jApi.getCountDown(categoryId, year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<CountDownRes?> { res: CountDownRes? ->
                if (res!!.isSuccessful() && isActive()) {
                    if (res.data != null) {
                        // `apply` passes the countdown in as `this`, so the view receives the
                        // value itself, even if it is null.
                        res.data.countDown.apply {
                            mvpView.showCountDown(this)
                        }
                        res.data.url.apply {

                            mvpView.onGetXmsUrl(this)
                        }
                    } else {
                        // Success with no payload goes to the same failure callback as a network
                        // error, so the view handles both one way.
                        mvpView.onGetCountDownFailure(HqException("data is null"))
                    }
                }
            }, Action1<Throwable?> { throwable: Throwable? ->
                if (isActive()) {
                    // Errors are forwarded only while the view is active, to avoid calling back
                    // into a destroyed fragment.
                    mvpView.onGetCountDownFailure(throwable!!)
                }
            })
        )
    }

    /**
     * Loads the whole home page. When `refresh` is false the view can get two results: the cached
     * page first and the fresh page second. Each result is passed on together with the `refresh`
     * flag.
     */
    override fun getPageModel(
        passport: String,
        boxId: Long,
        categoryId: Int,
        appId: String,
        refresh: Boolean
    ) {
        // Makes one chapter-record model for each question box the user chose for this category.
        // The server's last exercise is attached to the matching box.
        val chapterRecordObservable = jApi.getUserLastChapterExercise(boxId, passport)
            .flatMap(Func1<UserLastChapterExerciseRes, Observable<out kotlin.collections.List<out HomeChapterRecordModel?>?>?> { res: UserLastChapterExerciseRes ->
                val models = ArrayList<HomeChapterRecordModel>()
                // Chosen boxes come from local preferences, not the server. If there are none
                // (null), the stream still emits an empty list.
                val boxList =
                    EduPrefStore.getInstance().getEditSubjectChosen(context, categoryId)
                if (boxList != null) {
                    for (box in boxList) {
                        val model: HomeChapterRecordModel = HomeChapterRecordModel()
                        model.questionBox = box
                        if (res.isSuccessful && res.data != null) {
                            // Only a box whose id equals the server's `boxId` gets `lastExercise`.
                            // With chosen boxes 10 and 20 and a server `boxId` of 20, only box
                            // 20's model carries the record.
                            if (box.id == res.data.boxId) {
                                // 作为最近做题的题库数据
                                model.lastExercise = res.data
                            }
                        }
                        // The label combines the level-3 category found by the box's `category_id`
                        // with the box name.
                        model.label = Categories.getShortName(
                            CategoriesStorage.getInstance()
                                .findLevel3ById(box.category_id.toLong()), box.name
                        )
                        models.add(model)
                    }
                }
                Observable.just<List<HomeChapterRecordModel?>?>(models)
            } as Func1<in UserLastChapterExerciseRes?, out Observable<out kotlin.collections.List<out HomeChapterRecordModel?>>>)
            .onErrorResumeNext(Func1<Throwable?, Observable<out kotlin.collections.List<HomeChapterRecordModel?>?>?> { throwable: Throwable? ->
                YLog.a(this, "chapterRecordObservable: ", throwable)
                // A failed request becomes an empty list, so the zip below still completes and the
                // chapter section is simply omitted.
                Observable.just<List<HomeChapterRecordModel?>?>(ArrayList<HomeChapterRecordModel?>())
            } as Func1<Throwable?, Observable<out kotlin.collections.List<HomeChapterRecordModel?>?>?>)
        // The feature list comes from `HomeFeatureListSource` for the given `appId`. Unlike the
        // other sources, it has no error fallback here, so its failure fails the whole zip.
        val featureObservable = Observable.create<List<HomeFeatureModel>>(
            HomeFeatureListSource(
                appId
            )
        )
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // All three report requests must succeed before the zip emits, but their results are
        // discarded. Success and failure both give an empty `HomeReportModel`.
        val reportObservable: Observable<HomeReportModel?> = Observable.zip(
            jApi.getUserDaysCalculate(System.currentTimeMillis(), passport),
            jApi.getUserQuestionCalculate(categoryId, passport),
            jApi.getCountDown(categoryId, year)
        ) { _, _, _ ->
            HomeReportModel()
        }.onErrorResumeNext { throwable: Throwable? ->
            YLog.a(this, "reportObservable: ", throwable)
            Observable.just<HomeReportModel?>(HomeReportModel())
        }

        // Course activities for the category. Any error becomes an empty list without logging.
        val activityObservable: Observable<List<CourseActivity?>?> = iTikuApi.getCourseActivity(categoryId, 5)
            .flatMap { res -> Observable.just(res.data) }
            .onErrorResumeNext { Observable.just(emptyList()) }

        // Banners follow the same empty-list fallback. They are shown only when there are no
        // course activities, as `buildPageModel` decides.
        val bannerObservable = iTikuApi.getBanner(categoryId, 6)
            .flatMap { res -> Observable.just(res.data) }
            .onErrorResumeNext { Observable.just(emptyList()) }
        // Live course list. Errors are logged and become an empty list.
        val liveObservable = iTikuApi.getHomeLiveList(categoryId, 0, 3, 0)
            .flatMap { res -> Observable.just(res.data) }
            .onErrorResumeNext(Func1<Throwable, Observable<out List<GoodsLiveDetailBean?>?>> { throwable: Throwable? ->
                YLog.a(this, "liveObservable: ", throwable)
                Observable.just(emptyList())
            })

        // Runs two requests in sequence: it fetches the WeChat open id, then the activity list for
        // that id. If the open id response is unsuccessful, `openId` stays null but the activity
        // list is still requested.
        val materialListObservable: Observable<List<ActivityListRes.DataBean.ListBean?>?> =
            iTikuApi.getWxAppOpenId(passport)
                .flatMap(Func1<WxAppOpenIdRes, Observable<out ActivityListRes?>?> { res: WxAppOpenIdRes ->
                    var openId: String? = null
                    if (res.isSuccessful && res.data != null) {
                        openId = res.data.openid
                        // The open id is handed to the view as a side effect of loading the page,
                        // and only while the view is active.
                        if (mvpView.isActive) {
                            mvpView.onGetOpenId(openId)
                        }
                    }
                    iTikuApi.getAppActivityList(
                        categoryId,
                        passport,
                        openId
                    )
                } as Func1<in WxAppOpenIdRes?, out Observable<out ActivityListRes>?>)
                .flatMap { res -> Observable.just(res.data.list) }
                .onErrorResumeNext(Func1<Throwable?, Observable<out kotlin.collections.List<ActivityListRes.DataBean.ListBean?>?>?> { throwable: Throwable? ->
                    YLog.a(this, "materialListObservable: ", throwable)
                    // A failure of either request in this chain ends in an empty list.
                    Observable.just<List<ActivityListRes.DataBean.ListBean?>?>(
                        ArrayList<ActivityListRes.DataBean.ListBean?>()
                    )
                } as Func1<Throwable?, Observable<out kotlin.collections.List<ActivityListRes.DataBean.ListBean?>?>?>)
        // Recommended goods groups for the category, with an empty list on error.
        val goodsListObservable: Observable<List<GoodsGroupListBean?>?> =
            jApi.getTikuRecommendClass(categoryId)
                .flatMap { res -> Observable.just(res.data) }
                .onErrorResumeNext(Func1<Throwable?, Observable<out kotlin.collections.List<GoodsGroupListBean?>?>?> { throwable: Throwable? ->
                    YLog.a(this, "goodsListObservable: ", throwable)
                    Observable.just(emptyList())
                } as Func1<Throwable?, Observable<out kotlin.collections.List<GoodsGroupListBean?>?>?>)
        // Home configuration. On error a default `HomeConfiguration` is used, so `buildPageModel`
        // still runs its configuration step.
        val homeConfigurationObservable =
            iTikuApi.getHomeConfiguration(categoryId.toLong())
                .flatMap { res -> Observable.just(res.data) }
                .onErrorResumeNext(Func1<Throwable?, Observable<out HomeConfiguration?>?> { throwable: Throwable? ->
                    YLog.a(this, "homeConfigurationObservable: ", throwable)
                    Observable.just<HomeConfiguration?>(HomeConfiguration())
                } as Func1<Throwable?, Observable<out HomeConfiguration?>?>)
        // 读取首页缓存数据
        val cacheObservable = Observable.create<HomePageModel?>(Observable.OnSubscribe { subscriber ->
            try {
                // A fresh empty model is the result when nothing is cached, so this stream emits
                // exactly one item on success.
                var pageModel = HomePageModel()
                if (diskLruCache.contains("key_home_tab_cache")) {
                    val string = diskLruCache.getString("key_home_tab_cache")
                    if (!string.isNullOrEmpty()) {
                        // A malformed JSON string throws here. The error is caught below, and the
                        // later `onErrorResumeNext` turns it into an empty stream.
                        val homePageCacheModel = Gson().fromJson(string, HomePageCacheModel::class.java)
                        // The cached page is rebuilt with `isCache` false, so no new cache model
                        // is created. A null configuration skips the background and
                        // feature-visibility step.
                        pageModel = buildPageModel(
                            homePageCacheModel.chapterRecords,
                            homePageCacheModel.features,
                            homePageCacheModel.report,
                            homePageCacheModel.activities,
                            homePageCacheModel.banners,
                            homePageCacheModel.liveDetails,
                            homePageCacheModel.activityList,
                            homePageCacheModel.goodsGroups,
                            null,
                            false
                        )
                    }
                }
                subscriber.onNext(pageModel)
                subscriber.onCompleted()
            } catch (e: Throwable) {
                // An error is not passed on to the view: the resume step makes the cache stream
                // empty, so concat moves straight on to network data.
                subscriber.onError(e)
            }
        })
            .onErrorResumeNext { Observable.empty<HomePageModel?>() }

        // `zip` waits until all nine streams have emitted and then builds one page with `isCache`
        // true.
        var pageObservable: Observable<HomePageModel?> = Observable.zip(
            chapterRecordObservable,
            featureObservable,
            reportObservable,
            activityObservable,
            bannerObservable,
            liveObservable,
            materialListObservable,
            goodsListObservable,
            homeConfigurationObservable, object : Func9<List<HomeChapterRecordModel?>?, List<HomeFeatureModel?>?, HomeReportModel?, List<CourseActivity?>?, List<Banner?>?, List<GoodsLiveDetailBean?>?, List<ActivityListRes.DataBean.ListBean?>?, List<GoodsGroupListBean?>?, HomeConfiguration?, HomePageModel?> {
                override fun call(
                    chapterRecordModels: List<HomeChapterRecordModel?>?,
                    featureModels: List<HomeFeatureModel?>?,
                    reportModels: HomeReportModel?,
                    courseActivities: List<CourseActivity?>?,
                    banners: List<Banner?>?,
                    goodsLiveDetailBeans: List<GoodsLiveDetailBean?>?,
                    listBeans: List<ActivityListRes.DataBean.ListBean?>?,
                    goodsGroupLists: List<GoodsGroupListBean?>?,
                    homeConfiguration: HomeConfiguration?,
                ): HomePageModel {
                    return buildPageModel(
                        chapterRecordModels,
                        featureModels,
                        reportModels,
                        courseActivities,
                        banners,
                        goodsLiveDetailBeans,
                        listBeans,
                        goodsGroupLists,
                        homeConfiguration,
                        true
                    )
                }
            })
            .doOnNext(Action1<HomePageModel?> { homePageModel: HomePageModel? ->
                if (homePageModel!!.cache != null) {
                    // Only the sections that were non-empty in this load are set on the cache
                    // model, so the saved JSON holds just those.
                    diskLruCache.set(
                        "key_home_tab_cache", Gson()
                            .toJson(homePageModel.cache)
                    )
                }
            } as Action1<in HomePageModel?>?)
        // Concat emits the cached page before the network page. `switchIfEmpty` adds a blank page
        // only when neither stream emitted anything.
        if (!refresh) {
            // 如果不是刷新操作，需要把缓存数据和非缓存数据结合返回
            pageObservable = Observable.concat(
                cacheObservable, pageObservable
            )
                .switchIfEmpty(Observable.create<HomePageModel?>(Observable.OnSubscribe { subscriber ->
                    subscriber.onNext(HomePageModel())
                    // Completing right after the single blank page keeps the stream finite, like
                    // the cache stream.
                    subscriber.onCompleted()
                }))
        }
        // Each emitted page goes to the view with the `refresh` flag. A stream error is reported
        // through the countdown failure callback.
        toSubscribeWithoutLoading(
            pageObservable,
            compositeSubscription,
            mvpView,
            { pageData: HomePageModel? ->
                mvpView.onGetPageModelSuccess(
                    pageData!!,
                    refresh
                )
            }) { throwable: Throwable? ->
            mvpView.onGetCountDownFailure(
                throwable!!
            )
        }
    }

    /**
     * Reads the configuration for a second-level category. Status 1 with a non-empty `bg_url`
     * shows the image, and any other successful data reports an empty background. An unsuccessful
     * response or an error produces no callback.
     */
    override fun getBgImage(secondCategoryId: Int) {
        toSubscribeWithoutLoading(
            iTikuApi.getHomeConfiguration(secondCategoryId.toLong()),
            compositeSubscription,
            mvpView,
            { res: HomeConfigurationRes ->
                if (res.isSuccessful && res.data != null) {
                    if (res.data.status == 1 && !TextUtils.isEmpty(res.data.bg_url)) {
                        mvpView.onGetBgImageSuccess(res.data.bg_url)
                    } else {
                        mvpView.onGetBgImageEmpty()
                    }
                }
            }, { _: Throwable -> })
    }

    /**
     * Refreshes a single chapter record. The last exercise is written into the passed-in model,
     * and the same instance is returned to the view, so any holder of that model sees the change.
     */
    override fun getChapterRecord(passport: String, model: HomeChapterRecordModel) {
        toSubscribe(
            jApi.getUserLastChapterExercise(model.questionBox.id, passport),
            compositeSubscription,
            mvpView,
            { res: UserLastChapterExerciseRes ->
                if (res.isSuccessful) {
                    model.lastExercise = res.data
                    mvpView.onGetChapterRecordSuccess(model)
                } else {
                    // An unsuccessful response is wrapped with the server message. Throwables are
                    // ignored.
                    mvpView.onGetChapterRecordFailure(HqException(res.message))
                }
            }, { _: Throwable -> })
    }

    /**
     * Turns the section data into a `HomePageModel` of `(key, list)` pairs, added in the order 1,
     * 2, 4 or 5, 6, 8, 7. When `isCache` is true it also fills a `HomePageCacheModel`, which is
     * attached to the page and saved later.
     */
    private fun buildPageModel(
        chapterRecordModels: List<HomeChapterRecordModel?>?,
        featureModels: List<HomeFeatureModel?>?,
        reportModels: HomeReportModel?,
        courseActivities: List<CourseActivity?>?,
        banners: List<Banner?>?,
        goodsLiveDetailBeans: List<GoodsLiveDetailBean?>?,
        listBeans: List<ActivityListRes.DataBean.ListBean?>?,
        goodsGroupLists: List<GoodsGroupListBean?>?,
        homeConfiguration: HomeConfiguration?,
        isCache: Boolean
    ): HomePageModel {
        val model = HomePageModel()
        var cacheModel: HomePageCacheModel? = null
        // Only network data gets a cache model. Pages rebuilt from the cache leave `model.cache`
        // null, so they are never written back.
        if (isCache) {
            cacheModel = HomePageCacheModel()
            model.cache = cacheModel
        }
        // 练习记录不为空
        if (chapterRecordModels != null && !chapterRecordModels.isEmpty()) {
            // The chapter records are wrapped as a single element of the pair's list, while keys 8
            // and 7 pass their lists directly.
            model.addPair(Pair<Int, List<*>>(1, mutableListOf(chapterRecordModels)))

            // 缓存练习记录cache数据
            if (cacheModel != null) {
                cacheModel.chapterRecords = chapterRecordModels
            }
        }
        // 配置信息
        if (homeConfiguration != null) {
            // 设置背景
            model.setLabel(homeConfiguration.bg_url)
            // `answer_num` is a comma-separated list. For "1,5," the split gives ["1","5"],
            // because trailing empty parts are dropped, and the "5" makes the fourth feature
            // visible.
            val answerNums = homeConfiguration.answer_num
            if (!TextUtils.isEmpty(answerNums)) {
                val answerArray = answerNums.split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val answerList = Arrays.asList<String>(*answerArray)
                // 配置中含有 5 时显示第 4 个功能入口
                if (answerList.contains("5")) {
                    // `featureModels` must be non-null here and hold a non-null entry at index 3.
                    // The flag is set before the features are cached, so the cached copy keeps it.
                    featureModels!![3]!!.isVisible = true
                }
            }
        }
        // The feature pair is always added, even when the list is null or empty.
        model.addPair(Pair(2, mutableListOf(featureModels)))
        if (cacheModel != null) {
            cacheModel.features = featureModels
        }

        // 课程活动模块和 banner模块不同时显示， 优先展示课程活动模块
        // 活动不为空
        if (courseActivities != null && !courseActivities.isEmpty()) {
            // When there are course activities, banners are neither shown nor cached, even if some
            // were loaded.
            model.addPair(Pair(4, mutableListOf(courseActivities)))
            if (cacheModel != null) {
                cacheModel.activities = courseActivities
            }
        } else if (banners != null && !banners.isEmpty()) {
            // Banners are used only when the activity list is null or empty.
            model.addPair(Pair(5, listOf(banners)))
            if (cacheModel != null) {
                cacheModel.banners = banners
            }
        }
        if (goodsLiveDetailBeans != null && !goodsLiveDetailBeans.isEmpty()) {
            model.addPair(Pair(6, mutableListOf(goodsLiveDetailBeans)))
            if (cacheModel != null) {
                cacheModel.liveDetails = goodsLiveDetailBeans
            }
        }
        // Goods groups are added before the activity list, so key 8 comes before key 7 in the
        // page.
        if (goodsGroupLists != null && !goodsGroupLists.isEmpty()) {
            model.addPair(
                Pair<Int, List<*>>(
                    8,
                    goodsGroupLists
                )
            )
            if (cacheModel != null) {
                cacheModel.goodsGroups = goodsGroupLists
            }
        }
        // The activity list is cached in `activityList` and replayed under key 7 when the cache is
        // read.
        if (listBeans != null && !listBeans.isEmpty()) {
            model.addPair(
                Pair<Int, List<*>>(
                    7,
                    listBeans
                )
            )
            if (cacheModel != null) {
                cacheModel.activityList = listBeans
            }
        }
        // A page built from empty inputs holds only the feature pair.
        return model
    }
}

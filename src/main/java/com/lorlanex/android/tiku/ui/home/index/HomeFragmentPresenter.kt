/*
 * getHomePageModel builds eight section streams. Each one turns its own failure into null or an
 * empty list, and they are zipped so that one emission carries every section. The zip fills a
 * HomePageCacheModel, and buildPageModel turns it into the ordered sections of a HomePageModel.
 * When notifyParentFlag is false, a page rebuilt from the disk cache under CACHE_KEY is emitted
 * first. Network results that carry server content are written back to that cache as JSON. The
 * other methods send single requests whose results or errors go straight to the view through
 * toSubscribeWithoutLoading with compositeSubscription.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.content.Context
import com.google.gson.Gson
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes
import com.lorlanex.android.tiku.model.Banner
import com.lorlanex.android.tiku.model.PaperInfo
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeDayExerciseModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeEntranceExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageCacheModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading
import com.velrono.data.server.IServerApi
import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.impl.IOtherjApi
import com.yy.android.educommon.log.YLog
import rx.Observable

/**
 * The home index page's presenter: loads the page's sections together (each falling back to
 * nothing on its own error), shows the cached page first on a first load, and reloads the chapter
 * record and exam group and applies for a mock exam on their own.
 */
class HomeFragmentPresenter<V : HomeFragmentContract.IHomeFragmentMvpView>(
    private val context: Context,
    private val jApi: JApi,
    private val iTikuApi: ITikuApi,
    private val iServerApi: IServerApi,
    private val otherjApi: IOtherjApi,
    private val diskLruCache: SimpleDiskLruCache
) : BaseMvpPresenter<V>(), HomeFragmentContract.IHomeFragmentMvpPresenter<V> {

    /**
     * Skipped while isActive is false, so no view call is made then.
     */
    override fun onTabSelected(tabId: Int) {
        if (isActive) {
            mvpView.showTabSwitch(tabId)
        }
    }

    /**
     * No request is sent; the given bean is shown as it is, only while isActive.
     */
    override fun loadMockSubject(categoryIds: String, mockSubjectBean: MockSubjectBean) {
        if (isActive) {
            mvpView.showMockSubject(mockSubjectBean)
        }
    }

    /**
     * notifyParentFlag picks network only (true) or cache then network (false). It is also handed
     * to showPageModel with every emitted page.
     */
    override fun getHomePageModel(
        passport: String,
        questionBoxId: Long,
        secondCategoryId: Int,
        categoryId: Int,
        materialId: Long,
        appId: String?,
        notifyParentFlag: Boolean
    ) {
        // A missing data field maps to null and any error to a null item, so the zip still gets
        // exactly one value from this source.
        val dayExercise = jApi.getDayExerciseClockInInfo(passport, categoryId, secondCategoryId, materialId)
            .map { res ->
                res.data?.let { data ->
                    HomeDayExerciseModel().apply {
                        days = data.days
                        count = data.count
                        practiceName = data.practiceName
                    }
                }
            }
            .onErrorResumeNext { Observable.just(null) }
        // Entrance papers are unwrapped by PaperListUnwrapper, and any error becomes an empty list
        // through PaperListFallback.
        val entrance = jApi.getPaperList(passport, categoryId, PaperListRes.TYPE_ENTRANCE_PAPER)
            .flatMap(PaperListUnwrapper)
            .onErrorResumeNext(PaperListFallback)
        // A null appId becomes an empty string, which never matches the product code that adds the
        // extra feature tile.
        val features = Observable.create(IndexFeatureListSource(appId ?: ""))
        // 6 is passed as getBanner's second argument. A null data list and an error both end as an
        // empty list.
        val banners = iTikuApi.getBanner(secondCategoryId, 6)
            .map { res -> res.data ?: emptyList<Banner>() }
            .onErrorResumeNext { Observable.just(emptyList()) }
        // Course groups get the same handling as banners: null data or an error gives an empty
        // list.
        val goods = jApi.getTikuRecommendClass(secondCategoryId)
            .map { res -> res.data ?: emptyList<GoodsGroupListBean>() }
            .onErrorResumeNext { Observable.just(emptyList()) }
        // Two requests run in order. The open id lookup comes first, and its openid is passed to
        // the activity list request; null is passed when the lookup was unsuccessful or had no
        // data. The view gets the open id inside flatMap, before the list arrives.
        val materials = iTikuApi.getWxAppOpenId(passport)
            .flatMap { res ->
                var openId: String? = null
                if (res.isSuccessful && res.data != null) {
                    openId = res.data.openid
                    if (isActive && openId != null) {
                        mvpView.onGetOpenIdSuccess(openId)
                    }
                }
                iTikuApi.getAppActivityList(secondCategoryId, passport, openId)
            }
            .map { res -> res.data?.list ?: emptyList<ActivityListRes.DataBean.ListBean>() }
            .onErrorResumeNext { throwable ->
                YLog.a(this, "materials: ", throwable)
                // An error from either request is logged with YLog and replaced by an empty list,
                // so this source never fails the zip.
                Observable.just(emptyList())
            }

        // One cache model is shared by every zip emission of this call and by the filter and
        // doOnNext after the zip. Each emission overwrites all of its fields before they are read.
        val cacheModel = HomePageCacheModel()
        // Set once the cached page has been emitted. The network filter reads it only afterwards,
        // because concat subscribes to network only after the cache part completes.
        var cacheShown = false
        // zip emits once every source has produced a value, and every source here absorbs its own
        // errors. After the zip, the filter drops a network page without server content only when
        // a cached page was already shown. Example: the cache is shown and every server section
        // comes back empty, so nothing is emitted and the cached page stays. Features are built
        // locally and hasServerContent does not count them. doOnNext writes only pages with
        // content, so an empty answer never replaces a stored page.
        val network = Observable.zip(
            dayExercise, entrance, chapterRecord(passport, categoryId), classifyExam(passport, categoryId, secondCategoryId),
            features, banners, goods, materials
        ) { day, papers, chapter, exams, featureList, bannerList, goodsList, materialList ->
            cacheModel.dayExercise = day
            cacheModel.papers = papers
            // The first entrance paper, if any, becomes the entrance section. An empty list leaves
            // it null, and buildPageModel then passes an empty list for it.
            cacheModel.entranceExam = papers.firstOrNull()?.let { HomeEntranceExamModel().apply { paper = it } }
            cacheModel.chapterRecord = chapter
            cacheModel.classifyExam = exams
            cacheModel.features = featureList
            cacheModel.banners = bannerList
            cacheModel.courseGroups = goodsList
            cacheModel.activities = materialList
            buildPageModel(cacheModel)
        }
            .filter { hasServerContent(cacheModel) || !cacheShown }
            .doOnNext { if (hasServerContent(cacheModel)) diskLruCache.set(CACHE_KEY, Gson().toJson(cacheModel)) }

        // A first load shows the page kept from the last load before the server's answer.
        val page = if (notifyParentFlag) network else Observable.concat(
            Observable.fromCallable {
                // The cached JSON is read only on subscription. A missing entry gives null, which
                // the filter drops. A read or parse error becomes an empty stream, so concat moves
                // on to network.
                diskLruCache.getString(CACHE_KEY)?.let { buildPageModel(Gson().fromJson(it, HomePageCacheModel::class.java)) }
            }.filter { it != null }.doOnNext { cacheShown = true }.onErrorResumeNext(Observable.empty()),
            network
        )
        // Pages reach the view in order, cached first and then network. it!! holds because null
        // cache results are filtered out and buildPageModel always returns a new model.
        page.toSubscribeWithoutLoading(compositeSubscription, mvpView, {
            mvpView.showPageModel(it!!, notifyParentFlag)
        }, {
            mvpView.showServerError(it)
        })
    }

    /**
     * Standalone reload of the chapter record. Unlike the page load, an error here reaches
     * showNetworkError instead of being replaced by null.
     */
    override fun getChapterRecord(passport: String, categoryId: Int) {
        jApi.getHomeChapterRecord(passport, categoryId)
            .flatMap(ChapterRecordModelMapper(HomeAdapter.TYPE_SECTION_CHAPTER_RECORD))
            .map { it.apply { setCategoryId(categoryId) } }
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                mvpView.showChapterRecord(it)
            }, {
                mvpView.showNetworkError(it)
            })
    }

    /**
     * A response that is not successful is reported as a server error built from its message. A
     * successful one passes its cards even when the list is empty, unlike classifyExam, which
     * gives null for an empty list.
     */
    override fun getClassifyExam(passport: String, categoryId: Int, secondCategoryId: Int) {
        jApi.getHomeExamCards(passport, categoryId, secondCategoryId)
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, { res ->
                if (res.isSuccessful) {
                    mvpView.showClassifyExam(HomeClassifyExamModel().apply { examCards = res.data })
                } else {
                    mvpView.showServerError(HqException(res.message))
                }
            }, {
                mvpView.showNetworkError(it)
            })
    }

    override fun applyMockExam(passport: String, mockSubjectBean: MockSubjectBean) {
        // As the mock exam screen's apply: past the end time the apply is sent as a resit.
        val isOverdue = if (System.currentTimeMillis() > mockSubjectBean.mockEndTime) 1 else 0
        // On success the bean is updated in place, with applyStatus 1 and the returned apply id,
        // before the view receives it.
        jApi.updateMockApply(passport, mockSubjectBean.categoryId, mockSubjectBean.id,
            mockSubjectBean.mockExamId, mockSubjectBean.secondCategory, 1, isOverdue, null, null, null)
            .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                if (it.isSuccessful) {
                    mockSubjectBean.applyStatus = 1
                    mockSubjectBean.mockApplyId = it.data
                    mvpView.onApplyMockExamSuccess(mockSubjectBean)
                } else {
                    mvpView.onApplyMockExamFailure(HqException(it.message))
                }
            }, {
                mvpView.onApplyMockExamFailure(it)
            })
    }

    /**
     * The same mapping as getChapterRecord, typed nullable so that an error can become a null
     * item, which buildPageModel turns into an empty section.
     */
    private fun chapterRecord(passport: String, categoryId: Int): Observable<HomeChapterRecordModel?> =
        jApi.getHomeChapterRecord(passport, categoryId)
            .flatMap(ChapterRecordModelMapper(HomeAdapter.TYPE_SECTION_CHAPTER_RECORD))
            .map<HomeChapterRecordModel?> { it.apply { setCategoryId(categoryId) } }
            .onErrorResumeNext { Observable.just(null) }

    /**
     * Null or empty card data maps to null, so the exam group section has no item instead of an
     * empty card list.
     */
    private fun classifyExam(passport: String, categoryId: Int, secondCategoryId: Int): Observable<HomeClassifyExamModel?> =
        jApi.getHomeExamCards(passport, categoryId, secondCategoryId)
            .map<HomeClassifyExamModel?> { res ->
                res.data?.takeIf { it.isNotEmpty() }?.let { HomeClassifyExamModel().apply { examCards = it } }
            }
            .onErrorResumeNext { Observable.just(null) }

    /** Whether any section sent by the server came back with content. */
    private fun hasServerContent(cache: HomePageCacheModel): Boolean =
        cache.dayExercise != null || !cache.papers.isNullOrEmpty() || cache.chapterRecord != null ||
            cache.classifyExam != null || !cache.banners.isNullOrEmpty() || !cache.courseGroups.isNullOrEmpty() ||
            !cache.activities.isNullOrEmpty()

    /** The page's sections in HomeAdapter's section types and order; an empty section is left out. */
    private fun buildPageModel(cache: HomePageCacheModel): HomePageModel {
        // Sections are added in a fixed order, which becomes the page order. listOfNotNull turns a
        // missing single-model section into an empty list. Feature and banner lists are wrapped as
        // one item holding the whole list, and null is passed when they are null or empty. Course
        // groups and activities are passed as lists of individual items.
        val model = HomePageModel()
        model.cacheModel = cache
        model.addPair(HomeAdapter.TYPE_SECTION_DAY_EXERCISE, listOfNotNull(cache.dayExercise))
        model.addPair(HomeAdapter.TYPE_SECTION_ENTRANCE, listOfNotNull(cache.entranceExam))
        model.addPair(HomeAdapter.TYPE_SECTION_CHAPTER_RECORD, listOfNotNull(cache.chapterRecord))
        model.addPair(HomeAdapter.TYPE_SECTION_EXAM_GROUP, listOfNotNull(cache.classifyExam))
        model.addPair(HomeAdapter.TYPE_SECTION_FEATURE, cache.features?.takeIf { it.isNotEmpty() }?.let { listOf<List<HomeFeatureModel>>(it) })
        model.addPair(HomeAdapter.TYPE_SECTION_BANNER, cache.banners?.takeIf { it.isNotEmpty() }?.let { listOf<List<Banner>>(it) })
        model.addPair(HomeAdapter.TYPE_SECTION_PARENT_GOODS, cache.courseGroups)
        model.addPair(HomeAdapter.TYPE_SECTION_MATERIAL, cache.activities)
        return model
    }

    companion object {
        /**
         * Key of the JSON form of HomePageCacheModel in the disk cache. Changing it leaves pages
         * stored under the old key unread.
         */
        private const val CACHE_KEY = "key_home_index_cache"
    }
}

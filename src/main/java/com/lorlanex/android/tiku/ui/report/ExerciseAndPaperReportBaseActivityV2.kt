/*
 * Base screen for exercise and paper reports. It inflates the report layout, then gathers two
 * results that may arrive in any order: paper advice and wechat sale data. It stores each result
 * in a field and redraws the advice and sale sections from both on every arrival. The bottom
 * buttons open either the full analysis or the wrong-question analysis. getTrialCourse fetches
 * goods groups and hands them to subclasses through onGoodsGroupLoaded.
 */
package com.lorlanex.android.tiku.ui.report

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.response.GoodsGroupRes
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo
import com.lorlanex.android.tiku.databinding.ActivityExerciseReportV2Binding
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.assessment.BaseReportActivity
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.CustomScrollView
import com.yy.android.educommon.log.YLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ExerciseAndPaperReportBaseActivityV2<P : MvpPresenter<out MvpView>> :
    BaseReportActivity<P>(), View.OnClickListener {
    lateinit var binding: ActivityExerciseReportV2Binding

    /**
     * Read only by the wrong-analysis button. While this is null or empty, that button does
     * nothing.
     */
    var selectedIds: List<Long>? = null

    /**
     * Stays null until onPaperAdviceLoaded and is never cleared here, so later redraws keep
     * showing the advice.
     */
    private var paperAdviceInfo: PaperAdviceInfo? = null

    override fun onGetWechatSaleSuccess(isEntrance: Boolean, wechatSaleBean: ISaleBean?) {
        // Stored before redrawing, so refreshReportViews sees both results whichever of the two
        // callbacks fires first.
        this.wechatSaleBean = wechatSaleBean
        refreshReportViews()
    }

    override fun onGetWechatSaleFailed(isEntrance: Boolean, throwable: Throwable?) {
        binding.wechatSaleLayout.onGetWechatSaleFailed(isEntrance, throwable!!)
    }

    /** Shows the study advice and/or the wechat sale section depending on which data has arrived. */
    private fun refreshReportViews() {
        YLog.c(this, "keepon  paperAdviceInfo ${paperAdviceInfo}  wechatSaleBean=${wechatSaleBean} ")
        // Advice shown first and sale data arriving later goes from the second branch to this one,
        // which passes the sale data into the study suggestion layout and hides the separate sale
        // layout.
        if (paperAdviceInfo != null && wechatSaleBean != null) {
            binding.wechatSaleLayout.visibility = View.GONE
            binding.studySuggestLayout.visibility = View.VISIBLE
            binding.studySuggestLayout.setSuggestData(paperAdviceInfo)
            binding.studySuggestLayout.onGetWechatSaleSuccess(false, wechatSaleBean)
            binding.wechatSaleLayout.belongPage = belongPage
        } else if (paperAdviceInfo != null && wechatSaleBean == null) {
            binding.wechatSaleLayout.visibility = View.GONE
            binding.studySuggestLayout.visibility = View.VISIBLE
            binding.studySuggestLayout.setSuggestData(paperAdviceInfo)
        } else if (wechatSaleBean != null && paperAdviceInfo == null) {
            binding.wechatSaleLayout.onGetWechatSaleSuccess(false, wechatSaleBean)
            binding.wechatSaleLayout.belongPage = belongPage
            binding.studySuggestLayout.visibility = View.GONE
        } else {
            binding.studySuggestLayout.visibility = View.GONE
            binding.wechatSaleLayout.visibility = View.GONE
        }
    }

    /** The second category (exam) the user has chosen; 0 while none is stored. */
    fun getSecondCategoryId(): Int =
        EduPrefStore.getInstance().getSecondCategoryId(this)?.toIntOrNull() ?: 0

    /** The title a shared mini program card shows: the page title unless a report names its own. */
    protected open val shareTitle: String
        get() = super.getPageTitle() ?: pageName

    /**
     * shareTitle reads super.getPageTitle() rather than this override, which avoids endless
     * recursion. A subclass that overrides shareTitle therefore changes the page title too.
     */
    override fun getPageTitle(): String? = shareTitle

    /** The report's paper as a number, as the starter passed it. */
    protected open val paperIdAsLong: Long
        get() = paperId

    /** The ad slot's module; ads are not rebuilt here (README, Stand-ins). */
    fun getAdModuleName(): String = belongPage

    /** Ads are not rebuilt here (README, Stand-ins): the report's ad slot stays empty. */
    fun loadAdvertisement(moduleName: String, refresh: Boolean) {
    }

    override fun getScrollView(): CustomScrollView = binding.scrollView
    /**
     * This fixed label is the belongPage that refreshReportViews hands to the sale layouts and
     * that getAdModuleName returns.
     */
    override fun getBelongPage(): String {
        return "练习报告页"
    }
    fun getTrialCourse() {
        // The request runs on Dispatchers.Default; its result is awaited on the main thread
        // further down.
        lifecycleScope.launch(Dispatchers.Default) {
            val deffer = async {
                TaskNetwork.getGoodsGroup(
                    UserHelper.getAuthorization(), categoryId, 2
                )
            }

            // Awaiting inside the Main context means onGoodsGroupLoaded runs on the main thread
            // and may touch views.
            withContext(Dispatchers.Main) {
                val result = deffer.await()
                // A response of another type, or one that is not successful, is dropped without
                // any callback.
                if (result is GoodsGroupRes) {
                    if (result.isSuccessful) {
                        onGoodsGroupLoaded(result.data)
                        Log.e(
                            "TAG",
                            "ExerciseAndPaperReportBaseActivityV2 getTrialCourse [] " + result + ":"
                        )
                    }
                }

            }
        }
    }

    /**
     * No-op by default; subclasses override it to use the loaded goods groups.
     */
    open fun onGoodsGroupLoaded(goodsGroupListBean: List<GoodsGroupListBean>) {

    }

    override fun createContentView(): View {
        // binding is lateinit and is first assigned here, so any use of it before
        // createContentView throws.
        binding = ActivityExerciseReportV2Binding.inflate(layoutInflater)
        binding.layoutBottom.tvAllAnalysis.setOnClickListener(this)
        binding.layoutBottom.tvWrongAnalysis.setOnClickListener(this)
        return binding.root
    }

    /**
     * Only the advice section is hidden on failure; the wechat sale layout keeps whatever state it
     * had.
     */
    override fun onLoadFailed(throwable: Throwable) {
        binding.studySuggestLayout.visibility = View.GONE
    }

    override fun onPaperAdviceLoaded(paperAdviceInfo: PaperAdviceInfo) {
        this.paperAdviceInfo = paperAdviceInfo
        refreshReportViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all_analysis -> {
                // The full analysis passes clickArea 0 and action 3 with no question ids.
                startAnalysis(0, 3, null)
            }
            R.id.tv_wrong_analysis -> {
                // The wrong-question analysis passes clickArea 0 and action 2 with the selected
                // ids. It runs only when selectedIds is non-null and holds at least one id.
                selectedIds?.apply {
                    if (size > 0) {
                        startAnalysis(0, 2, this)
                    }
                }
            }
        }
    }

    /**
     * Subclasses may override this; by default the arguments go unchanged to openSolution.
     */
    protected open fun startAnalysis(clickArea: Int, action: Int, wrongQuestionIds: List<Long>?) =
        openSolution(clickArea, action, wrongQuestionIds)

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy. binding is still usable here because nothing clears it.
        binding.studySuggestLayout.stopRefresh()
    }
}

/*
 * Shows the result report for a finished exercise. parseIntentExtras fills the ids, and
 * loadReportData passes them to the presenter. The presenter calls back showExerciseReport, which
 * builds a HomeworkReportDataConverter, fills the counts, accuracy ring and answer card, and
 * stores the converter for openSolution. recordType (2 chapter, 1 daily) picks the page title,
 * share background and share tip. Tapping an answer-card cell writes the solution data to a disk
 * cache and then opens the solution screen.
 */
package com.lorlanex.android.tiku.ui.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.HomeworkSolutionActivity
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardGroupAdapter
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter
import com.lorlanex.android.tiku.dataconverter.report.HomeworkReportDataConverter
import com.lorlanex.android.tiku.model.DataToSolution
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.presenter.report.HomeWorkReportContract
import com.lorlanex.android.tiku.presenter.report.HomeworkReportPresenterImpl
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.lorlanex.android.tiku.widgets.ShareImageContentView

open class ExerciseReportActivityV2 : ExerciseAndPaperReportBaseActivityV2<HomeWorkReportContract.Presenter<HomeWorkReportContract.View>>(), HomeWorkReportContract.View {

    /**练习的完成数（做错和做对）*/
    protected var doneCount = 0
    /**
     * These lateinit ids are set only in parseIntentExtras, so loadReportData throws
     * UninitializedPropertyAccessException if it runs before them.
     */
    protected lateinit var homeWorkId: String
    protected lateinit var boxId: String
    protected lateinit var userAnswerId: String
    // 2: chapter exercise, 1: daily exercise
    protected var recordType = 0
    /**
     * Stays null until showExerciseReport runs, and openSolution does nothing while it is null.
     */
    protected var converter: HomeworkReportDataConverter? = null
    protected var updateTime: Long = 0

    /**
     * Sends the ids and the base class's exerciseId to the presenter, and the result comes back
     * through showExerciseReport.
     */
    override fun loadReportData() {
        presenter.getExerciseReport(UserHelper.getAuthorization(), userAnswerId, homeWorkId, boxId, exerciseId)
    }

    /**
     * Only chapter exercises (2) get their own title, and every other type uses the base title.
     */
    override fun getPageTitle(): String? {
        return when (recordType) {
            2 -> "章节练习-练习报告页"
            else -> super.getPageTitle()
        }
    }

    /**
     * Decodes a new bitmap from resources on each call: 2 uses the chapter card, 1 uses the daily
     * card, and any other value uses the base background.
     */
    override fun getShareCardBackground(): Bitmap {
        return if (recordType == 2) {
            BitmapFactory.decodeResource(resources,
                    R.drawable.share_chapter_exercise_miniogram_card_bg)
        } else if (recordType == 1) {
            BitmapFactory.decodeResource(resources, R.drawable.share_day_exercise_miniogram_card_bg)
        } else super.getShareCardBackground()
    }

    /**
     * Type 2 and unknown types share one tip string, and only daily exercises (1) get their own.
     */
    override fun getSharePathTips(): String {
        return when (recordType) {
            2 -> getString(R.string.share_mini_program_path_tips)
            1 -> getString(R.string.share_mini_program_path_tips_day_exercise)
            else -> getString(R.string.share_mini_program_path_tips)
        }
    }

    /**
     * super runs first so base extras are parsed before these. boxId comes from preferences, not
     * the intent. A missing record type defaults to 2, so the page then behaves as a chapter
     * exercise.
     */
    override fun parseIntentExtras() {
        super.parseIntentExtras()
        setTitleText("练习报告")
        updateTime = intent.getLongExtra("updateTime", 0)
        userAnswerId = intent.getStringExtra("extra_user_answer_id") ?: ""
        homeWorkId = intent.getStringExtra("extra_homework_id") ?: ""
        boxId = EduPrefStore.getInstance().getCurrentBoxId(applicationContext)
        recordType = intent.getIntExtra("extra_record_type", 2)
    }

    override fun refreshData() {
        loadData()
    }

    // Draws the report layout into a bitmap; null while it has not been measured yet
    protected fun captureReportBitmap(): Bitmap? {
        // RGB_565 has no alpha channel and uses two bytes per pixel, half of what ARGB_8888 needs.
        val measuredHeight = baseReportBinding.root.measuredHeight
        val measuredWidth = baseReportBinding.root.measuredWidth
        if (measuredHeight > 0 && measuredWidth > 0) {
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            baseReportBinding.root.draw(canvas)
            return bitmap
        }
        return null
    }

    /**
     * Shows the content and switches to group1. It builds a converter from the report and keeps it
     * so later solution taps can use it.
     */
    override fun showExerciseReport(reportModel: ExerciseReportModel) {
        showContent()
        binding.group1.visibility = View.VISIBLE
        binding.group2.visibility = View.GONE
        val homeWorkAnswer = reportModel.homeworkAnswer
        val homeWork = reportModel.homeinfo
        val converter = HomeworkReportDataConverter(homeWorkAnswer, homeWork, "章节练习")
        this.converter = converter
        // The wrong-question ids from the converter are stored in the base class's selectedIds.
        selectedIds = converter.getWrongQuestions()

        val mRecyclerView = binding.recyclerView
        setupAnswerCard(mRecyclerView, converter)

        //报告页对接，更新报告页面数据
        val arc = converter.getReportArc()
        binding.tvWrongCount.setText(arc.wrong.toString())
        binding.tvTotalCount.setText(arc.total.toString())
        binding.tvRightCount.setText(arc.correct.toString())
        // Uses float division, so 7 correct of 10 done gives 70.0. When doneCount is 0, the result
        // is NaN or Infinity instead of an exception, and that raw value goes to the advice
        // request.
        val rate = arc.correct.toFloat() / arc.doneCount * 100
        doneCount = arc.doneCount
        advicePresenter.getExerciseAdvice(UserHelper.getAuthorization(), this.exerciseId, this.paperId, 1, rate)
        // toInt truncates, so 66.67 becomes 66 and the text becomes "66%".
        val rateInt = rate.toInt()
        val rateText = "$rateInt%"
        val rateSpan = SpannableStringBuilder(rateText)
        // Both spans cover only the "%" suffix: for "66%" they run from index 2 (the digit count)
        // to 3, setting it to 11dp (true means dip units) and colour #333333.
        rateSpan.setSpan(
                AbsoluteSizeSpan(11, true),
                rateInt.toString().length,
                rateSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rateSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#333333")),
                rateInt.toString().length,
                rateSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAccuracy1.text = rateSpan
        binding.donutProgress1.setProgress(rateInt)
        binding.tvSubmitPaperTime1.text = "交卷时间： ${homeWorkAnswer.getSubmitTime()}"
        //推荐课程
        // 传入此页面的埋点信息
        binding.studySuggestLayout.setBelongPageAndSeat("练习报告页",
                "练习报告页推荐位")
        // Called last, so the base hook sees a fully filled layout.
        onReportShown()
    }

    override fun createShareContentView(withWatermark: Boolean): ShareImageContentView {
        return ShareImageContentView(this)
    }

    override fun onGoodsGroupListLoaded(goodsGroupListBean: List<GoodsGroupListBean>) {}

    override fun onActivityAttached(activity: Activity?) {}

    /**
     * The presenter is attached to this view at once, so its callbacks reach this activity before
     * any load is started.
     */
    override fun createPresenter(): HomeWorkReportContract.Presenter<HomeWorkReportContract.View> {
        return HomeworkReportPresenterImpl(
                ApiFactory.getInstance().tikuApi,
                ApiFactory.getInstance().jApi)
                .also { it.onAttach(this) }
    }

    /**
     * 答题卡
     */
    protected fun setupAnswerCard(mRecyclerView: RecyclerView, exerciseReportDataConverter: HomeworkReportDataConverter) {
        // 展示用pair，只有题型+QuestionItem
        val pairs: MutableList<Pair<String, ArrayList<ReportQuestionItem>>> = ArrayList()

        // LinkedHashMap keeps the order in which each question type first appears. For example,
        // grid types 1, 2, 1 give section 1 with two items and then section 2.
        val questionTypeSpans = LinkedHashMap<Int, ArrayList<ReportQuestionItem>>()
        for (question in exerciseReportDataConverter.getGridItems()) {
            val typeKey = question.qType
            val sectionItems = questionTypeSpans[typeKey] ?: ArrayList()
            sectionItems.add(question)
            questionTypeSpans[typeKey] = sectionItems
        }
        for ((key, value) in questionTypeSpans) {
            pairs.add(Pair(ExerciseDataConverter.getQuestionTypeTitle(key), value))
        }

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Only ReportQuestionItem cells react: they open the solution at childIndex with type 1
        // and no wrong-id filter. Exceptions are printed and swallowed.
        val reportAdapter = AnswerCardGroupAdapter(object : AnswerCardItemAdapter.AnswerCardItemClickListener{
            override fun onItemClick(answerItem: IAnswerCard) {
                try {
                    if (answerItem is ReportQuestionItem) {
                        openSolution(answerItem.childIndex, 1, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        reportAdapter.setMPairs(pairs)

        mRecyclerView.adapter = reportAdapter
        mRecyclerView.adapter!!.notifyDataSetChanged()

        // The wrong-analysis button is enabled only when the converter reports at least one wrong
        // question, so a null or empty list disables it.
        binding.layoutBottom.tvWrongAnalysis.setEnabled(!(exerciseReportDataConverter.getWrongQuestions().isNullOrEmpty()))
    }

    /**
     * The solution data is passed through SimpleDiskLruCache under "solution_cache", not through
     * intent extras. The casts require the grid items and wrong ids to be ArrayList instances,
     * otherwise they throw ClassCastException.
     */
    override fun openSolution(position: Int, solutionType: Int, wrongQuestionIds: List<Long>?) {
        converter?.let {
            val solution = DataToSolution().apply {
                type = solutionType
                this.position = position
                gridItems = it.getGridItems() as ArrayList<ReportQuestionItem>
                if (wrongQuestionIds != null) {
                    wrongIds = wrongQuestionIds as ArrayList<Long>
                }
                homeinfo = it.getHomework()
                homeworkAnswer = it.getHomeworkAnswer()
            }
            SimpleDiskLruCache(this@ExerciseReportActivityV2).setParcelable("solution_cache", solution)
            // The result returns to this activity with REQUEST_CODE_SOLUTION.
            HomeworkSolutionActivity.startForResult(this, "答案解析", REQUEST_CODE_SOLUTION)
        }
    }

    companion object {
        const val REQUEST_CODE_SOLUTION = 1000
        @JvmStatic
        fun start(context: Context, homeWorkId: String, userAnswerId: String, categoryId: Int, recordType: Int) {
            Intent(context, ExerciseReportActivityV2::class.java).apply {
                putExtra("extra_homework_id", homeWorkId)
                putExtra("extra_user_answer_id", userAnswerId)
                putExtra("extra_category_id", categoryId)
                putExtra("extra_record_type", recordType)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * This matches the page tag given to studySuggestLayout in showExerciseReport.
     */
    override fun getPageName(): String {
        return "练习报告页"
    }
}

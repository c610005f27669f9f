/*
 * Shows the result report for a submitted paper: the base activity calls loadReportData, the
 * presenter fetches a PaperReportModel, and showPaperReport fills the submit time, time used,
 * counts, accuracy and score rings, answer card and advice area from it. PaperReportDataConverter,
 * built from the model, is kept in a field so later taps on the answer card can turn its grid and
 * answers into a DataToSolution for the solution screen. paperType and paperTitle are also set
 * while showing the report, and the share-card overrides read them, so those overrides return the
 * base values until a report has been shown.
 */
package com.lorlanex.android.tiku.ui.report

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.PaperSolutionActivity
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardGroupAdapter
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo
import com.lorlanex.android.tiku.data.homework.PaperReportModel
import com.lorlanex.android.tiku.dataconverter.report.PaperReportDataConverter
import com.lorlanex.android.tiku.model.DataToSolution
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.model.view.ReportArc
import com.lorlanex.android.tiku.model.view.ReportQuestionItem
import com.lorlanex.android.tiku.presenter.report.PaperReportContract
import com.lorlanex.android.tiku.presenter.report.PaperReportPresenterImpl
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.lorlanex.android.tiku.widgets.ShareImageContentView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 试卷报告页 - V2版本
 */
class PaperReportActivityV2 :
    ExerciseAndPaperReportBaseActivityV2<PaperReportContract.Presenter>(),

    PaperReportContract.View {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun startPaperReport(
            context: Context,
            paperId: String,
            paperUserAnswerId: String,
            isPackagesPaper: Boolean = false
        ) {
            // The extra keys must match the ones read in parseIntentExtras and openSolution.
            val intent = Intent(
                context,
                PaperReportActivityV2::class.java
            )
                .putExtra(
                    "extra_paper_id", paperId
                )
                .putExtra(
                    "extra_user_answer_id",
                    paperUserAnswerId
                )
                .putExtra(
                    "isPackagesPaper",
                    isPackagesPaper
                )
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until showPaperReport runs, and openSolution does nothing while it is null.
     */
    private var converter: PaperReportDataConverter? = null
    private var updateTime: Long = 0
    /**
     * The lateinit ids are set in parseIntentExtras and must be set before loadReportData,
     * showPaperReport or openSolution read them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paperUserAnswerId: String
    private lateinit var paperId: String
    private lateinit var boxId: String

    /**
     * 试卷类型
     */
    private var paperType = 0

    /**
     * 试卷名字
     */
    private var paperTitle: String? = null

    override fun loadReportData() {
        presenter.getPaperReport(
            getSecondCategoryId(),
            UserHelper.getAuthorization(),
            paperId,
            paperUserAnswerId,
            boxId
        )
    }

    /**
     * 试卷分享卡片背景
     */
    override fun getShareCardBackground(): Bitmap =
        when (paperType) {
            2, 3 -> BitmapFactory.decodeResource(
                resources,
                R.drawable.share_real_question_miniogram_card_bg
            )
            4 -> BitmapFactory.decodeResource(
                resources,
                R.drawable.share_mock_miniogram_card_bg
            )
            else -> super.getShareCardBackground()
        }

    /**
     * 分享标题
     */
    override val shareTitle: String
        get() = paperTitle ?: super.shareTitle

    /**
     * 试卷id转long
     */
    override val paperIdAsLong: Long
        get() = try {
            // paperId becomes "" when the extra is missing, so toLong() throws and the base value
            // is returned.
            paperId.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            super.paperIdAsLong
        }

    /**
     * 小程序path提示语
     */
    override fun getSharePathTips(): String {
        return when (paperType) {
            2, 3 -> getString(R.string.share_mini_program_path_tips_paper)
            4 -> getString(R.string.share_mini_program_path_tips_mock_exam)
            else -> getString(R.string.share_mini_program_path_tips)
        }
    }

    override fun showPaperReport(paperReportModel: PaperReportModel) {

        showContent()

        val paperContent = paperReportModel.paperContent
        val paperUserAnswer = paperReportModel.paperUserAnswer
        converter =
            PaperReportDataConverter(paperContent, paperUserAnswer)
        val brief: PaperUserAnswerBrief? = paperReportModel.paperUserAnswerBrief
        val paperContent1 = paperReportModel.paperContent

        // score stays 0 when there is no brief, and that value goes into the score ring and
        // saveForecastScore.
        var score = 0
        if (brief != null) {
            val endTime = brief.end_time
            val endTimeDate = Date(endTime)
            val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
            binding.tvSubmitPaperTime2.setText("交卷时间： " + format.format(endTimeDate))
            binding.tvSubmitPaperTime1.setText("交卷时间： " + format.format(endTimeDate))


            val useTime = brief.usetime
            val minute: Long = 60
            var min = useTime / minute
            val sec = useTime % minute
            // Rounds to whole minutes with at least 1. For example, 20 s gives min 0, which
            // becomes 1. 95 s gives 1 min 35 s, which becomes 2. 125 s gives 2 min 5 s and stays
            // 2.
            if (min.toInt() == 0 || sec.toInt() > 30) {
                min += 1
            }
            binding.tvSpendTime.setText("用时: " + min + "分钟")
            score = brief.score.toInt()
        }
        // Stays 0 when paper_info is null, and the score ratio below then divides by 0f.
        var totalScore = 0
        if (paperContent1.paper_info != null) {
            val tvTitle: TextView = binding.tvPaperName
            tvTitle.text = paperContent1.paper_info.title
            totalScore = paperContent1.paper_info.paper_score
            categoryId = paperContent1.paper_info.category_id
            // 分享卡片背景、标题等依赖于 paperType / paperTitle
            paperType = paperContent1.paper_info.type
            paperTitle = paperContent1.paper_info.title
        }

        // The converter was assigned just above, so the !! calls here cannot fail.
        setupAnswerCard(binding.recyclerView, converter!!)
        val reportArc: ReportArc = converter!!.getReportArc()
        Log.e(
            "TAG",
            "PaperReportActivityV2 onGetPaperReportSuccess [paperReportModel] total=" + reportArc.total + " wrong= " + reportArc.wrong + "  correct=" + reportArc.correct + ":"
        )
        binding.tvWrongCount.text = reportArc.wrong.toString() + ""
        binding.tvTotalCount.text = reportArc.total.toString() + ""
        binding.tvRightCount.text = reportArc.correct.toString() + ""
        // Accuracy counts only answered questions. With correct 7 and doneCount 10 it gives 70. If
        // both are 0, the float quotient is NaN and toInt() yields 0.
        val progress =
            (reportArc.correct / (reportArc.doneCount.toFloat()).toFloat() * 100).toInt()
        val builder = SpannableStringBuilder(progress.toString() + " %")
        // The span starts after the digits, so only the " %" suffix is shrunk and recoloured. With
        // "70 %" that covers indices 2 to 4.
        builder.setSpan(AbsoluteSizeSpan(9, true), progress.toString().length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), progress.toString().length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // For example, score 60 and totalScore 100 give a rate of 60 and the text "60 / 100". The
        // spans below start at index 2, so they style only " / 100".
        val rightRate = (score.toFloat() / totalScore * 100f).toInt()
        val rightNum = "$score / $totalScore"
        val builder2 = SpannableStringBuilder(rightNum)
        builder2.setSpan(AbsoluteSizeSpan(9, true), score.toString().length, builder2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder2.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), score.toString().length, builder2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // These paper types show group2, with both the accuracy ring and the score ring. Every
        // other type shows only the accuracy ring in group1.
        if (PaperListRes.isTypeHisRealOrSimulOrJingJiang(paperType)) { // 历年真题和模拟卷样式
            binding.studySuggestLayout.setBelongPageAndSeat("试卷报告页", "试卷报告页推荐位")
            setTitleText("试卷报告")
            loadAdvertisement(getAdModuleName(), false)
            binding.group1.visibility =
                View.GONE
            binding.group2.visibility =
                View.VISIBLE
            binding.tvAccuracy2.text =
                builder
            binding.donutProgress3.setProgress(progress)
            binding.tvScore2.text =
                builder2
            binding.donutProgress2.progress =
                rightRate
        } else {
            binding.studySuggestLayout.setBelongPageAndSeat("练习报告页", "练习报告页推荐位")
            setTitleText("练习报告")
            loadAdvertisement(getAdModuleName(), false)
            binding.group1.visibility = View.VISIBLE
            binding.group2.visibility =
                View.GONE
            binding.tvAccuracy1.text =
                builder
            binding.donutProgress1.setProgress(progress)
        }
        // Paper types that support advice use the adviceInfo in the model and hide the area when
        // it is absent. Other types hide it and request exercise advice, passing the accuracy
        // percentage.
        if (PaperListRes.isTypeSupportPaperAdvice(paperType)) {
            if (paperReportModel.adviceInfo != null) {
                val adviceInfo: PaperAdviceInfo? = paperReportModel.adviceInfo
                onPaperAdviceLoaded(adviceInfo!!)
            } else {
                binding.studySuggestLayout.visibility = View.GONE
            }
        } else {
            binding.studySuggestLayout.visibility = View.GONE
            advicePresenter.getExerciseAdvice(UserHelper.getAuthorization(), categoryId.toLong(), getSecondCategoryId().toLong(), 1, progress.toFloat())
        }

        // categoryId is passed as the type argument. boxId and paperUserAnswerId must be numeric
        // strings, or toLong() throws NumberFormatException.
        saveForecastScore(
            score.toDouble(),
            categoryId,
            boxId.toLong(),
            paperUserAnswerId.toLong()
        )

        onReportShown()


    }

    override fun openSolution(start_pos: Int, ui_type: Int, wrong_ids: List<Long>?) {
        var wrongIds = wrong_ids

        // The DataToSolution is written to the disk cache under "solution_cache" before
        // PaperSolutionActivity is started, so the full grid and answers are stored there and not
        // put in the intent.
        converter?.let { converter ->
            val dataToSolution = DataToSolution()
            dataToSolution.type = ui_type
            dataToSolution.position = start_pos
            // These are unchecked casts to ArrayList. A converter list of another List type would
            // throw ClassCastException here.
            dataToSolution.gridItems = converter.getGridItems() as ArrayList<ReportQuestionItem>
            wrongIds?.let {
                dataToSolution.wrongIds = it as ArrayList<Long?>
            }
            dataToSolution.paperContent = converter.getPaperContent()
            dataToSolution.paperUserAnswer = converter.getPaperUserAnswer()
            val cache = SimpleDiskLruCache(this)
            cache.setParcelable("solution_cache", dataToSolution)

            // Forwards the flag that startPaperReport stored in the intent.
            val isPackagesPaper = intent?.getBooleanExtra("isPackagesPaper", false) ?: false
            PaperSolutionActivity.start(
                this, paperId, paperUserAnswerId.toLong(),
                true, isPackagesPaper
            )
        }
    }

    /**
     * 创建试卷分享内容视图
     */
    override fun createShareContentView(hasQuestionCard: Boolean): ShareImageContentView {
        return ShareImageContentView(this)
    }

    // 子类实现基类抽象方法
    override fun createPresenter(): PaperReportContract.Presenter {
        val presenter = PaperReportPresenterImpl(
            ApiFactory.getInstance().tikuApi,
            ApiFactory.getInstance().jApi
        )
        // The view is attached before the presenter is returned, so it can report results as soon
        // as the base class uses it.
        presenter.onAttach(this)
        return presenter
    }
    protected fun setupAnswerCard(recyclerView: RecyclerView, exerciseReportDataConverter: PaperReportDataConverter) {
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        // Tapping a question opens the solution at that question's childIndex with ui_type 1 and
        // no wrong-id filter. Any exception is caught and printed so a tap cannot crash the page.
        val adapter = AnswerCardGroupAdapter(object :AnswerCardItemAdapter.AnswerCardItemClickListener{
            override fun onItemClick(answerItem: IAnswerCard) {
                try {
                    if (answerItem is ReportQuestionItem) {
                        val curIndex = answerItem.childIndex
                        openSolution(curIndex, 1, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        adapter.setMPairs(exerciseReportDataConverter.getSectionPairs())
        // Stores the converter's wrong-question ids in the inherited selectedIds field.
        selectedIds = exerciseReportDataConverter.getWrongQuestionIds()
        recyclerView.adapter = adapter
        recyclerView.adapter!!.notifyDataSetChanged()
        // The wrong-analysis button is enabled only when at least one wrong question id exists.
        binding.layoutBottom.tvWrongAnalysis.setEnabled(exerciseReportDataConverter.getWrongQuestionIds() != null && !exerciseReportDataConverter.getWrongQuestionIds().isEmpty())
    }

    /**
     * The request runs on the io scheduler as fire-and-forget. Every callback is empty, so the
     * result and any error are ignored.
     */
    fun saveForecastScore(score: Double, type: Int, boxId: Long, reportId: Long) {
        ApiFactory.getInstance().jApi.saveForecastScore(
            UserHelper.getUserPassport(this),
            type,
            boxId,
            score,
            reportId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: Any?) {
                }
            })

    }

    override fun parseIntentExtras() {
        super.parseIntentExtras()
        val intent = intent
        // Defaults to 0 when the extra is absent.
        updateTime = intent.getLongExtra("updateTime", 0L)
        paperId = intent.getStringExtra("extra_paper_id") ?: ""
        paperUserAnswerId = intent.getStringExtra("extra_user_answer_id") ?: ""
        // boxId comes from preferences rather than the intent, so it reflects the box currently
        // selected when the page opens.
        boxId = EduPrefStore.getInstance().getCurrentBoxId(applicationContext)
    }

    /**
     * A refresh runs the base loadData path again, which in turn calls loadReportData.
     */
    override fun refreshData() {
        loadData()
    }
    override fun getPageName(): String {
        return "试卷报告页"
    }
}

/*
 * Fills a home-screen card with a user's chapter practice figures and makes its action button open
 * the last practised chapter exercise. bind accepts only HomeChapterRecordModel. bindModel writes
 * totals, today's figures and last-practice details from the model's dataBean, and it enables the
 * button only when dataBean carries a tikuLastChapterExercise. On a click, the optional intercept
 * can veto the launch; otherwise the click builds ChapterExerciseParams and a breadcrumb.
 * isContinueExercise then chooses between opening the exercise directly and opening question-count
 * selection first. The category entry listener is set once, when the holder is built.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity
import com.lorlanex.android.tiku.activity.SelectQueNumForChapterExerciseActivity
import com.lorlanex.android.tiku.databinding.HomeItemChapterRecordBinding
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams
import com.lorlanex.android.tiku.ui.chapterexercise.widget.GuideShowListener
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Binds a HomeChapterRecordModel; each launch passes the first material stored for the model's
 * category, or the exercise's bookId when there is none.
 */
class HomeChapterRecordViewHolder(private val binding: HomeItemChapterRecordBinding,
        private val intercept: IChapterExerciseClickIntercept? = null) : SectionViewHolder(binding.root) {

    var guideShowListener: GuideShowListener? = null

    /**
     * Registered once per holder, so it is the same across rebinds; it opens the category chapter
     * list with a fixed title.
     */
    init {
        binding.categoryEntry.setOnClickListener {
            val context: Context = it.context
            CategoryChapterExerciseActivity.start(context, "章节练习")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Any other item type is ignored, and the views keep whatever an earlier bind put in them.
     */
    override fun bind(itemModel: Any?) {
        when (itemModel) {
            is HomeChapterRecordModel -> bindModel(itemModel)
        }
    }

    fun bindModel(model: HomeChapterRecordModel) {

        // The same flag later picks which screen the button launches, so the label and the action
        // stay in step.
        if (model.isContinueExercise) {
            binding.btnGoOnExercise.text = "继续练习"
        } else {
            binding.btnGoOnExercise.text = "开始练习"
        }

        // Starts from the view's current text, so when dataBean is null the existing text is
        // simply re-spanned below.
        var recentTimeText = binding.tvRecentTime.text.toString()

        val chapterRecord = model.dataBean
        // With no dataBean nothing in this block runs, so the figures, button state and click
        // listener stay as an earlier bind left them.
        chapterRecord?.let {
            val chapterRecord = model.dataBean
            binding.tvCategoryFinishUser.text = chapterRecord?.userDoneQuestionTotal.toString()
            binding.tvCategoryFinishTotal.text = "/${it.questionTotal}"
            binding.tvCategoryFinishPercent.text = "已完成${it.doneRate}%"
            binding.pbCategoryFinish.progress = it.doneRate.toInt()

            binding.tvTodayQuestion.text = it.todayDoneQuestionTotal.toString()
            binding.tvTodayTime.text = it.todayMinuteTime.toString()
            val spannableString = SpannableString("${it.todayRightRate}%")
            // Shrinks only the trailing "%" to 11dp; for "85%" the span covers index 2 to 3.
            spannableString.setSpan(AbsoluteSizeSpan(11, true), spannableString.length - 1,
                spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvTodayAccuracy.text = spannableString

            binding.chapterName.text = model.dataBean.lastPracticeTitle
            binding.percent.text = "正确率：" + model.dataBean.lastPracticeRightRate + "%"
            binding.ratio.text = "本章进度：${it.lastPracticeDoneTotal}/${it.lastPracticeQuestionTotal}"

            // Replaces the view's old text so that the span below colours fresh data.
            recentTimeText = "最近学习：${it.lastPracticeUseMinuteTime}分钟"


            // The button is clickable only when a last exercise exists; otherwise it is greyed and
            // disabled without a new listener.
            val exercise = it.tikuLastChapterExercise
            if (exercise != null) {
                binding.btnGoOnExercise.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.theme_primary_color
                    )
                )
                binding.btnGoOnExercise.setBackgroundResource(R.drawable.home_btn_study)
                binding.btnGoOnExercise.setEnabled(true)
                // A new listener is set on every bind, capturing this bind's exercise and model.
                binding.btnGoOnExercise.setOnClickListener { view ->
                    if (intercept != null) {
                        // The intercept receives the card's context cast to Activity; when it
                        // returns true the click is only tracked and no screen opens.
                        if (intercept.intercept(binding.root.context as Activity)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            return@setOnClickListener
                        }
                    }
                    // Builds the breadcrumb from chapter down, and title ends up as the deepest
                    // non-empty level: chapter "A", no section, knowledge "K" gives [A, K] and
                    // title K; with section "S" as well it gives [A, S, K], still titled K.
                    val params: MutableList<String> = ArrayList<String>()
                    // A null chapter name becomes an empty first breadcrumb entry, while title
                    // keeps the raw, possibly null, name.
                    val path: String = exercise.chapterName ?: ""
                    params.add(path)
                    var title = exercise.chapterName
                    val sectionName: String? = exercise.sectionName
                    if (TextUtils.isEmpty(sectionName)) {
                        val knowledgeName: String? = exercise.knowledgeName
                        if (TextUtils.isEmpty(knowledgeName)) {
                        } else {
                            params.add(exercise.knowledgeName)
                            title = exercise.knowledgeName
                        }
                    } else {
                        params.add(exercise.sectionName)
                        title = exercise.sectionName
                        val knowledgeName: String? = exercise.knowledgeName
                        if (TextUtils.isEmpty(knowledgeName)) {
                        } else {
                            params.add(exercise.knowledgeName)
                            title = exercise.knowledgeName
                        }
                    }
                    // Copies the exercise's ids and names, but the category comes from the model,
                    // not the exercise.
                    val chapterExerciseParams = ChapterExerciseParams()
                    chapterExerciseParams.setObjType(exercise.objType)
                    chapterExerciseParams.setObjId(exercise.objId)
                    chapterExerciseParams.setChapterId(exercise.chapterId)
                    chapterExerciseParams.setChapterName(exercise.chapterName)
                    chapterExerciseParams.setSectionId(exercise.sectionId)
                    chapterExerciseParams.setSectionName(exercise.sectionName)
                    chapterExerciseParams.setKnowledgeId(exercise.knowledgeId)
                    chapterExerciseParams.setKnowledgeName(exercise.knowledgeName)
                    chapterExerciseParams.setCategoryId(model.categoryId)
                    chapterExerciseParams.setBookId(exercise.bookId)

                    // The first material stored for the category wins over the exercise's bookId
                    var materialId = exercise.bookId
                    // Runs only while the category id is positive; the first stored material is
                    // used for this launch only.
                    if (model.categoryId > 0) {
                        val list = MaterialeStorage.getInstance().listByCategoryId(model.categoryId.toString())
                        if (list != null && list.size > 0) {
                            materialId = list[0].id
                        }
                    }

                    // Continuing opens the exercise screen directly, reading categoryId and objId
                    // back from chapterExerciseParams; objId is narrowed with toInt().
                    if (model.isContinueExercise) {
                        ChapterExerciseActivity.start(
                            itemView.context, exercise.boxId, chapterExerciseParams.getCategoryId(),
                            materialId, chapterExerciseParams.getObjId().toInt(),
                            chapterExerciseParams.getObjType(), 2, -1, 20, "章节练习",
                            chapterExerciseParams, true
                        )
                    } else {
                        // Starting fresh goes through question-count selection first, passing the
                        // deepest title and the breadcrumb joined with " > ".
                        SelectQueNumForChapterExerciseActivity.start(
                            itemView.context,
                            exercise.boxId,
                            model.categoryId,
                            materialId,
                            exercise.objId,
                            exercise.objType,
                            title,
                            TextUtils.join(" > ", params),
                            chapterExerciseParams
                        )
                    }
                    // Tracking runs only after a launch; the intercepted path tracks separately
                    // above.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                // The grey text and background signal the disabled state set on the next line.
                binding.btnGoOnExercise.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.app_theme_sub_title_color
                    )
                )
                binding.btnGoOnExercise.setBackgroundResource(R.drawable.mock_shape_btn_action_gray)
                binding.btnGoOnExercise.setEnabled(false)
            }
        }


        // Colours from index 4 to the end; for "最近学习：12分钟" (10 characters) that is "：12分钟",
        // leaving the four-character label in its default colour.
        val s = SpannableStringBuilder(recentTimeText)
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff000000")),
            4, recentTimeText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvRecentTime.text = s
        val params = ViewPager.LayoutParams()
        params.height = DisplayUtils.dip2px(96f)
        params.width = ViewPager.LayoutParams.MATCH_PARENT
    }
}

/*
 * Shows one mock exam subject as a row with a card background, a name, a date range and an action
 * button. The button's label, colors, visibility and enabled state depend on examStatus,
 * applyStatus and where the current time falls against mockStartTime and mockEndTime. bindCategory
 * stores the subject bean in the button's tag. The click listener set in init reads it back and
 * opens the report, hands the subject to applyCallback to register, or starts the exam through
 * startMockExam. Binding and clicking each read the clock separately, so they can land in
 * different time branches.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean
import com.lorlanex.android.tiku.databinding.MockItemCategoryBinding
import com.lorlanex.android.tiku.model.PaperInfo
import com.lorlanex.android.tiku.model.TenThousandExamModel
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.mockexam.report.MockReportActivity
import com.lorlanex.android.tiku.utils.ActUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class MockCategoryViewHolder(private val binding: MockItemCategoryBinding,
                             private val applyCallback: (MockSubjectListDataBean.MockSubjectListBean) -> Unit
                             ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Finds runs of digits so the number in the countdown label can be colored. It is compiled
     * once per holder.
     */
    private val digitPattern = Pattern.compile("\\d+")

    init {
        binding.action.setOnClickListener {
            // The tag is set in bindCategory, so a click only works after the row has been bound.
            val mockSubject = it.tag as MockSubjectListDataBean.MockSubjectListBean
            if (mockSubject.examStatus == 1) {
                MockReportActivity.start(it.context, mockSubject.categoryId, mockSubject.mockExamId, mockSubject.mockApplyId)
            } else {
                val mockExam = mockSubject.toMockExam()
                val now = System.currentTimeMillis()
                if (now < mockSubject.mockStartTime) {//未开始
                    // If the subject is registered before the start time, a click does nothing
                    // here; bindCategory also disables the button in that state.
                    if (mockSubject.applyStatus == 0) {
                        applyCallback(mockSubject)
                    }
                } else if (now > mockSubject.mockEndTime) {//已结束
                    if (mockSubject.applyStatus == 0) {
                        // The resit flag is set on the bound bean itself before applyCallback
                        // receives it.
                        mockSubject.isResitApply = true
                        applyCallback(mockSubject)
                    } else {
                        startMockExam(itemView.context, mockExam)
                    }
                } else {//进行中
                    if (mockSubject.applyStatus == 0) {
                        applyCallback(mockSubject)
                    } else {
                        startMockExam(itemView.context, mockExam)
                    }
                }

            }
        }
    }

    companion object {

        /**
         * The saved paper id for this subject is compared with the exam's paper_id. On a match,
         * the saved record and its exercise mode are reopened; otherwise the paper brief screen
         * opens. The context is cast to Activity, so it must be one.
         */
        fun startMockExam(context: Context, mockExam: TenThousandExamModel.MockExam) {
            val recordId = EduPrefStore.getExercisePaperId(context, 10901, getSubjectId().toInt())
            if (recordId == mockExam.paper_id) {
                val paperRecord = EduPrefStore.getExerciseRecord(context, 10901, getSubjectId().toInt())
                ActUtils.toPaperAct(context as Activity, false, mockExam.paper_id, PaperInfo.PAPER_TYPE_WANREN_MOCK_EXAM, -1, paperRecord!!.exerciseMode, getSubjectId() == "7", paperRecord)
            } else {
                ActUtils.toPaperBriefAct(context as Activity, false, mockExam.paper_id.toString(), "10901", "模拟考试", true, mockExam)
            }
        }

        /**
         * Returns a fixed subject id that startMockExam uses as part of its preference keys.
         */
        fun getSubjectId(): String {
            return "4"
        }
    }


    /**
     * When a row is both first and last, it gets the full card background. The last row never
     * shows a divider, and middle rows get a plain white background.
     */
    fun bindCategory(mockSubject: MockSubjectListDataBean.MockSubjectListBean, isFirst: Boolean, isListEnd: Boolean) {
        //设置背景
        if (isFirst && isListEnd) {
            binding.root.setBackgroundResource(R.drawable.bg_card)
            binding.divider.visibility = View.GONE
        } else if (isFirst) {
            binding.root.setBackgroundResource(R.drawable.bg_card_top)
            binding.divider.visibility = View.VISIBLE
        } else if (isListEnd) {
            binding.root.setBackgroundResource(R.drawable.bg_card_bottom)
            binding.divider.visibility = View.GONE
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
            binding.divider.visibility = View.VISIBLE
        }

        val alias = mockSubject.alias
        // The alias is used unless it is null or empty.
        binding.categoryName.text = if (alias.isNullOrEmpty()) {
            mockSubject.categoryName
        } else {
            mockSubject.alias
        }

        binding.dateTime.text = formatDateRange(mockSubject.mockStartTime, mockSubject.mockEndTime)
        // Enabled state and visibility are reset on every bind because a recycled holder may still
        // be hidden or disabled from its previous subject.
        binding.action.isEnabled = true
        binding.action.visibility = View.VISIBLE
        binding.action.tag = mockSubject
        val now = System.currentTimeMillis()
        // Checks run in this order: an available report, more than seven days past the end, not
        // yet started, ended, then in progress with or without registration.
        if (mockSubject.examStatus == 1) {
            binding.action.text = "查看报告"
            binding.action.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary_color))
            binding.action.setBackgroundResource(R.drawable.mock_shape_btn_action_white)
        } else {
            // The product is 604,800,000 ms, which is seven days and fits in Int before it is
            // added to the Long end time.
            if (now > mockSubject.mockEndTime + (24 * 60 * 60 * 1000 * 7)) {
                binding.action.visibility = View.GONE
            } else if (now < mockSubject.mockStartTime) {
                if (mockSubject.applyStatus == 0) {
                    binding.action.text = "立即报名"
                    binding.action.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary_color))
                    binding.action.setBackgroundResource(R.drawable.mock_shape_btn_action_light)
                } else {
                    // For example, 90,000 seconds left gives the label text plus "1天", and the
                    // first digit run, "1", is colored.
                    val tip = SpannableString("距离考试还有${formatRemaining(mockSubject.mockStartTime)}")
                    val matcher = digitPattern.matcher(tip)
                    if (matcher.find()) {
                        tip.setSpan(ForegroundColorSpan(Color.parseColor("#FFEB473D")), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    binding.action.text = tip
                    binding.action.setTextColor(Color.parseColor("#FF999999"))
                    binding.action.setBackgroundResource(R.drawable.mock_shape_btn_count_down)
                    // Disabling the button keeps clicks from reaching the listener while
                    // registered users wait for the start time.
                    binding.action.isEnabled = false
                }
            } else if (now > mockSubject.mockEndTime) {
                // The resit label is shown whatever applyStatus is; on click, an unregistered
                // subject goes to registration and a registered one starts the exam.
                binding.action.text = "开始补考"
                binding.action.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary_color))
                binding.action.setBackgroundResource(R.drawable.mock_shape_btn_action_light)
            } else if (mockSubject.applyStatus == 0) {
                binding.action.text = "立即报名"
                binding.action.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary_color))
                binding.action.setBackgroundResource(R.drawable.mock_shape_btn_action_light)
            } else {
                binding.action.text = "开始考试"
                binding.action.setTextColor(Color.WHITE)
                binding.action.setBackgroundResource(R.drawable.mock_shape_btn_action_dark)
            }
        }
    }


    private fun formatFullDate(timestamp: Long): String {
        // Uses the default locale and time zone. A new formatter is made on each call.
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        return format.format(Date(timestamp))
    }

    private fun formatTime(timestamp: Long): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(Date(timestamp))
    }

    /**
     * Works in whole seconds with integer division. For example, 90,000 s left gives 1天 and 7,200
     * s gives 2小时. Exactly 3,600 s is not greater than one hour, so it falls through to 60分钟.
     */
    private fun formatRemaining(timestamp: Long): String {
        val now = System.currentTimeMillis() / 1000
        val remaining = (timestamp / 1000) - now
        return when {
            remaining > 24 * 60 * 60 -> {
                "${remaining / (24 * 60 * 60)}天"
            }
            remaining > 60 * 60 -> {
                "${remaining / (60 * 60)}小时"
            }
            else -> {
                "${remaining / 60}分钟"
            }
        }
    }
    /**
     * A span longer than 24 hours shows the full date and time at both ends. Otherwise, including
     * exactly 24 hours, the end shows only its hour and minute, so a two-hour exam reads as a full
     * start followed by a short end time.
     */
    private fun formatDateRange(start: Long, end: Long): String {
        return if (end - start > 24 * 60 * 60 * 1000) {
            "${formatFullDate(start)}-${formatFullDate(end)}"
        } else {
            "${formatFullDate(start)}-${formatTime(end)}"
        }
    }
}

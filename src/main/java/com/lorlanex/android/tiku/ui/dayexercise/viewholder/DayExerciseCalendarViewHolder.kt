/*
 * Shows a check-in calendar card in a list and drives an action button from the selected day. On
 * creation it picks a two-month window ending with the current month, reports that window to the
 * listener, and registers itself for the calendar view's callbacks and the button's clicks.
 * bindItemWithPosition copies the paper type, subject, day count and practice name from the model.
 * It then rebuilds schemeMap and clockInfoMap from the model's clock-in records, keyed by each
 * built Calendar's toString(). Each selection looks that key up in clockInfoMap and sets the
 * homework panel, the button text, its enabled state and its tag, which the click handler later
 * reads.
 */
package com.lorlanex.android.tiku.ui.dayexercise.viewholder

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.platform.utils.RandomUtils
import com.lorlanex.android.platform.utils.TimeUtils
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.exercise.DayExerciseActivity
import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockHomeworkInfo
import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockInfo
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseCalendarBinding
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCalendarModel
import com.lorlanex.android.tiku.ui.report.DayExerciseReportActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 打卡日历
 */
class DayExerciseCalendarViewHolder @JvmOverloads constructor(
    private val listener: DayExerciseCalendarListener? = null,
    val binding: LayoutDayExerciseCalendarBinding,
    val boxId: Long
) : BaseViewHolder<DayExerciseCalendarModel>(binding.root), CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnCalendarInterceptListener {
    var type = 0 //试卷类型
    var subjectType = 0 //科目
    var days = 0 //已打卡天数
    /**
     * Scheme calendars keyed by Calendar.toString(); the same keys index clockInfoMap, so the two
     * maps are cleared and refilled together on every bind.
     */
    private val schemeMap: MutableMap<String, Calendar>
    private val clockInfoMap: MutableMap<String, UserClockInfo> //打卡信息
    /**
     * Starts at construction time; it is replaced by the clock time of the selected day's homework
     * and passed to the report screen.
     */
    var clockTime = System.currentTimeMillis()
    var paperName = ""
    /**
     * Overwritten only with a non-empty name from clock-in data, so a later bind without one keeps
     * the earlier value. While it is empty, the homework panel is hidden for today and for days
     * that could be patched.
     */
    var practiceName = ""


    init {

        val year = binding.calendarView.curYear
        val month = binding.calendarView.curMonth
        val day = binding.calendarView.curDay


        // The previous month wraps across the year: month 1 of year Y gives month 12 of Y-1, and
        // month 5 gives month 4 of the same year.
        var lastMonth: Int
        var lastYear: Int
        if (month == 1) {
            lastMonth = 12
            lastYear = year - 1
        } else {
            lastMonth = month - 1
            lastYear = year
        }

        val startOfLastMonth = TimeUtils.getMonthStartTime(lastYear, lastMonth)
        val supportEndDayOfMonth = TimeUtils.getMonthEndTime(year, month)
        // The range runs from 6 days (6 × 86,400,000 = 518,400,000 ms) before the start of last
        // month to the end of this month. It is reported once, before any model is bound.
        listener?.onRangeChanged(
            startOfLastMonth - 6L * 24 * 60 * 60 * 1000,
            supportEndDayOfMonth
        )
        binding.tvDay.text = day.toString()
        binding.tvMonth.text = getMonthLabel(month)
        // Arguments are last month's year and month with day 1, then today's year, month and day.
        binding.calendarView.a(
            lastYear,
            lastMonth,
            1,
            year,
            month,
            day
        )
        binding.calendarView.h()
        binding.calendarView.setOnCalendarSelectListener(this)
        binding.calendarView.setOnCalendarInterceptListener(this)
        binding.calendarView.setOnMonthChangeListener(this)

        // The tag is set in onCalendarSelect. A UserClockHomeworkInfo with a positive
        // userHomeWorkId opens the report. Otherwise the exercise screen opens, and its start time
        // comes from a Calendar tag or falls back to the click time.
        binding.tvExercise.setOnClickListener {
            val time = System.currentTimeMillis()
            val userClockHomeworkInfo = it.tag as? UserClockHomeworkInfo
            if (userClockHomeworkInfo != null && userClockHomeworkInfo.userHomeWorkId > 0) { //已完成作业
                DayExerciseReportActivity.start(
                    binding.root.context,
                    userClockHomeworkInfo.homeWorkId.toString(),
                    userClockHomeworkInfo.userHomeWorkId.toString(),
                    type,
                    userClockHomeworkInfo.daysCount,
                    clockTime
                )
            } else { //未完成作业
                val calendar = it.tag as? Calendar
                // When the tag is a UserClockHomeworkInfo without a finished homework, this cast
                // yields null and the click time is used.
                val startTime = calendar?.o() ?: time
                DayExerciseActivity.start(
                    binding.root.context,
                    0,
                    type,
                    subjectType,
                    days,
                    "打卡日历",
                    startTime
                )
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        schemeMap = mutableMapOf<String, Calendar>()
        clockInfoMap = mutableMapOf()
    }

    /**
     * Maps months 1 to 12 through index month-1, so 3 gives index 2 and 三月; an index of 12 or more
     * returns an empty string.
     */
    private fun getMonthLabel(month: Int): String {
        val monthLabels = arrayOf("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月",
            "十一月", "十二月")//中文

        val index = month - 1
        return if (index < 12) monthLabels[index] else ""

    }

    /**
     * All three image slots are hidden first, so a rebind with a smaller count leaves no stale
     * images. A count of 0 also hides the strip and image4.
     */
    private fun showImages(count: Int) {
        binding.image1.visibility = View.GONE
        binding.image2.visibility = View.GONE
        binding.image3.visibility = View.GONE
        if (count == 0) {
            binding.imagesLayout.visibility = View.GONE
            binding.image4.visibility = View.GONE

        } else {
            binding.imagesLayout.visibility = View.VISIBLE
            binding.image4.visibility = View.VISIBLE
            val imageViews =
                arrayOf<ImageView?>(binding.image1, binding.image2, binding.image3)
            // The request asks for count capped at 3, so a count of 5 asks for 3. Each returned
            // number i fills the slot at its position with image file i+1.
            val viewsIndex = RandomUtils.getRandomNumbers(50, count.coerceAtMost(3))
            viewsIndex.forEachIndexed { index, i ->
                imageViews[index]?.visibility = View.VISIBLE
                imageViews[index]?.let {
                    Glide.with(this.itemView.context).load("http://static.example/images/ai/${i + 1}.png")
                        .centerCrop().into(
                            it
                        )
                }

            }
        }


    }

    override fun bindItemWithPosition(
        context: Context?,
        model: DayExerciseCalendarModel?,
        position: Int
    ) {
        // The selection is read before the rebind so it can be passed back to the calendar view
        // after the schemes are replaced.
        val selectedCalendar = binding.calendarView.selectedCalendar
        if (model == null) return

        type = model.type
        subjectType = model.subjectType
        paperName = model.paperName
        // Sets the day-count label and field, the people-count text and the images, and takes
        // practiceName only when it is non-empty.
        model.clockInData?.apply {
            binding.tvDaysClock.text = days.toString()
            this@DayExerciseCalendarViewHolder.days = this.days
            binding.tvClockPeople.text = "${this.count}人已成功打卡"
            this.practiceName?.takeIf { it.length > 0 }?.apply {
                this@DayExerciseCalendarViewHolder.practiceName = this@apply
            }
            showImages(this.count)
        }


        // Both maps are rebuilt from scratch on each bind, so no entries from a previous model
        // remain.
        schemeMap.clear()
        clockInfoMap.clear()
        model.clockInfoList?.forEach {
            val time = java.util.Calendar.getInstance()
            time.timeInMillis = it.clockInTime

            // The scheme value is 102 for a patched record, else 101 when isContinueSevenDays,
            // else 100; a record with both flags gets 102 because isPatch is checked first. The
            // month is Java's 0-based field plus 1.
            val calendar = createCalendar(
                time.get(java.util.Calendar.YEAR), time.get(java.util.Calendar.MONTH) + 1
                , time.get(java.util.Calendar.DAY_OF_MONTH), if (it.isPatch) 102 else if (it.isContinueSevenDays) 101 else 100
            )

            // Records on the same day share a key, so the order of clockInfoList decides which
            // record is kept.
            if (clockInfoMap[calendar.toString()] == null) { //只保留第一次
                schemeMap[calendar.toString()] = calendar
                clockInfoMap[calendar.toString()] = it
            }
        }
        binding.calendarView.a(selectedCalendar.t(), selectedCalendar.g(), selectedCalendar.b())
        binding.calendarView.setSchemeDate(schemeMap)
    }

    /**
     * Passes year, month, day, an empty string, white from the system palette and a Scheme holding
     * schemeColor into a new Calendar. That Calendar is the value stored in schemeMap, and its
     * toString() keys both maps.
     */
    private fun createCalendar(year: Int, month: Int, day: Int, schemeColor: Int): Calendar {
        val calendar = Calendar()
        calendar.f(year)
        calendar.c(month)
        calendar.a(day)
        calendar.c("")
        calendar.d(context.resources.getColor(android.R.color.white))
        val scheme = Calendar.Scheme()
        scheme.b(schemeColor)
        calendar.a(scheme)
        return calendar
    }

    /**
     * The listener is notified first. Then the button is reset to not selected, its tag to this
     * Calendar and the label to 今日打卡, so the branches below set only what differs.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        listener?.onCalendarSelected(calendar, isClick)
        // Before any model is bound clockInfoMap is empty, so every day takes the not-clocked-in
        // path.
        val userClockInfo = clockInfoMap[calendar!!.toString()]
        val userClockHomeworkInfo = userClockInfo?.userClockHomeworkInfo

        binding.tvExercise.isSelected = false
        binding.tvExercise.tag = calendar
        binding.tvDakaLabel.text = "今日打卡"
        if (userClockHomeworkInfo != null) { //已打卡
            binding.tvExercise.isEnabled = true
            binding.tvExercise.tag = userClockHomeworkInfo
            binding.tvPaperName.text = userClockHomeworkInfo.homeWorkName
            clockTime = userClockHomeworkInfo.clockTime
            binding.homeworkLayout.visibility = View.VISIBLE
            binding.tvExercise.isEnabled = true
            if (userClockHomeworkInfo.userHomeWorkId > 0) {
                binding.tvExercise.text = "查看报告"
            } else {
                binding.tvExercise.text = "开始练习"
            }
        } else { //未打卡
            if (calendar.z()){ //今天
                if (practiceName.isEmpty()) {
                    binding.homeworkLayout.visibility = View.GONE //无练习
                }else{
                    binding.homeworkLayout.visibility = View.VISIBLE
                    binding.tvExercise.text = "开始练习"
                    binding.tvExercise.isEnabled = true
                    binding.tvPaperName.text = practiceName
                }
            }else{
                // A future day is disabled. A day that isNeedPatch accepts gets a selected,
                // enabled 补卡 button, but only when a practice name exists. Any other past day is
                // disabled and labelled as past the 7-day limit.
                binding.homeworkLayout.visibility = View.VISIBLE
                if (UserClockInfo.isFuture(calendar)) {
                    binding.tvExercise.isEnabled = false
                    binding.tvExercise.text = "开始练习"
                } else if (UserClockInfo.isNeedPatch(calendar)) { //补卡
                    if (!TextUtils.isEmpty(practiceName)) {
                        binding.tvExercise.isSelected = true
                        binding.tvExercise.isEnabled = true
                        binding.tvExercise.text = "补卡"
                    } else {
                        binding.homeworkLayout.visibility = View.GONE
                    }
                } else { //超过7天
                    binding.tvExercise.isEnabled = false
                    binding.tvExercise.text = "开始练习"
                    binding.tvDakaLabel.text = "已超过7日不可打卡"
                }
                // Every day other than today shows paperName plus 每日一练, even when the panel was
                // just hidden.
                binding.tvPaperName.text = "${this.paperName}每日一练"
            }
        }

        // Measures the paper name with a StaticLayout at tvPaperName's current width. With two
        // lines, the button is centred on homework_layout. With one line, its bottom aligns to
        // tv_paper_name and topToTop is cleared (-1 is unset). With three or more lines the params
        // are left unchanged.
        if (binding.tvExercise.layoutParams != null) {
            val temp = binding.tvExercise.layoutParams
            if (temp is ConstraintLayout.LayoutParams) {
                val params = binding.tvExercise.layoutParams as ConstraintLayout.LayoutParams
                val context = binding.tvPaperName.text
                val layout = StaticLayout(
                    context, binding.tvPaperName.paint,
                    binding.tvPaperName.measuredWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, false
                )
                if (layout.lineCount == 1 || layout.lineCount == 2) {
                    if (layout.lineCount == 2) {
                        params.topToTop = R.id.homework_layout
                        params.bottomToBottom = R.id.homework_layout
                    } else {
                        params.bottomToBottom = R.id.tv_paper_name
                        params.topToTop = -1
                    }
                    binding.tvExercise.layoutParams = params
                }
            }
        }
    }


    /**
     * No-op, so month changes are not reported to the listener.
     */
    override fun onMonthChange(year: Int, month: Int) {

    }

    /**
     * calendar拦截
     * @param calendar
     * @return true 拦截，false 不拦截
     */
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        // Never intercepts, so every date stays selectable.
        return false
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {

    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }


    /**
     * onRangeChanged receives the epoch-millisecond bounds once, at construction.
     * onCalendarSelected gets each selection before the holder updates its panel.
     */
    interface DayExerciseCalendarListener {
        fun onRangeChanged(startTime: Long, endTime: Long): Unit

        fun onCalendarSelected(calendar: Calendar?, isClick: Boolean): Unit
    }
}

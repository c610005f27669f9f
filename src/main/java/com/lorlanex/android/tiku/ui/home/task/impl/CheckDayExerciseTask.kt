/*
 * Shows the daily-exercise dialog unless the show time stored in EduPrefStore falls on today. The
 * task ends in trigger when the dialog is dismissed, or in resumeContinuation when it is skipped.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import android.view.View
import com.lorlanex.android.platform.utils.TimeUtils
import com.lorlanex.android.task.Task
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.dayexercise.CategoryDayExerciseActivity
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseClockSettingActivity
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.CoroutineScope

/**
 * 每日一练弹框，当天已弹出过则跳过
 */
class CheckDayExerciseTask(
    context: Context,
    private val priority: Int
) : Task(context) {

    override fun getPriority(): Int = priority


    override fun doTask(data: Any?, coroutineScope: CoroutineScope) {
        val prefStore = EduPrefStore.getInstance()
        val showDateTime = prefStore.getDayExerciseShowTime()
        val isSameDay = TimeUtils.isTodayMillis(showDateTime)
        // 0 means the dialog was never shown. For example, a time stored yesterday evening makes
        // isSameDay false, so the dialog shows again.
        if (showDateTime == 0L || !isSameDay) {
            // The time is saved before showing, so a rerun on the same day skips the dialog even
            // if it is never dismissed.
            prefStore.setDayExerciseShowTime(System.currentTimeMillis())
            val dayExerciseDialog = DayExerciseDialog(getContext())
            dayExerciseDialog.setOnDismissListener {
                trigger()
            }
            dayExerciseDialog.setOnConfirmClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    CategoryDayExerciseActivity.start(getContext())
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            // The clock-setting page is started just before the dialog's show call, but only when
            // its own shouldShow check allows it.
            if (DayExerciseClockSettingActivity.shouldShow(getContext())) {
                DayExerciseClockSettingActivity.start(getContext())
            }
            dayExerciseDialog.show()
        } else {
            resumeContinuation()
        }
    }
}

/*
 * Runs the five-step home screen guide overlay once, on the first tab of HomeActivity. doTask()
 * either continues at once or opens a GuideWindow whose factory builds one tappable layout per
 * step. It continues at once when the guide is already done, the context is not HomeActivity, the
 * activity is finishing or another tab is selected. Dismissal marks the guide as shown in
 * EduPrefStore, clears _guideShowing and resumes the task chain. Because the shown flag is written
 * only on dismissal, a skipped run leaves the guide pending for a later one.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorlanex.android.task.Task
import com.lorlanex.android.tiku.databinding.LayoutGuideHomeChapterRecordBinding
import com.lorlanex.android.tiku.databinding.LayoutGuideHomeDayExerciseBinding
import com.lorlanex.android.tiku.databinding.LayoutGuideHomeExamGroupMockBinding
import com.lorlanex.android.tiku.databinding.LayoutGuideHomeExamGroupMonthlyBinding
import com.lorlanex.android.tiku.databinding.LayoutGuideHomeExamGroupWeeklyBinding
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.home.HomeActivity
import com.lorlanex.android.tiku.widgets.GuidePedometer
import com.lorlanex.android.tiku.widgets.GuideWindow
import kotlinx.coroutines.CoroutineScope

/**
 * 新手引导
 */
class ShowNewGuideTask(context: Context, private val priority: Int
): Task(context) {

    override fun getPriority(): Int = priority


    /**
     * True from GuideWindow.show until dismissal, and guards against opening a second overlay.
     */
    var _guideShowing: Boolean = false ////是否正在显示引导蒙层

    override fun doTask(prepareResult: Any?, coroutineScope: CoroutineScope) {
        if (EduPrefStore.getInstance().isHomeGuideShown()) {
            resumeContinuation()
            return
        }
        // A repeat call while the overlay is up returns without resuming; the dismiss listener
        // that is already set resumes instead.
        if (_guideShowing) {
            return
        }
        //还没有显示过
        val activity = getContext()
        if (activity is HomeActivity) {
            val homeActivity = activity

            // Shows the guide only on tab 0 of an activity that is not finishing; every other case
            // falls through to resumeContinuation() at the end.
            if (!activity.isFinishing && homeActivity!!.getCurrentTabIndex() == 0) {
                //标记正在引导
                _guideShowing = true

                GuideWindow.show(activity, activity.window.decorView, object : GuideWindow.GuideViewFactory {
                    // Tapping anywhere on a step's returned root moves the guide on; only step 4
                    // ends it with onComplete() instead of onNext().
                    override fun onCreateView(pedometer: GuidePedometer, step: Int): View {
                        // 引导步骤：0 每日一练，1 章节记录，2 模考，3 月考，4 周考（最后一步）
                        when (step) {
                            0 -> return LayoutGuideHomeDayExerciseBinding.inflate(LayoutInflater.from(getContext()))
                                .run {
                                    root.setOnClickListener {
                                        pedometer.onNext()
                                    }
                                    root
                                }

                            1 -> return LayoutGuideHomeChapterRecordBinding.inflate(LayoutInflater.from(getContext()))
                                .run {
                                    root.setOnClickListener {
                                        pedometer.onNext()
                                    }
                                    root
                                }

                            2 -> return LayoutGuideHomeExamGroupMockBinding.inflate(LayoutInflater.from(getContext()))
                                .run {
                                    root.setOnClickListener {
                                        pedometer.onNext()
                                    }
                                    root
                                }

                            3 -> return LayoutGuideHomeExamGroupMonthlyBinding.inflate(LayoutInflater.from(getContext()))
                                .run {
                                    root.setOnClickListener {
                                        pedometer.onNext()
                                    }
                                    root
                                }

                            4 -> return LayoutGuideHomeExamGroupWeeklyBinding.inflate(LayoutInflater.from(getContext()))
                                .run {
                                    root.setOnClickListener {
                                        pedometer.onComplete()
                                    }
                                    root
                                }
                        }
                        // Any step outside 0 to 4 throws, so adding a step needs a new branch
                        // here.
                        throw NullPointerException()
                    }
                }).setOnDismissListener {
                    // Saved on dismissal rather than when the guide opens, so an overlay closed in
                    // any way counts as seen.
                    EduPrefStore.getInstance().setHomeGuideShown()
                    _guideShowing = false
                    resumeContinuation()
                }

                // Called after the window is set up and before returning without a resume, since
                // the dismiss listener resumes later.
                this.removeCallbacks()
                return
            }
        }
        resumeContinuation()
    }
}

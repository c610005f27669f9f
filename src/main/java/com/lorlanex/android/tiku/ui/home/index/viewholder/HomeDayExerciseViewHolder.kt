/*
 * Sets the button's click handler once, when the holder is made, and only rewrites three labels on
 * each bind, so a recycled holder keeps a working button. The tracking call follows each start of
 * the day exercise.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity
import com.lorlanex.android.tiku.databinding.HomeItemDayExerciseBinding
import com.lorlanex.android.tiku.ui.home.index.model.HomeDayExerciseModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The index's day exercise row: today's practice, the user's clock-in days and how many users
 * clocked in today; its button starts the day exercise.
 */
class HomeDayExerciseViewHolder(private val binding: HomeItemDayExerciseBinding) : SectionViewHolder(binding.root) {

    init {
        binding.btnExercise.setOnClickListener {
            SelectQuestionNumberForDayExerciseActivity.start(it.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Items of any other type leave the previous texts; days and count go into fixed templates, so
     * zero is shown as a plain zero count.
     */
    override fun bind(itemModel: Any?) {
        if (itemModel is HomeDayExerciseModel) {
            binding.tvPracticeName.text = itemModel.practiceName ?: "每日一练"
            binding.tvDays.text = "已打卡${itemModel.days}天"
            binding.tvCount.text = "今日${itemModel.count}人已打卡"
        }
    }
}

/*
 * Shows the empty state of the day-exercise ranking. Its button opens RankActivity with the
 * day-exercise rule text from string resources and records the click through the Sensors Data
 * helper.
 */
package com.lorlanex.android.tiku.ui.dayexercise.viewholder

import android.content.Context
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseRankEmptyBinding
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseRankEmptyModel
import com.lorlanex.android.tiku.ui.rank.RankActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DayExerciseRankEmptyViewHolder(val binding: LayoutDayExerciseRankEmptyBinding) :
    BaseViewHolder<DayExerciseRankEmptyModel>(binding.root) {
    init {
        binding.btnRank.setOnClickListener {
            RankActivity.start(it.context, it.context.resources.getString(R.string.rank_rule_content_day_exercise))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Binds no data of its own; only the base class behaviour runs, since the layout content is
     * static.
     */
    override fun bindItemWithPosition(context: Context?, model: DayExerciseRankEmptyModel?, position: Int) {
        super.bindItemWithPosition(context, model, position)
    }
}

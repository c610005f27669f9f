/*
 * Sets the weekly test header's time text, which is a countdown spannable in a fixed blue when the
 * start lies less than three days ahead, or else a fixed not-started message.
 */
package com.lorlanex.android.tiku.ui.weeklytest

import android.content.Context
import android.graphics.Color

import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.tiku.databinding.LayoutWeeklyTestTopBinding
import com.lorlanex.android.tiku.utils.TimeStringUtil

class WeeklyTestTopViewHolder(val binding: LayoutWeeklyTestTopBinding) : BaseViewHolder<WeeklyTestTopModel>(binding.root) {

    override fun onBindViewHolder(
        context: Context?,
        model: WeeklyTestTopModel?,
        position: Int
    ) {
        super.onBindViewHolder(context, model, position)
        // A null model leaves the text as it was.
        model?.let {
            val time = it.startTime - System.currentTimeMillis()
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, or three days, so a start that has
            // already passed (time <= 0) or is three days or more away falls to the else text.
            if (time > 0 && time < 3 * 24 * 60 * 60 * 1000) {
                // The clock is read again here, so the value passed can be a few milliseconds
                // below time.
                binding.tvTime.text = TimeStringUtil.getLessTimeSpannableStringBuilderByWeeklyTest(
                    it.startTime - System.currentTimeMillis(),
                    Color.parseColor("#508FF1")
                )
            } else {
                binding.tvTime.text = "活动暂未开启"
            }
        }
    }
}

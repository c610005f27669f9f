package com.lorlanex.android.tiku.ui.dayexercise.viewholder

import android.content.Context
import android.widget.TextView
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseRankBinding
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseRankModel

/** The day exercise ranking: a line for each ranked user, with rank, name and score. */
class DayExerciseRankViewHolder(val binding: LayoutDayExerciseRankBinding) :
    BaseViewHolder<DayExerciseRankModel>(binding.root) {

    override fun bindItemWithPosition(context: Context?, model: DayExerciseRankModel?, position: Int) {
        binding.rankList.removeAllViews()
        model?.rankingBeans?.forEach {
            val line = TextView(binding.root.context)
            line.setPadding(0, 16, 0, 16)
            line.text = "${it.rank}  ${it.name ?: ""}  ${it.getSecondIndexText(false)}"
            binding.rankList.addView(line)
        }
    }
}

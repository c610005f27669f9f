package com.lorlanex.android.tiku.ui.dayexercise.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.rank.RankingBean

/** The ranking row of the day exercise page. */
class DayExerciseRankModel(val rankingBeans: List<RankingBean>) : Visitable {
    override fun type(): Int = R.layout.layout_day_exercise_rank
}

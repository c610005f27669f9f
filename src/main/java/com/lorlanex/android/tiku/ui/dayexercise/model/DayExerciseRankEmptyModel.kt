package com.lorlanex.android.tiku.ui.dayexercise.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.R

/** The ranking row when nobody is ranked yet. */
class DayExerciseRankEmptyModel : Visitable {
    override fun type(): Int = R.layout.layout_day_exercise_rank_empty
}

package com.lorlanex.android.tiku.ui.dayexercise.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.R

/**
 * The comments' header: with isEmpty it also says that there are no comments yet.
 */
class DayExerciseCommentEmptyModel @JvmOverloads constructor(val isEmpty: Boolean = true) : Visitable {
    override fun type(): Int = R.layout.layout_day_exercise_comment_empty
}

/*
 * Shows a mixed list of day exercise rows whose items may be of any type. An item that is
 * Visitable names its own layout as its view type, and any other item is treated as a comment.
 * onCreateViewHolder maps each layout to its holder: the box id and calendar listener go to the
 * calendar, and the note listener goes to the comments and their empty row. Every holder then
 * binds its own item.
 */
package com.lorlanex.android.tiku.ui.dayexercise

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionNoteViewHolder
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseCalendarBinding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseCommentEmptyBinding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseRankBinding
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseRankEmptyBinding
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentItemV2Binding
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.ui.dayexercise.viewholder.DayExerciseCalendarViewHolder
import com.lorlanex.android.tiku.ui.dayexercise.viewholder.DayExerciseCommentEmptyViewHolder
import com.lorlanex.android.tiku.ui.dayexercise.viewholder.DayExerciseRankEmptyViewHolder
import com.lorlanex.android.tiku.ui.dayexercise.viewholder.DayExerciseRankViewHolder

/**
 * The day exercise page's rows: the clock-in calendar, the ranking (or its empty row), the
 * comments' header and the comments. A row's view type is its layout.
 */
class DayExerciseAdapter(
    context: Context?,
    private val boxId: Long,
    private val noteListener: QuestionNoteViewHolder.OnNoteItemEventListener?,
    private val calendrListener: DayExerciseCalendarViewHolder.DayExerciseCalendarListener?
) : AbstractBaseRecycleViewAdapter<Any>(context) {

    /** Removes the rows from start up to, not including, end. */
    fun removeRangeData(start: Int, end: Int) {
        // Clearing the subList removes the range from the backing list in place, so (2, 5) drops
        // three rows. An out-of-range index throws, and this method sends no change notice.
        mDatas.subList(start, end).clear()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Layout ids serve as view types, so no two row kinds share one.
        return if (item is Visitable) item.type() else R.layout.layout_question_comment_item_v2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not listed, including the comment layout itself, falls through to the
        // comment holder.
        return when (viewType) {
            R.layout.layout_day_exercise_calendar -> DayExerciseCalendarViewHolder(
                calendrListener, LayoutDayExerciseCalendarBinding.inflate(inflater, parent, false), boxId)
            R.layout.layout_day_exercise_rank -> DayExerciseRankViewHolder(LayoutDayExerciseRankBinding.inflate(inflater, parent, false))
            R.layout.layout_day_exercise_rank_empty -> DayExerciseRankEmptyViewHolder(LayoutDayExerciseRankEmptyBinding.inflate(inflater, parent, false))
            R.layout.layout_day_exercise_comment_empty -> DayExerciseCommentEmptyViewHolder(
                LayoutDayExerciseCommentEmptyBinding.inflate(inflater, parent, false), noteListener)
            else -> QuestionNoteViewHolder(LayoutQuestionCommentItemV2Binding.inflate(inflater, parent, false), noteListener)
        }
    }

    /**
     * Each holder created above is bound through BaseViewHolder with its context, its item and its
     * position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bindItemWithPosition(holder.itemView.context, getItem(position), position)
    }
}

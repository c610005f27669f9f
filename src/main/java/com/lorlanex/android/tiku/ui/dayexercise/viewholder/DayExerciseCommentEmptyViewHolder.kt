package com.lorlanex.android.tiku.ui.dayexercise.viewholder

import android.content.Context
import android.view.View
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionNoteViewHolder
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseCommentEmptyBinding
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCommentEmptyModel

/** The comments' header: "add" opens the input, and an empty list says so. */
class DayExerciseCommentEmptyViewHolder(
    val binding: LayoutDayExerciseCommentEmptyBinding,
    listener: QuestionNoteViewHolder.OnNoteItemEventListener?
) : BaseViewHolder<DayExerciseCommentEmptyModel>(binding.root) {
    init {
        binding.tvAddComment.setOnClickListener { listener?.onAddClicked(it) }
    }

    override fun bindItemWithPosition(context: Context?, model: DayExerciseCommentEmptyModel?, position: Int) {
        binding.tvCommentEmpty.visibility = if (model?.isEmpty == true) View.VISIBLE else View.GONE
    }
}

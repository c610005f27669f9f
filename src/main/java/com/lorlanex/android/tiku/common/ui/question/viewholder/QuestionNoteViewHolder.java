/*
 * Binds a comment through a generated view binding and sends taps on the like count and on the
 * whole row to the listener. Unlike QuestionCommentViewHolder it shows no delete label, and it
 * never calls OnCommentDelete or onAddClicked.
 */
package com.lorlanex.android.tiku.common.ui.question.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.databinding.LayoutQuestionCommentItemV2Binding;
import com.lorlanex.android.tiku.model.QuestionComment;

/**
 * One comment (a note on a question or a day exercise's message): its writer, its text and its
 * thumb-ups, which a tap on the count asks the listener to toggle.
 */
public class QuestionNoteViewHolder extends BaseViewHolder<QuestionComment> {

    /** Told of what is done on a comment row and of a tap on the "add" of the comments' header. */
    public interface OnNoteItemEventListener {
        void OnQuestionClick(QuestionComment questionComment);

        void OnCommentLike(QuestionComment questionComment);

        void OnCommentDelete(QuestionComment questionComment);

        void onAddClicked(View myNoteTitleView);
    }

    private final LayoutQuestionCommentItemV2Binding binding;
    private final OnNoteItemEventListener listener;

    public QuestionNoteViewHolder(LayoutQuestionCommentItemV2Binding binding, OnNoteItemEventListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public void bindItemWithPosition(Context context, final QuestionComment comment, int position) {
        // An empty name falls back to the uid, shown as text.
        binding.tvCommentName.setText(TextUtils.isEmpty(comment.name) ? String.valueOf(comment.uid) : comment.name);
        binding.tvCommentContent.setText(comment.content);
        binding.tvCommentLike.setText(String.valueOf(comment.thumb_up_num));
        // isLike() drives the selected state, which a rebind after a toggle updates.
        binding.tvCommentLike.setSelected(comment.isLike());
        // Handlers are set on every bind and check the listener only when tapped. A null listener
        // makes taps do nothing, and a recycled row always drops the previous comment's handlers.
        binding.tvCommentLike.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnCommentLike(comment);
            }
        });
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.OnQuestionClick(comment);
            }
        });
    }
}

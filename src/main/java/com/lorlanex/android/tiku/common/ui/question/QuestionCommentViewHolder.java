/*
 * Binds one comment to its row's four text views and sends taps on the row, the like count and the
 * delete label to the listener given at construction. The views are found once, in the
 * constructor. Each bind overwrites the text, the selected state and the visibility, and sets new
 * click handlers, so a recycled row shows only the comment bound last.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.QuestionComment;

/**
 * One comment row: its writer, its text and its thumb-ups (a tap toggles them); the user's own
 * notes (from type 100) also offer to be deleted, and a tap on the row opens its question.
 */
public class QuestionCommentViewHolder extends BaseViewHolder<QuestionComment> {

    /** Told of what is done on a comment row. */
    public interface ItemEventListener {
        void OnCommentDelete(QuestionComment item);

        void OnCommentLike(QuestionComment item);

        void OnQuestionClick(QuestionComment item);
    }

    private final TextView name;
    private final TextView content;
    private final TextView like;
    private final TextView delete;
    private final ItemEventListener listener;

    public QuestionCommentViewHolder(View itemView, ItemEventListener listener) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_comment_name);
        content = itemView.findViewById(R.id.tv_comment_content);
        like = itemView.findViewById(R.id.tv_comment_like);
        delete = itemView.findViewById(R.id.tv_comment_delete);
        this.listener = listener;
    }

    @Override
    public void bindItemWithPosition(Context context, final QuestionComment comment, int position) {
        // An empty name shows the writer's uid instead: name "" with uid 42 shows "42".
        name.setText(TextUtils.isEmpty(comment.name) ? String.valueOf(comment.uid) : comment.name);
        content.setText(comment.content);
        like.setText(String.valueOf(comment.thumb_up_num));
        // The selected state follows comment.isLike(), so rebinding after a toggle refreshes it.
        like.setSelected(comment.isLike());
        delete.setVisibility(comment.fromType == 100 ? View.VISIBLE : View.GONE);
        // The listener is final for each holder, so when it is null no handler is ever set and the
        // row and its labels ignore taps.
        if (listener != null) {
            like.setOnClickListener(v -> listener.OnCommentLike(comment));
            // Delete gets its handler even while hidden; only fromType 100 makes it visible and so
            // tappable.
            delete.setOnClickListener(v -> listener.OnCommentDelete(comment));
            itemView.setOnClickListener(v -> listener.OnQuestionClick(comment));
        }
    }
}

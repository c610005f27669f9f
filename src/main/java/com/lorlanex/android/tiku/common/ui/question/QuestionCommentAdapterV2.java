/*
 * Turns the base adapter's list of comments into RecyclerView rows. Each row is inflated from
 * item_question_comment and wrapped in a QuestionCommentViewHolder that holds the listener.
 * Binding passes the holder the adapter's context, the comment at that position and the position.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.QuestionComment;

/**
 * A list of comments, one QuestionCommentViewHolder row each, whose events go to the listener.
 */
public class QuestionCommentAdapterV2 extends AbstractBaseRecycleViewAdapter<QuestionComment> {

    /**
     * Read only when a holder is created, so set it before rows are made; holders made earlier
     * keep the listener, or null, they were given.
     */
    private QuestionCommentViewHolder.ItemEventListener itemEventListener;

    public QuestionCommentAdapterV2(Context context) {
        super(context);
    }

    public void setItemEventListener(QuestionCommentViewHolder.ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionCommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_comment, parent, false), itemEventListener);
    }

    /**
     * The cast holds because onCreateViewHolder here always creates a QuestionCommentViewHolder,
     * whatever the viewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((QuestionCommentViewHolder) holder).bindItemWithPosition(context, getItem(position), position);
    }
}

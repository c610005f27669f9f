/*
 * Binds paper rows for a RecyclerView, with the list and getItem coming from
 * AbstractBaseRecycleViewAdapter. Unlike HistoryRealAdapter, the year-or-count choice is made per
 * paper from its type, and the extra mark is for an existing exercise record, not a lock. The
 * row's click listener and tag are set on every bind.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.histroyreal.PaperListRes;
import com.lorlanex.android.tiku.model.PaperInfo;

/**
 * The rows of a question box's paper list (the recycler form of HistoryRealAdapter): a paper's
 * title, and its year (past real papers) or its question count and time, marked where the user
 * has a record of it. A tap hands the row's PaperInfo, as the view's tag, to the click listener.
 */
public class HistoryRealAdapterV2 extends AbstractBaseRecycleViewAdapter<PaperInfo> {

    private final View.OnClickListener onClickListener;

    /** The rows of the list of question box boxId, whose papers bring all that a row shows. */
    public HistoryRealAdapterV2(Context context, long boxId, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than one kept here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_real, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaperInfo paper = getItem(position);
        Context context = holder.itemView.getContext();
        ((TextView) holder.itemView.findViewById(R.id.tv_paper_item_title)).setText(paper.title);
        // Only papers whose type equals PAPER_TYPE_HIS_REAL show a year; every other type shows
        // the count and time.
        String info = paper.type == PaperListRes.PAPER_TYPE_HIS_REAL
                ? context.getString(R.string.browse_paper_item_year, paper.paper_year)
                : context.getString(R.string.browse_paper_item_count, paper.total, paper.answer_time);
        if (paper.getExerciseRecord() != null) {
            // The done string takes the plain line as its argument, keeping the year or count
            // visible.
            info = context.getString(R.string.tikuapp_paper_item_done, info);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_paper_item_info)).setText(info);
        // The tag holds the paper itself, so the listener gets the item without a position lookup.
        holder.itemView.setTag(paper);
        holder.itemView.setOnClickListener(onClickListener);
    }
}

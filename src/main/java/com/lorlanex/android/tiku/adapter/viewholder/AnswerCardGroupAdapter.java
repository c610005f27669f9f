/*
 * An outer RecyclerView adapter whose rows each hold a title above an inner six-column grid.
 * setMPairs supplies the sections as title/list pairs and copies them into the adapter's own list.
 * Binding a row gives its grid a fresh AnswerCardItemAdapter over that section's list, wired to
 * the one shared click listener.
 */
package com.lorlanex.android.tiku.adapter.viewholder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.model.view.IAnswerCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A report's answer card: one section a question type (or paper group), its title above a grid of
 * its questions' cells.
 */
public class AnswerCardGroupAdapter extends RecyclerView.Adapter<AnswerCardGroupAdapter.SectionHolder> {

    private final AnswerCardItemAdapter.AnswerCardItemClickListener listener;
    private final List<Pair<String, ? extends List<? extends IAnswerCard>>> mPairs = new ArrayList<>();

    public AnswerCardGroupAdapter(AnswerCardItemAdapter.AnswerCardItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This replaces the sections with a copy of the given list, so later changes to the caller's
     * list do not show. It does not notify, so the caller must call notifyDataSetChanged.
     */
    public void setMPairs(List<? extends Pair<String, ? extends List<? extends IAnswerCard>>> pairs) {
        mPairs.clear();
        mPairs.addAll(pairs);
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout section = new LinearLayout(parent.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because the section is a row of the outer
        // RecyclerView. It takes the full width and its height from its content.
        section.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(0, 24, 0, 8);
        RecyclerView cells = new RecyclerView(parent.getContext());
        // Six cells to a row: a section of 14 questions takes three rows, holding 6, 6 and 2
        // cells.
        cells.setLayoutManager(new GridLayoutManager(parent.getContext(), 6));
        // The grid does not take part in nested scrolling, so scrolling is left to the outer list.
        cells.setNestedScrollingEnabled(false);
        section.addView(title);
        section.addView(cells);
        return new SectionHolder(section, title, cells);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        Pair<String, ? extends List<? extends IAnswerCard>> pair = mPairs.get(position);
        holder.title.setText(pair.first);
        // Each bind makes a new cell adapter for the section's list, so a recycled row never shows
        // the previous section's cells.
        AnswerCardItemAdapter adapter = new AnswerCardItemAdapter(pair.second);
        adapter.setItemClickListener(listener);
        holder.cells.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mPairs.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView cells;

        SectionHolder(LinearLayout itemView, TextView title, RecyclerView cells) {
            super(itemView);
            this.title = title;
            this.cells = cells;
        }
    }
}

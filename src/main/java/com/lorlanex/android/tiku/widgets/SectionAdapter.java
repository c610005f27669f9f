package com.lorlanex.android.tiku.widgets;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over sections: each section is a pair of its rows' view type and its
 * items, and the rows are the sections' items one after the other.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<Pair<Integer, List<?>>> mPairs = new ArrayList<>();

    /** Replaces the sections and shows them. */
    public void setSections(List<Pair<Integer, List<?>>> pairs) {
        mPairs.clear();
        if (pairs != null) {
            mPairs.addAll(pairs);
        }
        notifyDataSetChanged();
    }

    private int sizeOf(int section) {
        List<?> items = mPairs.get(section).second;
        return items == null ? 0 : items.size();
    }

    /** The adapter position of the section's first row. */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section && i < mPairs.size(); i++) {
            position += sizeOf(i);
        }
        return position;
    }

    /** The section the row at position belongs to, or -1 past the last row. */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < mPairs.size(); i++) {
            start += sizeOf(i);
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        return mPairs.get(section).second.get(position - getPositionForSection(section));
    }

    @Override
    public int getItemViewType(int position) {
        Integer type = mPairs.get(getSectionForPosition(position)).first;
        return type == null ? -1 : type;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < mPairs.size(); i++) {
            count += sizeOf(i);
        }
        return count;
    }
}

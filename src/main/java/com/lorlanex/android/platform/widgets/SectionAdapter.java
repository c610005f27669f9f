/*
 * Maps flat adapter positions onto sections, each pairing a view type with a list of items, and
 * answers which section a row is in and where within it. Every lookup walks the sections from the
 * start. The rows run through the sections in order, and a null or empty item list takes no rows.
 */
package com.lorlanex.android.platform.widgets;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over sections: each section pairs its rows' view type with its items,
 * and the rows are the sections' items one after the other.
 */
public abstract class SectionAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<Pair<Integer, ? extends List<? extends T>>> mPairs = new ArrayList<>();

    /** Replaces the sections; the caller notifies. */
    public void setMPairs(List<? extends Pair<Integer, ? extends List<? extends T>>> pairs) {
        // Copies the outer list, so later changes to the passed list are not seen; the item lists
        // inside are shared, not copied.
        mPairs = pairs == null ? new ArrayList<>() : new ArrayList<>(pairs);
    }

    private int sizeOf(int section) {
        List<? extends T> items = mPairs.get(section).second;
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
        // With sections of 2, 0 and 3 items, position 2 is not before the end of section 0 at 2 or
        // of section 1 at 2, but falls before 5, so it is in section 2.
        for (int i = 0; i < mPairs.size(); i++) {
            start += sizeOf(i);
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    /** The row's index within its section. */
    public int getPositionInSection(int position) {
        return position - getPositionForSection(getSectionForPosition(position));
    }

    public boolean isSectionFirst(int position) {
        return getPositionInSection(position) == 0;
    }

    public boolean isSectionLast(int position) {
        return getPositionInSection(position) == sizeOf(getSectionForPosition(position)) - 1;
    }

    /**
     * Past the last row the section is -1, so this method, getItemViewType and isSectionLast all
     * throw.
     */
    public T getItem(int position) {
        return mPairs.get(getSectionForPosition(position)).second.get(getPositionInSection(position));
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

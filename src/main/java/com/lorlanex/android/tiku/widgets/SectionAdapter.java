/*
 * setSections passes the list to the base class's setMPairs, then notifyDataSetChanged redraws
 * every row, since no finer change is worked out.
 */
package com.lorlanex.android.tiku.widgets;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over sections (the platform's sectioned adapter, over any row holders):
 * each section is a pair of its rows' view type and its items, and the rows are the sections'
 * items one after the other.
 */
public abstract class SectionAdapter extends com.lorlanex.android.platform.widgets.SectionAdapter<Object, RecyclerView.ViewHolder> {

    /** Replaces the sections and shows them. */
    public void setSections(List<Pair<Integer, List<?>>> pairs) {
        setMPairs(pairs);
        notifyDataSetChanged();
    }
}

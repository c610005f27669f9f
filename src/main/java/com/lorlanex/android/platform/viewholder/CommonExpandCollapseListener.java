/*
 * Expands or collapses a group of rows in a multi-type adapter. The subclass supplies the adapter
 * and the rows; a tap on an expand row inserts them at the model's position, or removes that many
 * rows from there. The expand data must keep the same size between an expand and its collapse,
 * since a collapse removes exactly getExpandData().size() rows.
 */
package com.lorlanex.android.platform.viewholder;

import com.lorlanex.android.platform.viewholder.model.ItemExpandCollapseModel;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

import java.util.List;

/**
 * Puts the expand data into the adapter at the expand row's position, or takes it out again.
 */
public abstract class CommonExpandCollapseListener {

    protected abstract AbstractMultiRecycleViewAdapter getAdapter();

    protected abstract List getExpandData();

    /** Toggles the row: shows the held rows when collapsed, hides them when expanded. */
    public void onExpandCollapseClick(ItemExpandCollapseModel model) {
        // The state is read before it is flipped, so an expanded row collapses and a collapsed one
        // expands.
        if (model.isExpanded()) {
            onCollapse(model.getPosition());
        } else {
            onExpand(model.getPosition());
        }
        model.setExpanded(!model.isExpanded());
        // A full refresh also rebinds the expand row, whose text follows the flipped state.
        getAdapter().notifyDataSetChanged();
    }

    /** Inserts the expand data at position. */
    @SuppressWarnings("unchecked")
    protected void onExpand(int position) {
        // Position 3 with 4 rows inserts at indexes 3 to 6 and pushes the old row 3 down to index
        // 7.
        getAdapter().getDatas().addAll(position, getExpandData());
    }

    /** Removes the expand data's rows that start at position. */
    protected void onCollapse(int position) {
        // The end of subList is exclusive: position 3 with 4 rows clears indexes 3 to 6, undoing
        // the matching expand.
        getAdapter().getDatas().subList(position, position + getExpandData().size()).clear();
    }
}

/*
 * Fixes the multi-type adapter's item type to Visitable, so a subclass only supplies holders for
 * each type().
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import com.lorlanex.android.platform.model.Visitable;

/**
 * A list of rows of several kinds, each a Visitable whose type() picks its view holder.
 */
public abstract class BaseMultiRecyclerViewAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {

    public BaseMultiRecyclerViewAdapter(Context context) {
        super(context);
    }
}

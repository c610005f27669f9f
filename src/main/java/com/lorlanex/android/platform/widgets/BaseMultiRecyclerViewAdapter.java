package com.lorlanex.android.platform.widgets;

import android.content.Context;

import com.lorlanex.android.platform.model.Visitable;

/**
 * A list of rows of several kinds, each kind an item's type(): the AbstractMultiRecycleViewAdapter
 * over any Visitable, for adapters that mix models of unrelated classes.
 */
public abstract class BaseMultiRecyclerViewAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {

    public BaseMultiRecyclerViewAdapter(Context context) {
        super(context);
    }
}

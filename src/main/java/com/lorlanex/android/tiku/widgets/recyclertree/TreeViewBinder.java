/*
 * Base of the per-depth row drawers used by TreeViewAdapter. A binder gives the layout to inflate,
 * the depth it serves and a holder for the inflated view, then fills that holder for a node. Each
 * adapter stores itself in its binders through the package-private setAdapter when it is built.
 */
package com.lorlanex.android.tiku.widgets.recyclertree;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the rows of one depth of a tree list (getItemType: 0 for roots, 1 for their children, ...)
 * from its layout.
 */
public abstract class TreeViewBinder<VH extends TreeViewBinder.ViewHolder> {

    private RecyclerView.Adapter adapter;

    public abstract int getLayoutId();

    public abstract int getItemType();

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    /** The adapter showing the rows, once the binder is handed to one. */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

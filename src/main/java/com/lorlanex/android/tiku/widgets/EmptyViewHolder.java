/*
 * Wraps the given item view and sets the listener as the whole row's click handler only when one
 * is passed, so with null the row ignores taps.
 */
package com.lorlanex.android.tiku.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row a list shows when it has nothing to list; a tap on it goes to the given listener, if
 * any (for example to load again).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        if (onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
    }
}

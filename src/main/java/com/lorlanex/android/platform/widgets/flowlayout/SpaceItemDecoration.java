/*
 * Spaces the items of a RecyclerView apart by giving each one the same right and bottom offset, so
 * two neighbouring items end up exactly one gap apart.
 */
package com.lorlanex.android.platform.widgets.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a gap of the given size to the right of and below each item of a flow of tags.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay at zero, so the first row and column sit flush with the list's edges.
        outRect.right = space;
        outRect.bottom = space;
    }
}

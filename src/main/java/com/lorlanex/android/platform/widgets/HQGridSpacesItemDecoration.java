/*
 * Spreads a grid's column gap across its items so that every cell gives up the same width, and
 * puts a vertical gap above every row but the first.
 */
package com.lorlanex.android.platform.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: horizontalSpace between columns (none at the edges), verticalSpace between
 * rows.
 */
public class HQGridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public HQGridSpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Outside a GridLayoutManager the list counts as one column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // With 3 columns and a 30 px gap, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10
        // and 20/0, so each gap between cells is 30 and each cell loses 20.
        int column = position % spanCount;
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}

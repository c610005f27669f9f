/*
 * Adds spacing between the cells of a GridLayoutManager. Space goes only on the right and bottom
 * of each item, and is left off after the last column and the last row, so the grid has no outer
 * margins. The position checks assume every item fills exactly one span. Other layout managers, a
 * missing adapter and a single-item list get no offsets.
 */
package com.lorlanex.android.platform.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewGridItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public RecycleViewGridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * With 3 columns, position 2 gives (2 + 1) % 3 == 0, so it is the last column; position 3
     * starts the next row.
     */
    private boolean isLastColumn(int position, int column) {
        boolean flag = false;
        if ((position + 1) % column == 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * With 7 items in 3 columns, lastCount is 1, so only position 6 is in the last row. With 6
     * items, lastCount becomes 3, so positions 3 to 5 are.
     */
    private boolean isLastRow(int position, int column, int totalCount) {
        boolean flag = false;
        int lastCount = totalCount % column;
        // a full last row holds a whole span of items
        if (lastCount == 0) {
            lastCount = column;
        }
        if (position >= (totalCount - lastCount)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;

        }

        int totalCount = parent.getAdapter().getItemCount();


        // A lone item keeps outRect exactly as passed in, with no spacing.
        if (totalCount == 1) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int columns = layoutManager.getSpanCount();
            // Top and left are always zero, so spacing between neighbors comes only from the right
            // and bottom edges of the earlier item.
            outRect.top = 0;
            outRect.left = 0;
            if (isLastColumn(position, columns)) {
                outRect.right = 0;
            } else {
                outRect.right = horizontalSpacing;
            }
            if (isLastRow(position, columns, totalCount)) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = verticalSpacing;
            }
        }
    }
}

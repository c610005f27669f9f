/*
 * Sets horizontal offsets for a recommended activity grid and reads the column count from the
 * GridLayoutManager. The spanCount field serves as the outer edge offset, and each middle item's
 * left offset is derived from the right offset of the call before it.
 */
package com.lorlanex.android.tiku.ui.home.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeRecommendActivityGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final int padding;
    /**
     * Shared across calls, so the results depend on getItemOffsets being called in position order.
     */
    private int offset = 0;

    public HomeRecommendActivityGridItemDecoration(int spanCount, int spacing, int padding) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            final int position = parent.getChildAdapterPosition(view);
            final int column = position % columnCount;
            int lastItemPosition = columnCount - 1;
            // Example with spanCount 10, spacing 30, padding 8 and four columns: left/right come
            // out as 10/12 for position 0, -2/24 for position 1, -14/36 for position 2 and 12/10
            // for position 3.
            if (position == 0) {
                offset = spacing - padding - spanCount;
                outRect.set(spanCount, 0, offset, 0);
            } else if (position == lastItemPosition) {
                outRect.set(spacing - padding - spanCount, 0, spanCount, 0);
            } else {
                // carry the previous item's right offset into this item's left offset
                int left = spanCount - offset;
                offset = spacing - padding - left;
                outRect.set(left, 0, offset, 0);
            }
            Log.i("HomeRecommendActivityGr", "getItemOffsets: " + position + "/" + outRect);
        }
    }


}

/*
 * Spaces the items of a feature grid. Items at odd positions are pushed down by half the parent
 * height minus topOffset, and right gaps spread the leftover parent width evenly, with the last
 * column left without a gap once there are more than four items.
 */
package com.lorlanex.android.tiku.ui.home.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FeatureGridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private int topOffset;

    public FeatureGridItemDecoration(int spanCount, int spacing, int topOffset) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topOffset = topOffset;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int childTotalCount = adapter.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // This is the gap left when spanCount items of width spacing fill the parent; for example,
        // width 1000, spacing 200 and spanCount 4 give (1000-800)/3 = 66.
        int centeredSpacing = spanCount > 1 ? (parent.getWidth() - spacing * spanCount) / (spanCount - 1) : 0;
        int centerOffset = (parent.getHeight() / 2) - topOffset;

        if ((position + 1) % 2 == 0){
            outRect.top = centerOffset;
        }

        if (spanCount > 1) {
            // With an even count the last two positions get no right gap, and with an odd count
            // only the last one; for example, 6 items leave positions 4 and 5 bare, while 5 items
            // leave only position 4.
            if (childTotalCount > 4) {
                if (childTotalCount % 2 == 0) { // 偶数
                    if (position < childTotalCount - 2) {
                        outRect.right = centeredSpacing;
                    }
                } else {
                    if (position < childTotalCount - 1) {
                        outRect.right = centeredSpacing;
                    }
                }
            } else {
                outRect.right = centeredSpacing;
            }
        }
    }
}

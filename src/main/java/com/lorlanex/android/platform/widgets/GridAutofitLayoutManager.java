/*
 * Lays out a RecyclerView grid whose span count is the available width (or height, when
 * horizontal) divided by a fixed column width. The count is computed at the first layout pass that
 * has a real size, and again only after the column width changes.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsLayout = true;

    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        // This assigns the parameter, not the field, which is still 0, so setColumnWidth sees a
        // new positive value and stores it; the fallback is 48 dp, e.g. 96 px at density 2.0.
        columnWidth = resolveColumnWidth(context, columnWidth);
        setColumnWidth(columnWidth);
    }

    private int resolveColumnWidth(Context context, int columnWidth) {
        if (columnWidth > 0) {
            return columnWidth;
        }

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
    }

    public void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored; a change only marks the span for
        // recalculation at the next layout pass.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            needsLayout = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Skipped while the view has no size yet, so the span stays at the constructor's 1 until a
        // real measure arrives.
        if (needsLayout && columnWidth > 0 && width > 0 && height > 0) {
            final int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }
            // Example: width 1080 with 24 px padding on each side and column width 200 gives 1032
            // / 200 = 5 spans; space narrower than one column still gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            needsLayout = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}

/*
 * Extends ExpandableListView to draw one extra header view over the list, placed according to the
 * adapter's header state. onMeasure sizes the header and onLayout puts it at the top.
 * updatePinnedHeader, also called on each scroll through the adapter, then sets its visibility,
 * offset and alpha. dispatchDraw paints it after the list's children, so it lies above them. The
 * header is never added as a child, so it is measured, laid out and drawn by hand here, and
 * setAdapter accepts only a PinnedExpandableListAdapter.
 */
package com.lorlanex.android.platform.widgets.pinnedexpandablelist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedExpandableListView extends ExpandableListView {

    private static final String TAG = PinnedExpandableListView.class.getSimpleName();

    private View pinnedHeaderView;
    private PinnedExpandableListAdapter pinnedAdapter;

    /**
     * Measured header size, cached in onMeasure and used for each header layout call.
     */
    private int headerWidth;
    private int headerHeight;
    /**
     * Read by dispatchDraw and set only by updatePinnedHeader.
     */
    private boolean headerVisible;

    public PinnedExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        if (pinnedHeaderView != null) {
            // Places the header at the top after the list lays out, then adjusts it for the
            // current scroll position.
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // Measured with the list's own specs, since the header is not a real child.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerHeight = pinnedHeaderView.getMeasuredHeight();
            headerWidth = pinnedHeaderView.getMeasuredWidth();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the children, so it covers the top rows.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    public void updatePinnedHeader(int firstVisiblePosition) {
        if (pinnedHeaderView == null || pinnedAdapter == null) {
            return;
        }

        int state = pinnedAdapter.getHeaderState(firstVisiblePosition);
        Log.i(TAG, "State: " + state);
        switch (state) {
        case PinnedExpandableListAdapter.STATE_PINNED:

            // Only the first visible child's bottom edge drives the push-up effect; with no
            // children, the header keeps its previous visibility and position.
            View firstView = getChildAt(0);
            if (firstView != null) {
                int bottom = firstView.getBottom();
                // This local reads the laid-out height, while the new bottom edge below uses the
                // field cached in onMeasure.
                int headerHeight = pinnedHeaderView.getHeight();
                int y;
                int alpha;

                // Once the first row's bottom rises above the header height, the header shifts up
                // by the difference and fades; with header 60 and bottom 45, y is -15 and alpha is
                // 255*45/60 = 191.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                pinnedAdapter.configurePinnedHeader(pinnedHeaderView, firstVisiblePosition, alpha);
                // The relayout is skipped when the header already sits at y.
                if (pinnedHeaderView.getTop() != y) {
                    pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
            }
            break;

        case PinnedExpandableListAdapter.STATE_VISIBLE:

            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, firstVisiblePosition, 255);
            if (pinnedHeaderView.getTop() != 0) {
                pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;

        case PinnedExpandableListAdapter.STATE_HIDDEN:

            // Hiding only stops drawing; the header's last position is left unchanged.
            headerVisible = false;
            break;
        }
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {            
            // Removes the list's fading edge while a header is set.
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure and onLayout, which size and place the new header.
        requestLayout();
    }

    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        // Returns the adapter stored by setAdapter, or null before one is set.
        return pinnedAdapter;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Any other adapter type is rejected with IllegalArgumentException.
        if (!(adapter instanceof PinnedExpandableListAdapter)) {
            throw new IllegalArgumentException(PinnedExpandableListView.class.getSimpleName() + 
                    " must use adapter of type " + PinnedExpandableListAdapter.class.getSimpleName());
        }
        
        if (pinnedAdapter != null) {
            setOnScrollListener(null);
        }
        this.pinnedAdapter = (PinnedExpandableListAdapter) adapter;
        // The adapter becomes the list's scroll listener and replaces any listener set earlier;
        // scrolling then drives updatePinnedHeader.
        setOnScrollListener((PinnedExpandableListAdapter) adapter);
        super.setAdapter(adapter);
    }
}

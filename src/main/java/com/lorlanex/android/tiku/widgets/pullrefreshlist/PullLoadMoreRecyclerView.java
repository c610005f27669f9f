/*
 * Adds only the two standard view constructors and setPullLoadMoreCompleted, which calls the base
 * class's finishLoadMore; everything else comes from the base list.
 */
package com.lorlanex.android.tiku.widgets.pullrefreshlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The question bank's pull-to-refresh, load-more list: the platform's, with the name its pages
 * call when a load has ended.
 */
public class PullLoadMoreRecyclerView extends com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView {

    public PullLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A refresh or a next page has come back: the spinner and the footer go. */
    public void setPullLoadMoreCompleted() {
        finishLoadMore();
    }
}

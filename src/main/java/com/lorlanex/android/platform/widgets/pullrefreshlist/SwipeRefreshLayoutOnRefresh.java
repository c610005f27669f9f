/*
 * Forwards SwipeRefreshLayout's pull-to-refresh callback to
 * PullLoadMoreRecyclerView.triggerRefresh, which passes it on to the registered listener when one
 * is set.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener{

    private PullLoadMoreRecyclerView pullLoadView;

    public SwipeRefreshLayoutOnRefresh(PullLoadMoreRecyclerView pullLoadView) {
        this.pullLoadView = pullLoadView;
    }

    @Override
    public void onRefresh() {
        pullLoadView.triggerRefresh();
    }
}

/*
 * A single-method callback that receives the layout whose load-more was triggered, so one listener
 * can serve several layouts.
 */
package com.lorlanex.android.platform.widgets.pullrefresh.listener;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/**
 * Told when the list of a {@link HqwxRefreshLayout} is pulled up to load more.
 */
public interface OnLoadMoreListener {

    void onLoadMore(HqwxRefreshLayout refreshLayout);
}

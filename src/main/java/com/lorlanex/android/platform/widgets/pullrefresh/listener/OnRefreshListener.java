/*
 * A single-method callback that receives the layout whose refresh was triggered, so one listener
 * can serve several layouts.
 */
package com.lorlanex.android.platform.widgets.pullrefresh.listener;

import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/**
 * Told when the list of a {@link HqwxRefreshLayout} is pulled down to refresh.
 */
public interface OnRefreshListener {

    void onRefresh(HqwxRefreshLayout refreshLayout);
}

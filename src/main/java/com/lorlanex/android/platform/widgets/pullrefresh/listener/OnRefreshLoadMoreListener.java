/*
 * Joins the refresh and load-more callbacks so that one object can be registered for both.
 */
package com.lorlanex.android.platform.widgets.pullrefresh.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}

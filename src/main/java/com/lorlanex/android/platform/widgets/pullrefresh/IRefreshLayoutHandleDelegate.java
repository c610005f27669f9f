/*
 * Callbacks a screen calls on its refresh holder once loading has finished; each implementation
 * decides how a result changes the refresh and load-more state.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

/**
 * What a list screen tells its refresh layout once a refresh or a load-more has answered.
 */
public interface IRefreshLayoutHandleDelegate {

    void onLoadMoreSuccess();

    void onNoMoreData();

    void onLoadMoreComplete(boolean result);

    void onLoadComplete(boolean notify);

    void onRefreshComplete(boolean pRefresh);
}

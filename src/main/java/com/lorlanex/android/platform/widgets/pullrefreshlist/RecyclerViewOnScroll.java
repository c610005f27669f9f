/*
 * Watches the inner list's scrolling to drive two behaviours of PullLoadMoreRecyclerView. It turns
 * swipe refresh off once the first visible item moves past position 0, and back on at the top when
 * pull refresh is enabled. It starts a load-more when a forward scroll reaches the last item.
 * Grid, linear and staggered layout managers are handled. isLoadMore is set before loadMore is
 * called, so later scroll events do not start a second load.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 描述：滚动监听器
 */

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView pullLoadView;
    private boolean preloadEnabled = false;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadView) {
        this.pullLoadView = pullLoadView;
    }

    /**
     * Returns the largest of the per-span positions; for example {5, 8, 7} gives 8. The array must
     * have at least one element.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisibleItem;
        int lastVisibleItem = 0;
        // Holds the total item count, not the on-screen count; the end-of-list test compares
        // against it.
        int visibleItemCount = layoutManager.getItemCount();
        //第一个可见视图
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // -1 comes back when no item is fully visible, for example an item taller than the
            // list, so the last partly visible position is used instead.
            if (lastVisibleItem == -1) {
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == -1) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItem = findMax(lastPositions);
            // The same array is reused for the first positions, and the value for span 0 is taken.
            firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
        } else {
            firstVisibleItem = 0;
        }
        // -1 means no item was found, such as in an empty list, and is treated like being at the
        // top.
        if (firstVisibleItem == 0 || firstVisibleItem == -1) {
            if (pullLoadView.getPullRefreshEnable()) {
                pullLoadView.setSwipeRefreshEnable(true);
            }
        } else {
            pullLoadView.setSwipeRefreshEnable(false);
        }
        if (pullLoadView.getPushRefreshEnable() && !pullLoadView.isRefresh() && pullLoadView.getHasMore() && !pullLoadView.getIsLoadMore()) {
            // Only forward scrolls count. With 20 items, a last visible index of 19 starts a load;
            // with preloadEnabled set, index 16 does.
            if (dx > 0 || dy > 0) {
                if (preloadEnabled && lastVisibleItem == visibleItemCount - 4){//开启预加载时，距底部还剩三项时提前加载
                    pullLoadView.setIsLoadMore(true);
                    pullLoadView.loadMore();
                } else if (lastVisibleItem == visibleItemCount - 1) {
                    pullLoadView.setIsLoadMore(true);
                    pullLoadView.loadMore();
                }
            }
        }
    }
}

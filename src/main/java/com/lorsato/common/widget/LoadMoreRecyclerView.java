/*
 * A vertical list that calls OnLoadMoreListener once when scrolling brings the last item into
 * view, then stays silent until resetLoadingState is called. The constructor installs a vertical
 * LinearLayoutManager and a scroll listener. The listener compares the last visible position with
 * the item count and uses the loading flag as a one-shot latch shared with resetLoadingState.
 */
package com.lorsato.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动到底部自动加载更多
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;

    /**
     * The flag is true from the moment onLoadMore fires until resetLoadingState is called. A
     * caller that never resets it gets no further load requests.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void resetLoadingState(){
        loading.set(false);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        super.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int count = recyclerView.getChildCount();

                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager linerLayoutManager = (LinearLayoutManager) lm;
                    int totalItemCount = lm.getItemCount();
                    int firstVisibleItem = linerLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linerLayoutManager.findLastVisibleItemPosition();

                    if (lastVisibleItem == totalItemCount - 1) {
                        // getAndSet checks and sets in one step, so only the first bottom scroll
                        // after a reset reaches the listener. For example, with 20 items the last
                        // visible position 19 equals 20 - 1 and a load starts, while later scrolls
                        // at the bottom find the flag already true.
                        if (loadMoreListener != null && !loading.getAndSet(true)) {
                            loadMoreListener.onLoadMore(recyclerView);
                        }
                    }
                } else {
                    // A later layout manager that is not a LinearLayoutManager only logs this, on
                    // every scroll. GridLayoutManager extends LinearLayoutManager and still loads.
                    Log.w("LoadMoreRecyclerView", "Only LinearLayoutManager support load more feather.");
                }
            }
        });
    }


    public interface OnLoadMoreListener {
        void onLoadMore(RecyclerView view);
    }
}

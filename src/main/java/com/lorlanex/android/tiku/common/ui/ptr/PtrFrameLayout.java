/*
 * Wires a SwipeRefreshLayout to one PtrDefaultHandler: the pull gesture is routed through the
 * handler's check, and the scroll events of an AbsListView content drive paging. The upLoading
 * flag is the only state shared between the scroll callbacks and upLoadComplete, so every
 * onUpLoadBegin must be answered by upLoadComplete or no further page is asked for. setPtrHandler
 * must run after the list child is added, because the scroll listener is attached only at that
 * point.
 */
package com.lorlanex.android.tiku.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The lists' pull-to-refresh frame: a pull past the list's top refreshes (SwipeRefreshLayout's
 * listener). The footer flag says whether a list that pages shows a load-more footer; the paper
 * lists that use this frame load in one go and turn it off.
 * With a PtrDefaultHandler set, a pull down asks the handler (checkCanDoRefresh, onRefreshBegin),
 * and a user's scroll of the list child that stops on its last row asks it for the next page
 * (onUpLoadBegin), once, until upLoadComplete ends that load.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {

    /**
     * Starts on; while false, upLoad never asks for pages, but pull-to-refresh is unaffected.
     */
    private boolean footerEnable = true;
    private PtrDefaultHandler ptrHandler;
    private boolean upLoading;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFooterEnable(boolean footerEnable) {
        this.footerEnable = footerEnable;
    }

    /** Whether a pull down refreshes at all. */
    public void setPullToRefresh(boolean pullToRefresh) {
        setEnabled(pullToRefresh);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        this.ptrHandler = handler;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The content is looked up at refresh time rather than cached, so the current last
                // child is the one checked.
                View content = getContent();
                if (ptrHandler != null && ptrHandler.checkCanDoRefresh(PtrFrameLayout.this, content, null)) {
                    ptrHandler.onRefreshBegin(PtrFrameLayout.this);
                } else {
                    // Without this, the spinner started by the gesture would keep turning, since
                    // no handler refresh will end it.
                    setRefreshing(false);
                }
            }
        });
        View content = getContent();
        // Any other content, or none, gets no scroll listener, so paging never triggers; for a
        // list, this replaces any scroll listener it already had.
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // a scroll of the user's that stops on the last row pulls up the next page
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        upLoad();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (ptrHandler != null) {
                        // Forwards every scroll, not only the ones that end at rest, so the
                        // handler can track the visible rows.
                        ptrHandler.onContentScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }
    }

    /** Asks the handler for the next page, unless one is on its way. */
    private void upLoad() {
        if (ptrHandler == null || upLoading || !footerEnable) {
            return;
        }
        // Set before the call, so another idle stop at the bottom during the handler's load is
        // ignored.
        upLoading = true;
        ptrHandler.onUpLoadBegin(this);
    }

    /**
     * Ends a load (and a refresh). The callers' states: 0 the page came, 1 the load failed, 2 there
     * is no more data; each lets the next scroll to the end ask again.
     */
    public void upLoadComplete(int state) {
        upLoading = false;
        // Also stops the refresh spinner, so one call ends whichever of the two was running.
        setRefreshing(false);
    }

    private View getContent() {
        // Returns the last child, or null when the frame has none.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }
}

/*
 * The callbacks a PtrFrameLayout makes into its list screen; only onRefreshBegin must be supplied,
 * and the paging and scroll hooks default to doing nothing.
 */
package com.lorlanex.android.tiku.common.ui.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * What a PtrFrameLayout asks of its list's screen: whether a pull down may refresh (by default,
 * when the content is at its top), the refresh itself, the next page, and the content's scrolls.
 */
public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false once the view cannot scroll further up, so a refresh is
        // allowed only at the top; with no content it is always allowed.
        return content == null || !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public void onUpLoadBegin(PtrFrameLayout frame) {
    }

    public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

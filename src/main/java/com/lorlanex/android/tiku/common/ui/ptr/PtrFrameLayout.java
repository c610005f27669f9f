package com.lorlanex.android.tiku.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The lists' pull-to-refresh frame: a pull past the list's top refreshes (SwipeRefreshLayout's
 * listener). The footer flag says whether a list that pages shows a load-more footer; the paper
 * lists that use this frame load in one go and turn it off.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {

    private boolean footerEnable = true;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFooterEnable(boolean footerEnable) {
        this.footerEnable = footerEnable;
    }
}

/*
 * Extends SmartRefreshLayout so the HqwxRefreshLayout that contains it can start a refresh at
 * once, force the Loading or None state, and read the load-more flag. Dragging past 300 also asks
 * a HqwxRefreshLayout parent to hide its no-more-data view.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 说明：自定义刷新控件
 */
public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    @Override
    public boolean autoRefresh() {
        // Delay 0 starts the refresh immediately, the duration reuses the superclass rebound
        // duration, and 1.1f and true are passed as fixed values.
        return autoRefresh(0, mReboundDuration, 1.1f, true);
    }

    @Override
    protected void moveSpinnerInfinitely(float percent) {
        //滑动距离超过300时隐藏父布局的无更多数据视图
        if (percent > 300f) {
            ViewParent parent = getParent();
            // Only a direct HqwxRefreshLayout parent is told; the super call runs either way, so
            // the spinner still moves.
            if (parent != null && parent instanceof HqwxRefreshLayout) {
                ((HqwxRefreshLayout) parent).hideNoMoreData();
            }
        }
        super.moveSpinnerInfinitely(percent);
    }

    /**
     * Exposes the superclass field mEnableLoadMore, toggled in HqwxRefreshLayout through setEnableLoadMore().
     */
    public boolean isLoadMoreEnabled() {
        return mEnableLoadMore;
    }

    public void showLoading(){
        // Sets the state directly through notifyStateChanged instead of the usual drag path.
        notifyStateChanged(RefreshState.Loading);
    }

    public void resetState(){
        notifyStateChanged(RefreshState.None);
    }

    private int categoryId;

    public void setCategoryId(int categoryId){
        this.categoryId = categoryId;
    }

    public CustomSmartRefreshLayout(Context context) {
        super(context);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

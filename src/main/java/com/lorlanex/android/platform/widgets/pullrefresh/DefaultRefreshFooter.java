/*
 * Supplies a pull-up footer for a SmartRefresh layout: the constructor inflates a layout holding a
 * progress bar and a title, centres it, and fixes the spinner style to Translate. The layout
 * drives the footer through onStateChanged, onStartAnimator and onFinish. Each of these updates
 * the footer only while noMoreData is false. setNoMoreData flips that flag on a real change,
 * switching to the no-more-data text and hiding the progress bar, so later callbacks leave that
 * text in place until the flag is cleared.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.lorlanex.android.platform.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * 描述：自定义尾部刷新
 */

public class DefaultRefreshFooter extends InternalClassics<DefaultRefreshFooter> implements RefreshFooter {

    /**
     * Title texts chosen by onStateChanged; they are protected so a subclass can replace them
     * after construction.
     */
    protected String pullUpText;
    protected String releaseText;
    protected String refreshingText;
    protected String loadingText;

    protected String loadSuccessText;
    protected String loadFailText;
    protected String noMoreDataText;
    /**
     * While true, the state, animation and finish callbacks leave the title and the progress bar
     * untouched.
     */
    protected boolean noMoreData = false;
    private ProgressBar progressBar;

    public DefaultRefreshFooter(Context context) {
        this(context, null);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullUpText = "上拉加载更多";
        releaseText = "释放立即加载";
        loadingText = "正在加载...";
        refreshingText = "正在刷新...";
        loadSuccessText = "加载完成";
        loadFailText = "加载失败";
        noMoreDataText = "没有更多数据了";
        // Inflated without a parent, so the root gets its layout params only from the centred
        // wrap-content params passed to addView below.
        View thisView = LayoutInflater.from(context).inflate(R.layout.platform_widget_pull_refresh_view_footer, null);
        progressBar = thisView.findViewById(R.id.progress_bar);
        mSpinnerStyle = SpinnerStyle.Translate;
        mTitleText = thisView.findViewById(R.id.text_title);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(thisView, lp);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // When no more data is flagged, returns 0 instead of the superclass result and keeps the
        // no-more-data title.
        if (!noMoreData) {
            mTitleText.setText(success ? loadSuccessText : loadFailText);
            return super.onFinish(layout, success);
        } else {
            return 0;
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // The superclass animation start is skipped while noMoreData is set.
        if (!noMoreData) {
            super.onStartAnimator(layout, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            // None and PullUpToLoad both reset the title to the pull-up text; any state not listed
            // leaves the current title as it is.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    mTitleText.setText(pullUpText);
                    break;
                case Loading:
                case LoadReleased:
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on an actual change, so repeated calls with the same value do not reset the
        // title; it returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (!noMoreData) {
                mTitleText.setText(pullUpText);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                mTitleText.setText(noMoreDataText);
                progressBar.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... primaryColors) {
        // The constructor sets mSpinnerStyle to SpinnerStyle.Translate, so colors are dropped unless mSpinnerStyle is
        // changed to FixedBehind later.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(primaryColors);
        }
    }
}

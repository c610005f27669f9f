/*
 * Supplies a pull-down header whose centred title follows the refresh state and whose background
 * colour is painted through the RefreshKernel. The kernel arrives in onInitialized and is kept, so
 * setPrimaryColor can request a redraw at once. Before that, the colour is only stored and is
 * applied when onInitialized runs. onMeasure adjusts the vertical padding from the height spec and
 * records the tallest child's height once. The type parameter T lets setPrimaryColor return the
 * subclass type for chained calls.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lorlanex.android.platform.R;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 描述：自定义顶部刷新
 */

public class DefaultRefreshHeader<T extends DefaultRefreshHeader> extends InternalAbstract {

    /**
     * Colour handed to the kernel; it is 0 until a primary colour is set. primaryColor stays null
     * unless set explicitly, which setPrimaryColors checks.
     */
    protected int backgroundColor;
    protected Integer primaryColor;
    protected int paddingTop = 20;
    protected int paddingBottom = 20;
    /**
     * Tallest child's measured height, captured after the first measure pass; 0 means it is not
     * yet known.
     */
    protected int headerHeight = 0;
    protected RefreshKernel kernel;

    protected String pullDownText;
    protected String refreshingText;
    protected String loadingText;
    protected String releaseText;
    protected TextView titleView;

    public DefaultRefreshHeader(Context context) {
        this(context, null);
    }


    public T setPrimaryColor(@ColorInt int color) {
        backgroundColor = primaryColor = color;
        if (kernel != null) {
            kernel.requestDrawBackgroundFor(this, backgroundColor);
        }
        //noinspection unchecked
        return self();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
        this.kernel.requestDrawBackgroundFor(this, backgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height, padding is derived from headerHeight. For a 40px spec and a
        // headerHeight of 60, top = (40 - 60) / 2 = -10, so both paddings become -10. A spec at
        // least as tall gets zero padding, and other modes use the 20px defaults.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int specHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (specHeightSize < headerHeight) {
                int top = (specHeightSize - headerHeight) / 2;
                setPadding(getPaddingLeft(), top, getPaddingRight(), top);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed only once, so later changes in child size do not update headerHeight.
        if (headerHeight == 0)
            for (int i = 0; i < getChildCount(); i++) {
                int thisHeight = getChildAt(i).getMeasuredHeight();
                if (headerHeight < thisHeight) {
                    headerHeight = thisHeight;
                }
            }
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pullDownText = "下拉刷新";
        refreshingText = "正在加载...";
        loadingText = "正在加载...";
        releaseText = "松开刷新";

        // Inflated without a parent and added centred with wrap-content params.
        View thisView = LayoutInflater.from(context).inflate(R.layout.platform_widget_pull_refresh_view_head, null);
        mSpinnerStyle = SpinnerStyle.Translate;
        titleView = thisView.findViewById(R.id.text_title);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(thisView, lp);
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // RefreshReleased shares the refreshing text; states not listed leave the title unchanged.
        switch (newState) {
            case PullDownToRefresh:
                titleView.setText(pullDownText);
                break;
            case Refreshing:
            case RefreshReleased:
                titleView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseText);
                break;
            case Loading:
                titleView.setText(loadingText);
                break;
        }
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Applies only the first colour, and only when the array is non-empty, no bitmap
        // background is set and no explicit primary colour exists. primaryColor is reset to null
        // afterwards, so a later theme colour can still replace this one. A colour set through
        // setPrimaryColor blocks it.
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && primaryColor == null) {
                setPrimaryColor(colors[0]);
                primaryColor = null;
            }
        }
    }
}

/*
 * Switches one area between a loading view and a status made of an icon and a tip. showStatus and
 * showLoading show these one at a time. The icon, the tip and the icon's margin can be set in any
 * order without changing which one shows.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlanex.android.platform.widget.databinding.PlatformWidgetCommonDataStatusViewBinding;

/**
 * A list row's data state: loading, or a status (an icon and a tip, such as no data or an error).
 */
public class CommonDataStatusView extends FrameLayout {

    private final PlatformWidgetCommonDataStatusViewBinding binding;

    public CommonDataStatusView(Context context) {
        this(context, null);
    }

    public CommonDataStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this FrameLayout.
        binding = PlatformWidgetCommonDataStatusViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** The status icon's distance from the top, in pixels. */
    public void setMarginTop(int marginTop) {
        // The cast requires the icon's parent in the layout to give it margin params; setting the
        // params back makes the change take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.ivErrorPage.getLayoutParams();
        params.topMargin = marginTop;
        binding.ivErrorPage.setLayoutParams(params);
    }

    public void setStatusIcon(int iconResId) {
        binding.ivErrorPage.setImageResource(iconResId);
    }

    public void setStatusTips(CharSequence tips) {
        binding.tvErrorPageDesc.setText(tips);
    }

    public void showStatus() {
        binding.loadingView.setVisibility(View.GONE);
        binding.rlNoData.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        binding.rlNoData.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows one status panel over a content area in one of three states: a spinner while loading, a
 * retry error whose panel tap runs the stored listener, or a static message (empty content or a
 * custom error) that ignores taps. Every show method ends in showLoading or updateStatus, which
 * switch the icon, text and progress bar and set or clear the panel's click listener, while hide
 * makes the whole view GONE. The listener passed to setOnClickListener is kept and attached to the
 * inner panel only when a retry state is shown.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * @Description  统一的loading状态展示控件
 */

public class LoadingDataStatusView extends FrameLayout {

    private View noDataView;
    private ImageView errorImage;
    private TextView errorDescText;
    private ProgressBar loadingProgressBar;
    /**
     * Set by setOnClickListener and may stay null, in which case a retry state attaches no
     * listener.
     */
    private View.OnClickListener retryListener = null;

    public LoadingDataStatusView(Context context) {
        super(context);
        initView();
    }

    public void showCustomError(int iconRes, String tip) {
        this.showStaticErrorWithBg(iconRes, tip, R.color.platform_common_white);
    }

    /**
     * Shared by every error and empty state: it hides the spinner, shows icon and text, and
     * attaches retryListener to the panel only when isStatic is false, so a later
     * setOnClickListener call does not reach the panel until the next retry state.
     */
    private void updateStatus(int iconRes, String tip, boolean isStatic) {
        this.setVisibility(VISIBLE);
        errorImage.setImageResource(iconRes);
        errorDescText.setText(tip);

        loadingProgressBar.setVisibility(GONE);
        errorImage.setVisibility(VISIBLE);
        errorDescText.setVisibility(VISIBLE);

        if (isStatic) {
            noDataView.setOnClickListener(null);
        } else {
            noDataView.setOnClickListener(retryListener);
        }
    }

    public void showEmptyView(int iconRes, String tip) {
        showStaticError(iconRes, tip);
    }

    public void showErrorView() {
        showLoadError();
    }

    public void showErrorView(Throwable throwable) {
        showError(throwable);
    }

    public void showEmptyView() {
        showEmpty("暂无内容");
    }

    public void showEmpty(String tip) {
        showStaticError(R.mipmap.platform_empty, tip);
    }

    public LoadingDataStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingDataStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with a null root drops the layout root's own params, so addView gives it
     * FrameLayout's default MATCH_PARENT size; the panel keeps the gray background until a color
     * method replaces it.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View customView = layoutInflater.inflate(R.layout.platfrom_widget_loading_data_status_view, null);
        noDataView = customView.findViewById(R.id.rl_no_data);
        noDataView.setBackgroundColor(getResources().getColor(R.color.platform_common_act_bg_gray_color));
        errorImage = (ImageView) customView.findViewById(R.id.iv_error_page);
        errorDescText = (TextView) customView.findViewById(R.id.tv_error_page_desc);

        loadingProgressBar = (ProgressBar) customView.findViewById(R.id.loading_progress_bar);
        addView(customView);
    }

    /**
     * 设置加载失败的纵坐标
     *
     * @param marginTop 单位dp
     */
    private void setErrorViewMargin(int marginTop) {
        // The cast holds only while the icon's parent in the inflated layout is a RelativeLayout.
        RelativeLayout.LayoutParams llParam = (RelativeLayout.LayoutParams) errorImage.getLayoutParams();
        llParam.topMargin = DisplayUtils.a(this.getContext(), marginTop);

        errorImage.setLayoutParams(llParam);
    }

    /**
     * 加载失败
     */

    public void showLoadError() {
        int picId = R.mipmap.platform_icon_warn_error;
        String errorMsg = "获取失败，点击重试";
        showRetryError(picId, errorMsg);
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        // INVISIBLE keeps the space of the icon and text, and clearing the panel listener stops
        // taps from retrying during a load.
        errorImage.setVisibility(INVISIBLE);
        errorDescText.setVisibility(INVISIBLE);
        loadingProgressBar.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        noDataView.setOnClickListener(null);
    }

    /**
     * A failed load: the network error for a failed connection, else the load error; both retry.
     */
    public void showError(Throwable throwable) {
        // Only IOException and its subclasses pick the network icon; both branches show the same
        // retry text and tap behaviour.
        if (throwable instanceof java.io.IOException) {
            showNetError();
        } else {
            showLoadError();
        }
    }

    /**
     * 显示网络错误
     */
    public void showNetError() {
        showRetryError(
                R.mipmap.platform_pic_pattern_net_error, "获取失败，点击重试");
    }

    public void setImageMarginTop(int top) {
        // Built from the base params type, the copy carries width and height only, so horizontal
        // centering is added back and the top margin replaces any other margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(errorImage.getLayoutParams());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, DisplayUtils.a(getContext(), top), 0, 0);
        errorImage.setLayoutParams(params);
    }

    public void setLoadingBackgroundColor(int color) {
        if (noDataView != null) {
            noDataView.setBackgroundColor(color);
        }
    }

    /**
     * Registers nothing on this view itself; it only stores the listener for the panel in retry
     * states.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * 显示出错后重试
     *
     * @param picId  图片的id
     * @param errMsg 错误信息
     */
    public void showRetryError(int picId, String errMsg) {
        updateStatus(picId, errMsg, false);
    }

    /**
     * 显示静態错误提醒
     *
     * @param picId  图片的id
     * @param errMsg 错误信息
     */
    public void showStaticError(int picId, String errMsg) {
        updateStatus(picId, errMsg, true);
    }


    /**
     * The background color stays after this call, since no later state resets it; showCustomError
     * uses this with white.
     */
    public void showStaticErrorWithBg(int picId, String errMsg, int bgColorId) {
        showStaticError(picId, errMsg);
        if (noDataView != null) {
            noDataView.setBackgroundColor(getResources().getColor(bgColorId));
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }
}

/*
 * Placeholder panel for an app area that switches between a plain background, a loading indicator
 * with text, and a failure view with a retry button. The loading flag records whether loading
 * should show, so show() brings the indicator back only while it is set; hide() and showFailure()
 * hide the indicator without clearing the flag. Every constructor inflates lc_view_app_holder
 * through initView, so all child views exist before any other method runs.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.wang.avi.AVLoadingIndicatorView;

public class AppHolder extends LinearLayout {
  private View background;
  private ImageView image;
  private AVLoadingIndicatorView progressBar;
  private TextView loadingText;
  private LinearLayout failView;
  private TextView retryView;

  /**
   * Starts true, so the first show() displays the indicator until setLoading(false).
   */
  private boolean loading = true;

  public AppHolder(Context context) {
    super(context);
    initView(context);
  }

  public AppHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AppHolder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void hideLoading() {
    // Visibility and the indicator's own hide/show are set together so its animation stops along
    // with the view going away.
    progressBar.setVisibility(GONE);
    loadingText.setVisibility(GONE);
    progressBar.hide();
  }

  private void showLoading() {
    progressBar.setVisibility(VISIBLE);
    loadingText.setVisibility(VISIBLE);
    progressBar.show();
  }

  public void initView(Context context) {
    CLog.logError("LC:AppHolder", "initView");
    // Inflated with attachToRoot true, so v is this holder and the lookups search its new
    // children.
    View v = LayoutInflater.from(context).inflate(R.layout.lc_view_app_holder, this, true);
    background = v.findViewById(R.id.lc_app_holder_background);
    image = v.findViewById(R.id.lc_app_holder_image);
    progressBar = v.findViewById(R.id.avi);
    failView = v.findViewById(R.id.lc_fail_view);
    retryView = v.findViewById(R.id.lc_retry_view);
    loadingText = v.findViewById(R.id.loadingTv);
  }

  public void show() {
    CLog.logError("LC:AppHolder", "show");
    background.setVisibility(VISIBLE);
    if (loading) {
      showLoading();
    }
  }

  public void showFailure() {
    background.setVisibility(VISIBLE);
    failView.setVisibility(VISIBLE);
    hideLoading();
  }

  public void showImage(int resId) {
    setImage(resId);
    show();
  }

  public void hide() {
    CLog.logError("LC:AppHolder", "hide");
    background.setVisibility(GONE);
    failView.setVisibility(GONE);
    hideLoading();
  }

  public void setImage(int resId) {
    image.setImageResource(resId);
  }

  public void setLoading(boolean isShow) {
    // Acts only when the flag changes: after hide(), setLoading(true) with the flag already true
    // leaves the indicator hidden until show() is called.
    if (this.loading != isShow) {
      this.loading = isShow;
      if (!isShow) {
        hideLoading();
      } else {
        showLoading();
      }
    }
  }

  public void setLoadingMsg(String msg) {
    loadingText.setText(msg);
  }

  /**
   * 动态修改加载中样式的大小
   */
  public void setProgressBarSize(boolean isBigLoading) {

    // Big loading uses a 48dp indicator with 12sp text, otherwise 28dp with 9sp; the params are
    // set back so the new size takes effect.
    ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
    if (isBigLoading) {
      layoutParams.width = DisplayUtils.dpToPx(getContext(),48f);
      layoutParams.height = DisplayUtils.dpToPx(getContext(),48f);
      loadingText.setTextSize(12f);
    } else {
      layoutParams.width = DisplayUtils.dpToPx(getContext(),28f);
      layoutParams.height = DisplayUtils.dpToPx(getContext(),28f);
      loadingText.setTextSize(9f);
    }
    progressBar.setLayoutParams(layoutParams);
  }

  public void setRetryClick(OnClickListener listener) {
    retryView.setOnClickListener(listener);
  }
}

/*
 * The loading tip and the no-network tip are shown and hidden separately. A retry click reaches
 * the listener set through setOnNetDisconnectListener.
 */
package io.vov.vitamio.widget;

import android.view.View;

/**
 * What a player controller shows over the video: loading with the download speed, and a retry
 * view when there is no network.
 */
public interface IVideoTipsBehavior {

    interface OnNoNetClickListener {
        void onRetryClick(View view);
    }

    void hideLoadingView();

    void hideNoNetView();

    boolean isNoNetViewShowing();

    boolean isShowing();

    /**
     * The loading progress, given as a percent.
     */
    void setLoading(int percent);

    void setNetSpeedLoading(String netSpeed);

    void setOnNetDisconnectListener(OnNoNetClickListener listener);

    void showLoadingView();
}

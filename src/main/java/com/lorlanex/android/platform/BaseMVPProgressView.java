package com.lorlanex.android.platform;

/**
 * Adds show and dismiss progress-dialog callbacks on top of BaseView.
 */
public interface BaseMVPProgressView<T> extends BaseView<T> {


    void onShowProgressDialog();

    void onDismissProgressDialog();
}

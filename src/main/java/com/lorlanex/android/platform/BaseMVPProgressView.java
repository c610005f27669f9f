/*
 * View contract that adds calls to show and dismiss a progress dialog.
 */
package com.lorlanex.android.platform;

import com.lorlanex.android.platform.base.BaseView;

public interface BaseMVPProgressView<T> extends BaseView<T> {


    void onShowProgressDialog();

    void onDismissProgressDialog();
}

/*
 * View contract that adds show and hide calls for a progress indicator.
 */
package com.lorlanex.android.tiku.mvp;

import com.lorlanex.android.platform.base.BaseView;

public interface BaseProgressDialogView<T> extends BaseView<T> {
    void showProgress();
    void hideProgress();
}

/*
 * Lets shared loading code show and hide a screen's loading view, which is either a view in its
 * layout or a dialog.
 */
package com.lorlanex.android.tiku.common.base;

/**
 * A screen that can show and take away its loading view.
 */
public interface ISimpleLoading {

    void showLoading();

    void dismissLoading();

    /**
     * The id of a loading view inside the screen's layout, or 0 to use the screen's own loading
     * dialog.
     */
    default int getLoadViewId() {
        return 0;
    }
}

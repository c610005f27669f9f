/*
 * A single enum instance keeps one platform toast; cancelToast dismisses and drops it.
 */
package com.lorlanex.android.platform.utils;

public enum Toast {

    INSTANCE;

    private android.widget.Toast toast;

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

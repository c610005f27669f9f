/*
 * Succeeds only when the base code check passes and data is true.
 */
package com.lorlanex.android.repository.base;

public class AdminBooleanRes extends AdminApiBaseRes {
    public boolean data;
    @Override
    public boolean isSuccessful() {
        return super.isSuccessful() && data;
    }
}

/*
 * BaseRes with a boolean data field; isSuccessful also requires data to be true, while
 * isSuccessfulOnly checks just the base result.
 */
package com.lorlanex.android.repository.base;

import com.lorlanex.android.platform.server.BaseRes;

public class BooleanRes extends BaseRes {
    public boolean data;
    @Override
    public boolean isSuccessful() {
        return super.isSuccessful() && data;
    }

    public boolean isSuccessfulOnly() {
        return super.isSuccessful();
    }
}

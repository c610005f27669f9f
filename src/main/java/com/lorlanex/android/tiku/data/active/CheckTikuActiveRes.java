/*
 * Server response whose isUnActive is true only when its status is present and the code equals
 * 40001.
 */
package com.lorlanex.android.tiku.data.active;

import com.lorlanex.android.platform.server.BaseRes;

public class CheckTikuActiveRes extends BaseRes {

    public boolean isUnActive() {
        return mStatus != null && mStatus.code == 40001;
    }
}

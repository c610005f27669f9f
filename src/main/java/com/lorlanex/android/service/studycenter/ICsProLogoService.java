/*
 * Contract for a logo provider: preload with a context, then read its title, URL and path.
 */
package com.lorlanex.android.service.studycenter;

import android.content.Context;

public interface ICsProLogoService {
    /**
     * 预下载logo，通过{#link getLogoUrl()获取logo地址}
     */
    void preload(Context context);

    String getLogoTitle(Context context);

    String getLogoUrl(Context context);

    String getLogoPath(Context context);

}

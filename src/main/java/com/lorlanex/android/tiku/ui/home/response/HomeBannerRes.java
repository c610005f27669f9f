/*
 * Read only through getData; with no setter, the list is filled by Gson under the serialized data
 * key and stays null when that key is absent.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.Banner;
import java.util.List;

/**
 * Server response of the home banners; data is the banner list.
 */
public class HomeBannerRes extends BaseRes {
    @SerializedName("data")
    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }
}

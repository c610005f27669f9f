package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.data.entity.HomeConfiguration;

public class HomeConfigurationRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public HomeConfiguration data;
}

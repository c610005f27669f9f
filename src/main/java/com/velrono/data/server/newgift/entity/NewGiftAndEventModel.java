/*
 * Holds an app activity and gift entrance info side by side so both can be passed as one value. It
 * has no logic of its own, and either field stays null until its setter is called.
 */
package com.velrono.data.server.newgift.entity;

import com.velrono.data.server.entity.AppActivity;

public class NewGiftAndEventModel {
    private AppActivity appActivity;
    private GiftEntranceInfo giftEntranceInfo;

    public AppActivity getAppActivity() {
        return appActivity;
    }

    public GiftEntranceInfo getGiftEntranceInfo() {
        return giftEntranceInfo;
    }

    public void setAppActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
    }

    public void setGiftEntranceInfo(GiftEntranceInfo giftEntranceInfo) {
        this.giftEntranceInfo = giftEntranceInfo;
    }
}

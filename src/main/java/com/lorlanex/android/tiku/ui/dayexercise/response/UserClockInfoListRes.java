package com.lorlanex.android.tiku.ui.dayexercise.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockInfo;

import java.util.List;

/**
 * Server response of the user's clock-in records in a time range.
 */
public class UserClockInfoListRes extends BaseRes {
    private List<UserClockInfo> data;

    public List<UserClockInfo> getData() {
        return data;
    }
}

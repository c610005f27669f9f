/*
 * Server response whose data field holds one WechatSaleBean. Any other response fields come from
 * BaseRes.
 */
package com.velrono.data.server.wechatsale.response;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.server.BaseRes;

public class WechatSaleRes extends BaseRes {

    private WechatSaleBean data;

    public WechatSaleBean getData() {
        return data;
    }

    public void setData(WechatSaleBean data) {
        this.data = data;
    }
}

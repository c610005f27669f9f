/*
 * Registers the app id with WeChat once, in the constructor. It then copies each WXPayReq into the
 * SDK's PayReq and sends it.
 */
package com.lorlanex.android.platform.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat pay request to the WeChat app through its SDK; WeChat answers the app's
 * WXPayEntryActivity.
 */
public class WXPay {

    private final IWXAPI api;
    private final String appId;

    public WXPay(Context context, String appId) {
        this.appId = appId;
        // The application context is kept, so the API object holds no activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    /**
     * @return false when WeChat did not take the request (not installed, or too old)
     */
    public boolean pay(WXPayReq payReq) {
        PayReq req = new PayReq();
        // The request's own appid wins; the registered one is used only when it is null.
        req.appId = payReq.appid != null ? payReq.appid : appId;
        req.partnerId = payReq.partnerid;
        req.prepayId = payReq.prepayid;
        req.packageValue = payReq.packageValue;
        req.nonceStr = payReq.noncestr;
        req.timeStamp = payReq.timestamp;
        req.sign = payReq.sign;
        return api.sendReq(req);
    }
}

/*
 * Plain public string fields. appid may be null, in which case WXPay fills in its own.
 */
package com.lorlanex.android.platform.pay;

/**
 * The fields of a WeChat pay request, as the pay server hands them out.
 */
public class WXPayReq {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}

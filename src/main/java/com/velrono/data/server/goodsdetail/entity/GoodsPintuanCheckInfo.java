/*
 * Result of a pintuan check: whether to show an error tip, the message for it, and the kaiXinTuan
 * and canTuanAvailable flags. Fields never set stay false or null.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsPintuanCheckInfo implements java.io.Serializable {
    public boolean sholdShowErrorTips;
    public java.lang.String message;
    public boolean kaiXinTuan;
    public boolean canTuanAvailable;

    public boolean isSholdShowErrorTips() {
        return sholdShowErrorTips;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public boolean isKaiXinTuan() {
        return kaiXinTuan;
    }

    public boolean isCanTuanAvailable() {
        return canTuanAvailable;
    }
}

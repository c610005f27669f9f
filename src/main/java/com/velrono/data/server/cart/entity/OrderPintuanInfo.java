/*
 * Group-buy status on an order. Gson fills id, remainNum and the activity details from pintuan_id,
 * remain_num and activity, and getMsg turns the status into display text.
 */
package com.velrono.data.server.cart.entity;

import android.text.Html;

import com.velrono.data.server.goodsdetail.entity.GoodsActivity;
import com.google.gson.annotations.SerializedName;

public class OrderPintuanInfo {

    @SerializedName("pintuan_id")
    private int id ;
    private int status;

    @SerializedName("remain_num")
    private int remainNum;

    @SerializedName("activity")
    private GoodsActivity.InfoBean mActivityInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Status 1 builds styled text with Html.fromHtml, putting remainNum in a coloured font, so 2
     * shows as the in-progress text with the 2 coloured; status 2 and status 3 return plain
     * strings, and any other status returns null, which callers must handle.
     */
    public CharSequence getMsg(){
        switch (status) {
            case 1:
                return Html.fromHtml("拼团中 还差<font color=\"#f54030\">"+ remainNum + "</font>人");
            case 2:
                return "拼团成功";
            case 3:
                return "拼团失败";
            default:
                return null;
        }
    }

    public GoodsActivity.InfoBean getActivityInfo() {
        return mActivityInfo;
    }

    public void setActivityInfo(GoodsActivity.InfoBean activityInfo) {
        this.mActivityInfo = activityInfo;
    }
}

/*
 * Carries the settings for an official-account prompt dialog, tagged by one of the module strings
 * below. It can travel either as a Parcel between Android components or as JSON through Gson. The
 * two forms cover different fields: the parcel holds module, successTips, id and type, while
 * getJsonString also includes objId and secondCategoryName.
 */
package com.velrono.data.server.wechatsale.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class OfficialAccountDialogBean implements Parcelable {

    //移动课 学习中心 module字段 值 hqwxapp_xxzx
    public static final String MODULE_HQWXAPP_XXZX = "hqwxapp_xxzx";
    //移动课 学习中心课程表
    public static final String MODULE_HQWXAPP_XXZXKCB = "hqwxapp_xxzxkcb";

    //移动课 个人中心
    public static final String MODULE_HQWXAPP_GRZX = "hqwxapp_grzx";

    //移动课 直播预约成功弹框
    public static final String MODULE_HQWXAPP_ZBYYCGTC = "hqwxapp_zbyycgtc";

    // 题库 学习中心 module字段 值 tikuapp_xxzx
    public static final String MODULE_TIKUAPP_XXZX = "tikuapp_xxzx";
    // 题库 个人中心
    public static final String MODULE_TIKUAPP_GRZX = "tikuapp_grzx";
    // 题库 直播预约成功弹框 module=tikuapp_zbyycgtc
    public static final String MODULE_TIKUAPP_ZBYYCGTC = "tikuapp_zbyycgtc";
    // 题库 模考报名成功弹窗 tikuapp_wrmkbmcgtc
    public static final String MODULE_TIKUAPP_WRMKBMCGTC = "tikuapp_wrmkbmcgtc";


    private long id;
    private int type; //类型
    private String successTips;// 提示语
    private String module;
    private long objId; // Id
    public String secondCategoryName;// 二级分类名称

    public OfficialAccountDialogBean() {
    }

    public static Creator<OfficialAccountDialogBean> getCREATOR() {
        return CREATOR;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSuccessTips() {
        return successTips;
    }

    public void setSuccessTips(String successTips) {
        this.successTips = successTips;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field has
        // to go at the same position in both.
        dest.writeString(this.module);
        dest.writeString(this.successTips);
        dest.writeLong(this.id);
        dest.writeInt(this.type);
    }

    /**
     * Reads fields in the order writeToParcel writes them. Fields it does not write, objId and
     * secondCategoryName, keep their defaults of 0 and null after a parcel round trip.
     */
    protected OfficialAccountDialogBean(Parcel in) {
        this.module = in.readString();
        this.successTips = in.readString();
        this.id = in.readLong();
        this.type = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
     * getCREATOR returns this same object.
     */
    public static final Creator<OfficialAccountDialogBean> CREATOR = new Creator<OfficialAccountDialogBean>() {
        @Override
        public OfficialAccountDialogBean createFromParcel(Parcel source) {
            return new OfficialAccountDialogBean(source);
        }

        @Override
        public OfficialAccountDialogBean[] newArray(int size) {
            return new OfficialAccountDialogBean[size];
        }
    };

    public String getJsonString() {
        // Gson skips static fields such as the module constants and CREATOR. It writes all the
        // instance fields, including objId and the public secondCategoryName.
        return new Gson().toJson(this);
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }
}

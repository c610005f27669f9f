/*
 * Plain data holder with getters and setters for an error code and message, plus source app id,
 * code and info fields. It has no logic: each setter only stores its value. errCode and srcCode
 * are strings, while srcAppId is an int that stays 0 unless set.
 */
package com.lorlanex.android.repository.base;

public class AdminApiBaseData {
 /**
     * errCode : 0
     * errMessage :
     * srcAppId : 0
     * srcCode :
     * srcInfo :
     */

    private String errCode;
    private String errMessage;
    private int srcAppId;
    private String srcCode;
    private String srcInfo;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public int getSrcAppId() {
        return srcAppId;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public String getSrcInfo() {
        return srcInfo;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setSrcAppId(int srcAppId) {
        this.srcAppId = srcAppId;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public void setSrcInfo(String srcInfo) {
        this.srcInfo = srcInfo;
    }

}

/*
 * Registration request with phone, smsCode, a sha1Pwd password field and device and trace data, on
 * top of the base user request fields.
 */
package com.lorlanex.android.account.entity;

import com.sylera.user.entity.BaseUserRequestBean;

public class UserRegisterReqBean extends BaseUserRequestBean {
    public String deviceId;
    public String model;
    public String phone;
    public String sha1Pwd;
    public String smsCode;
    public String sortID;
    public String traceInfo;
    public String deviceInfo;

}

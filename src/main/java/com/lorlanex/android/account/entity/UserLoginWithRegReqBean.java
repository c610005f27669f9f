/*
 * Login request carrying an smsReg int plus phone, smsCode, device and trace fields, on top of the
 * base user request's own fields.
 */
package com.lorlanex.android.account.entity;

import com.sylera.user.entity.BaseUserRequestBean;

public class UserLoginWithRegReqBean extends BaseUserRequestBean {

    public int smsReg;
    public String deviceId;
    public String model;
    public String phone;
    public String smsCode;
    public String sortID;
    public String traceInfo;
    public String deviceInfo;

}

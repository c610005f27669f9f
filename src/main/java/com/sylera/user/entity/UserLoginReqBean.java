/*
 * Base request plus the login inputs: uinfo, sha1Pwd, smsReg, device and trace data, model, and
 * SMS code.
 */
package com.sylera.user.entity;

public class UserLoginReqBean extends BaseUserRequestBean {

	public String uinfo;
	public String sha1Pwd;
	public int smsReg;
	public String deviceInfo;
	// 当前设备Id
	public String deviceId;
	// 渠道id
	public int chid;
	public String traceInfo;
	public String model;
	// 短信码
	public String smsCode;
}

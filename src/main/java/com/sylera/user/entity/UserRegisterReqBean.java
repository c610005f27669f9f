/*
 * Base request plus registration fields, mostly explained by their own inline comments.
 */
package com.sylera.user.entity;

public class UserRegisterReqBean extends BaseUserRequestBean{

	public String phone;//手机号
	public String sha1Pwd;//登录密码
	public String deviceInfo;//设备信息
	public String smsCode;//验证码
	public String deviceId;//设备id
	public int chid;
	public String traceInfo;
	public String model;//手机机型
	public String sortID;
}

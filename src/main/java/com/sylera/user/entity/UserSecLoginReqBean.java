/*
 * Base request plus uid, secInfo and deviceId public fields.
 */
package com.sylera.user.entity;

public class UserSecLoginReqBean extends BaseUserRequestBean {

	public long uid;
	//安全码登录验证码
	public String secInfo;
	public String deviceId;
}

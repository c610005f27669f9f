/*
 * Base request extended with uid, secToken and deviceId public fields.
 */
package com.sylera.user.entity;

public class UserAuthSecTokenReqBean extends BaseUserRequestBean {

	public long uid;
	public String secToken;
	public String deviceId;
}

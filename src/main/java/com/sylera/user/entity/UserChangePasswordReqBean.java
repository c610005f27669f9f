/*
 * Base request plus uid, SMS code and the Sha1NewPwd string.
 */
package com.sylera.user.entity;

public class UserChangePasswordReqBean extends BaseUserRequestBean {

	public long uid;
	public String smsCode;
	public String Sha1NewPwd;
}

/*
 * Base request plus uid, token, phone number and SMS code fields.
 */
package com.sylera.user.entity;

public class UserBindPhoneReqBean extends BaseUserRequestBean {

	public long uid;
	public String token;
	public String phone;
	public String smsCode;
}

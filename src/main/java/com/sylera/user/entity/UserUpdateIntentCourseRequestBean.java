/*
 * Base request plus uid, sortId and token public fields.
 */
package com.sylera.user.entity;

public class UserUpdateIntentCourseRequestBean extends BaseUserRequestBean {

	public long uid;
	public String sortId;
	public String token;
}

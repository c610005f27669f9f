/*
 * Base request with a single extra field, the uInfo string.
 */
package com.sylera.user.entity;

public class UserIsExistReqBean extends BaseUserRequestBean{

	public String uInfo;
}

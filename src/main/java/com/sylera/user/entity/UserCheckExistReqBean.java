/*
 * Base request with a single extra field, the phone string.
 */
package com.sylera.user.entity;

public class UserCheckExistReqBean extends BaseUserRequestBean {

	public String phone;
}

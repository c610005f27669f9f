/*
 * Base request plus deviceId, token, model and uid public fields.
 */
package com.sylera.user.entity;

public class DevTokenReqBean extends BaseUserRequestBean {

	public String deviceId;
	public String token;
	public String model;
	public long uid;
}

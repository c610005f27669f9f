/*
 * Base request plus deviceId, devToken, model and uid public fields.
 */
package com.sylera.user.entity;

public class TokenLoginReqBean extends BaseUserRequestBean {

	public String deviceId;
	public String devToken;
	public String model;
	public long uid;
}

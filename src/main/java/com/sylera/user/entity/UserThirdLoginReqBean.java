/*
 * Base request plus openId, srvName, source, deviceId, model and traceInfo fields.
 */
package com.sylera.user.entity;

public class UserThirdLoginReqBean extends BaseUserRequestBean{

	public String openId;
	public String srvName;
	public int source;
	public String deviceId;
	public String model;
	public String traceInfo;
}

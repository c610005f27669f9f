/*
 * Base request plus deviceId and the appChannel, appChid and appAdid strings.
 */
package com.sylera.user.entity;

public class UserAppActivateReqBean extends BaseUserRequestBean{

	public String deviceId;
	public String appChannel;
	public String appChid;
	public String appAdid;
}

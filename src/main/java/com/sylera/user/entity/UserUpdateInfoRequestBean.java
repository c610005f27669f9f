/*
 * Base request plus uid, token, nickname and face URL fields.
 */
package com.sylera.user.entity;

public class UserUpdateInfoRequestBean extends BaseUserRequestBean {

	public long uid;
	public String token;
	public String nickName;
	public String faceUrl;
}

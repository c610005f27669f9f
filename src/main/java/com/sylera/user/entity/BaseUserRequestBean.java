/*
 * Public fields that every ReqBean and RequestBean class here inherits.
 */
package com.sylera.user.entity;

public class BaseUserRequestBean {

	public String appid;
	public long orgid;
	public String platform;
	public String appVer;
	public long uTime;
	public long reqSeq;
}

/*
 * Serializable entry of BindThirdUserReqBean's list: service name, open id, source.
 */
package com.sylera.user.entity;

import java.io.Serializable;

public class ThirdOpenIdBean implements Serializable{

	public String srvName;
	public String openId;
	public int source;
}

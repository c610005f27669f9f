/*
 * Base request for sending an SMS code, with its purpose named in optStr.
 */
package com.sylera.user.entity;

public class UserSendSmsCodeReqBean extends BaseUserRequestBean {

	/**
	 * These five constants are the optStr values listed in that field's comment.
	 */
	public static final String OPT_FORMSUBMIT = "formsubmit";
	public static final String OPT_RESETPWD = "resetpwd";
	public static final String OPT_REGISTER = "register";
	public static final String OPT_LOGIN = "login";
	public static final String OPT_BINDPHONE = "bindphone";
	public String phone;// 手机号
	public String optStr;//formsubmit,resetpwd,register,login,bindphone
	public long uid;
	public String sigKey;
	public String traceInfo;
	public long smsTime;
}

/*
 * Adds to the base request a uid, token, list of ThirdOpenIdBean entries and one ThirdAddInfoBean.
 */
package com.sylera.user.entity;

import java.util.List;

public class BindThirdUserReqBean extends BaseUserRequestBean {

	public long uid;
	public String token;
	public List<ThirdOpenIdBean> thirdOpenid;
	public ThirdAddInfoBean thirdAddInfo;
}

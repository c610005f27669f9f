/*
 * Serializable nickname and avatar URL, nested in BindThirdUserReqBean.
 */
package com.sylera.user.entity;

import java.io.Serializable;

public class ThirdAddInfoBean implements Serializable {

	public String nickName;
	public String avatarUrl;
}

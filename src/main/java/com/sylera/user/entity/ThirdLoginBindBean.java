/*
 * Serializable holder of four public strings: two ids, a name and an avatar URL.
 */
package com.sylera.user.entity;

import java.io.Serializable;

public class ThirdLoginBindBean implements Serializable {
	public String openId;
	public String unionId;
	public String weChatName;
	public String weChatAvatarUrl;
}

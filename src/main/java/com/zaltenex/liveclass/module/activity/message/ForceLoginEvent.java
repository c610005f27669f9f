package com.zaltenex.liveclass.module.activity.message;

/**
 * 强制登录事件
 *
 */

public class ForceLoginEvent {
}

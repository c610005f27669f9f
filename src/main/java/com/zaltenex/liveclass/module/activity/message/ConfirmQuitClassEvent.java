package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 确定离开课堂
 *
 */

public class ConfirmQuitClassEvent extends BaseEvent {
}

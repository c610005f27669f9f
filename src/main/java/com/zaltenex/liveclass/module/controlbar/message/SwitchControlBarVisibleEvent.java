package com.zaltenex.liveclass.module.controlbar.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 切换控制区显示状态事件
 */
public class SwitchControlBarVisibleEvent extends BaseEvent {
}

package com.zaltenex.liveclass.module.setting.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 显示设置面板
 */
public class ShowSettingEvent extends BaseEvent {
}

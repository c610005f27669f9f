package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 离开课堂
 *
 */

public class QuitClassEvent extends BaseEvent {
}

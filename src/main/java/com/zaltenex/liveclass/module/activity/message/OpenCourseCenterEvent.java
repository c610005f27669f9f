package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 打开课程中心
 *
 */

public class OpenCourseCenterEvent extends BaseEvent {
}

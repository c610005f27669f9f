/*
 * Field-less bus event whose type alone is the message.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SwitchCameraEvent extends BaseEvent {
}

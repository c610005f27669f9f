/*
 * Field-less bus event that CameraControlView posts when the camera prompt is confirmed.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowPreviewEvent extends BaseEvent {
}

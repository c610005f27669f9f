/*
 * Marker event on RxBus that asks for the courseware download dialog.
 */
package com.zaltenex.liveclass.component.courseware.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class DownloadCoursewareEvent extends BaseEvent {

}

/*
 * RxBus event carrying the new courseware download visibility, built by CoursewareComponent only
 * when that visibility changes.
 */
package com.zaltenex.liveclass.component.courseware.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnCoursewareDownloadVisibleChangedEvent extends BaseEvent {

  boolean visible;

  public OnCoursewareDownloadVisibleChangedEvent(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }
}

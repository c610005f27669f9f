/*
 * Immutable carrier for the new teacher info visibility, posted only when it flips.
 */
package com.zaltenex.liveclass.component.teacherinfo.event;

public class TeacherInfoVisibleChangedEvent {

  private boolean visible;

  public TeacherInfoVisibleChangedEvent(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

}

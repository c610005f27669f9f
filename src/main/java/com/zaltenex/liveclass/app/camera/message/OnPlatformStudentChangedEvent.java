/*
 * Carries platform student ids; StudentCameraPresenter uses only the first, and treats null, empty
 * or a lesson-mode match as no camera.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

public class OnPlatformStudentChangedEvent extends BaseEvent {

    private List<Integer> studentIds;

    public OnPlatformStudentChangedEvent(List<Integer> studentIds) {
        this.studentIds = studentIds;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }
}

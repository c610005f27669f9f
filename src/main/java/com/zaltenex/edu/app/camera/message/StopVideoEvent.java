/*
 * The stop counterpart of ShowVideoEvent, with the same single isTeacher flag.
 */
package com.zaltenex.edu.app.camera.message;

/**
 * A camera video stopped; isTeacher tells the teacher's camera from a student's.
 */
public class StopVideoEvent {
    public boolean isTeacher = false;

    public StopVideoEvent(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }
}

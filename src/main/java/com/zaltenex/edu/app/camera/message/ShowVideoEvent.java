package com.zaltenex.edu.app.camera.message;

/**
 * A camera video started showing; isTeacher tells the teacher's camera from a student's.
 */
public class ShowVideoEvent {
    /**
     * Set once by the constructor, yet still a public field that can be written afterwards.
     */
    public boolean isTeacher = false;

    public ShowVideoEvent(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }
}

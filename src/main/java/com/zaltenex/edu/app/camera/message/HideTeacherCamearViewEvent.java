package com.zaltenex.edu.app.camera.message;

/**
 * Asks the teacher's camera view to hide (the whiteboard posts it when it takes the screen).
 */
public class HideTeacherCamearViewEvent {
}

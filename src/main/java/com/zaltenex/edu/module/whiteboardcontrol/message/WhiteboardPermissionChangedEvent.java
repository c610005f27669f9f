/*
 * Immutable carrier of a whiteboard edit permission change, with both values fixed at
 * construction.
 */
package com.zaltenex.edu.module.whiteboardcontrol.message;

/**
 * The whiteboard's edit permission changed: the presenter (teacher) id that holds the board and
 * whether the student may edit (enableEdit, 0 for no).
 */
public class WhiteboardPermissionChangedEvent {
    private final int presenterId;
    /**
     * Stored as an int, not a boolean; this class does no conversion, so receivers compare it
     * against 0 themselves.
     */
    private final int enableEdit;

    public WhiteboardPermissionChangedEvent(int presenterId, int enableEdit) {
        this.presenterId = presenterId;
        this.enableEdit = enableEdit;
    }

    public int getPresenterId() {
        return presenterId;
    }

    public int getEnableEdit() {
        return enableEdit;
    }
}

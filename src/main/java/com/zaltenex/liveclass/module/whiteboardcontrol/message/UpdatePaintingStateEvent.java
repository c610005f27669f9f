/*
 * Message carrying a PaintingState to apply, set at construction and read back through its getter;
 * unlike the permission and slot messages it does not extend BaseEvent.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;

/**
 * Message: 更新画笔状态
 *
 */

public class UpdatePaintingStateEvent {
    PaintingState paintingState;

    public UpdatePaintingStateEvent(PaintingState paintingState) {
        this.paintingState = paintingState;
    }

    public PaintingState getPaintingState() {
        return paintingState;
    }
}

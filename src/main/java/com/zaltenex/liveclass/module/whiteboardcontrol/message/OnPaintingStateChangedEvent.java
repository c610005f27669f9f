/*
 * Bus message carrying the painting state that just changed; WhiteboardControlPresenterL forwards
 * it to its view's showPaintingState while a view is attached.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;

/**
 * Message: 画笔状态发生变化
 *
 */

public class OnPaintingStateChangedEvent {
    PaintingState paintingState;

    public OnPaintingStateChangedEvent(PaintingState paintingState) {
        this.paintingState = paintingState;
    }

    public PaintingState getPaintingState() {
        return paintingState;
    }
}

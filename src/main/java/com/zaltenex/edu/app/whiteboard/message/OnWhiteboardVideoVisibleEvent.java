/*
 * Bus message asking to show or hide the video area, with an optional force flag.
 */
package com.zaltenex.edu.app.whiteboard.message;

/**
 * 视频区域显示事件
 */
public class OnWhiteboardVideoVisibleEvent {
    public boolean visible; // 是否显示视频
    public boolean forced; // 是否强制显示

    public OnWhiteboardVideoVisibleEvent(boolean visible, boolean forced) {
        this.visible = visible;
        this.forced = forced;
    }
}

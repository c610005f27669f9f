/*
 * Whiteboard tools. The whiteboard component maps each one to service touch and drawing modes, and
 * None means no usable tool.
 */
package com.zaltenex.liveclass.component.whiteboard.model;

public enum PaintingTool {
    None,
    Erase,
    Ellipse,
    Rectangle,
    Text,
    Brush
}

/*
 * A plain holder for one page's values, read and written as public fields with no accessors or
 * checks.
 */
package com.zaltenex.whiteboard;

/**
 * One page of the whiteboard as WhiteboardService.getFrameInfos reads it from the native side.
 */
public class FrameInfo {
    public String frameId;
    /** A page the student added, which the student may delete. */
    public boolean isMyFrame;
    /** A blank whiteboard page rather than a courseware page. */
    public boolean isBlankFrame;
    public int pageNumber;
    public int type;
    public int state;
    /**
     * This is only a path string; nothing here loads the image.
     */
    public String thumbImagePath;
}

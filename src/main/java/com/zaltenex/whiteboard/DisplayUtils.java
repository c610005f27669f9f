package com.zaltenex.whiteboard;

/**
 * The whiteboard's name for the screen size and dp helpers of ghost's DisplayUtils.
 */
public class DisplayUtils extends com.zaltenex.ghost.utils.DisplayUtils {
}

/*
 * Ordinal positions are sent to the server, so order matters.
 */
package com.zaltenex.liveclass.component.share;

public enum ShareType {
    Wechat,
    Moment,
    Key,
    None
}

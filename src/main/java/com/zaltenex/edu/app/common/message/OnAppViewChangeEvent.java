/*
 * Event object that carries an integer show-or-hide type constant and a separate visibility flag.
 */
package com.zaltenex.edu.app.common.message;

public class OnAppViewChangeEvent {
    public static final int TYPE_SHOW = 0;
    public static final int TYPE_HIDE = 1;

    public boolean visible;
    public int type;

    public OnAppViewChangeEvent(int type, boolean visible) {
        this.visible = visible;
        this.type = type;
    }
}

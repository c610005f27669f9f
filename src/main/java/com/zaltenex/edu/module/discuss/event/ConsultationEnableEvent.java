/*
 * Event object that carries a consultation state change as a type code and an enabled flag.
 */
package com.zaltenex.edu.module.discuss.event;

/**
 * 咨询状态变化事件
 *
 */

public class ConsultationEnableEvent {
    public boolean enabled;
    public int type;

    /**
     * type takes one of these codes; the constructor stores any value unchecked.
     */
    public static final int TYPE_CLOSED = 0;
    public static final int TYPE_OPEN = 1;

    public ConsultationEnableEvent(int type, boolean enabled) {
        this.enabled = enabled;
        this.type = type;
    }
}

/*
 * Carries one ClassState, set at construction and with no setter. It is posted on RxBus and read
 * by ClassStateComponent to update its stored state.
 */
package com.zaltenex.liveclass.component.classstate.message;

import com.zaltenex.liveclass.component.classstate.model.ClassState;

/**
 * @Description 课程状态消息数据载体
 */
public class OnClassStateChangedEvent {
    private ClassState state;

    public OnClassStateChangedEvent(ClassState state) {
        this.state = state;
    }

    public ClassState getState() {
        return state;
    }
}

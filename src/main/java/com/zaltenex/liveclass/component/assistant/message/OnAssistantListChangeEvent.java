/*
 * Event object for a change in the assistant list. The new AssistantList is set once in the
 * constructor and read back through the getter.
 */
package com.zaltenex.liveclass.component.assistant.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.module.assistant.model.AssistantList;

/**
 * 助教列表变化事件
 */
public class OnAssistantListChangeEvent extends BaseEvent {
    private AssistantList assistantList;

    public OnAssistantListChangeEvent(AssistantList assistantList) {
        this.assistantList = assistantList;
    }

    public AssistantList getAssistantList() {
        return assistantList;
    }
}

/*
 * Wraps one AssistantList, set in the constructor and returned by getList as it was passed.
 */
package com.zaltenex.edu.component.assistant.message;

import com.zaltenex.edu.module.assistant.model.AssistantList;

/**
 * The assistants, or their unread flags, changed.
 */
public class OnAssistantListChangeEvent {
    private final AssistantList list;

    public OnAssistantListChangeEvent(AssistantList list) {
        this.list = list;
    }

    public AssistantList getList() {
        return list;
    }
}

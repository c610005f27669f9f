/*
 * Holds one AssistantState, fixed at construction and exposed by a getter. Unlike the other events
 * here, it does not extend BaseEvent.
 */
package com.zaltenex.liveclass.component.assistant.message;

import com.zaltenex.liveclass.module.assistant.model.AssistantState;

public class OnAssistantStateChangeEvent {
    private AssistantState assistantState;

    public OnAssistantStateChangeEvent(AssistantState assistantState) {
        this.assistantState = assistantState;
    }

    public AssistantState getAssistantState() {
        return assistantState;
    }
}

/*
 * BaseEvent carrying the id of a conversation being opened. The long id is set at construction and
 * returned unchanged.
 */
package com.zaltenex.liveclass.component.assistant.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnConversationOpenEvent extends BaseEvent {
    private long conversationId;

    public OnConversationOpenEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }
}

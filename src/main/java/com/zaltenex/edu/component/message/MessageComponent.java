/*
 * Subscribes itself to the EventBus from onInit until onUninit, so ReSendMessageEvent reaches it
 * on the main thread. It forwards each one to the IM MessageService as a resend of that message
 * within its conversation.
 */
package com.zaltenex.edu.component.message;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.message.message.ReSendMessageEvent;
import com.zaltenex.im.MessageService;

import de.greenrobot.event.EventBus;

public class MessageComponent extends BaseComponent {

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUninit() {
        EventBus.getDefault().unregister(this);

    }

    @Override
    public ComponentType getType() {
        return ComponentType.Message;
    }

    public void onEventMainThread(ReSendMessageEvent event) {
        MessageService messageService = (MessageService) getService(ServiceType.IM);
        // When no IM service is available, the resend request is dropped without notice.
        if (messageService != null) {
            messageService.resendMessage(event.getType(), event.getMessageId(), event.getConversationId());
        }
    }
}

/*
 * Mirrors the IM service's assistant data into two objects. AssistantState holds service state,
 * enabled, ready and visible. AssistantList holds users with their unread counts.
 * OnAssistantStateChangeEvent or OnAssistantListChangeEvent is posted only when a setter reports a
 * change. A users change replaces the list, customer-service messages refresh the unread counts,
 * and opening a conversation removes that id from the list. Visibility follows whether the list
 * holds any flagged user.
 */
package com.zaltenex.liveclass.component.assistant;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantListChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnConversationOpenEvent;
import com.zaltenex.liveclass.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 助教组件，负责助教相关的逻辑
 */
public class AssistantComponent extends BaseComponent {
    private MessageService messageService;
    private IMListener imListener;

    /**
     * These same instances are changed in place and posted in every event, so receivers get the
     * live objects.
     */
    private AssistantState assistantState = new AssistantState();
    private AssistantList assistantList = new AssistantList();

    @Override public ComponentType getType() {
        return ComponentType.Assistant;
    }

    @Override protected void onAttached() {
        this.messageService = (MessageService) getService(ServiceType.IM);
        this.imListener = new IMListenerImpl() {
            @Override public void onServiceStateChanged(ServiceState state) {
                if (assistantState.setServiceState(state)) {
                    RxBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                }
            }

            @Override
            public void onMessagesReceived(MessageType type, long from, List<Message> messages) {
                // Only customer-service messages touch unread counts; other message types are
                // ignored.
                if (type == MessageType.CUSTOMER_SERVICE) {
                    refreshUnreadMessages();
                }
            }

            @Override public void onEnabledChanged(boolean enabled) {
                if (assistantState.setEnabled(enabled)) {
                    RxBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                }
            }

            @Override public void onUsersChanged(List<User> users) {
                boolean needNotify = false;
                // The setter sits left of ||, so both setReady and setVisible always run even
                // after one reports a change, and one event covers both.
                needNotify = assistantState.setReady(messageService.isAssistantEnable()) || needNotify;
                needNotify = assistantState.setVisible(containsAssistant(users)) || needNotify;
                if (needNotify) {
                    RxBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                }

                // needNotify is reset by replaceUsers, so the list event depends only on the list
                // changes that follow.
                needNotify = assistantList.replaceUsers(users);
                needNotify = assistantList.updateStates(messageService.getDetailUnreadMessageCount()) || needNotify;
                if (needNotify) {
                    RxBus.getDefault().post(new OnAssistantListChangeEvent(assistantList));
                }
            }
        };
        this.messageService.addListener(imListener);

        RxBus.getDefault().toObservable(OnConversationOpenEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnConversationOpenEvent>() {
                    @Override public void call(OnConversationOpenEvent event) {
                        onConversationOpened(event.getConversationId());
                    }
                });
    }

    @Override protected void onDestroy() {
        this.messageService.removeListener(imListener);
    }

    public AssistantState getAssistantState() {
        return assistantState;
    }

    public AssistantList getAssistantList() {
        return assistantList;
    }

    private void refreshUnreadMessages() {
        Map<Long, Integer> countMap = this.messageService.getDetailUnreadMessageCount();
        // When the counts change, visibility is recomputed from the list's users first, so a state
        // event can be posted before the list event.
        if (assistantList.updateStates(countMap)) {
            refreshAssistantState();
            RxBus.getDefault().post(new OnAssistantListChangeEvent(this.assistantList));
        }
    }

    private void onConversationOpened(long conversationId) {
        // Nothing is posted when no entry matches the conversation id.
        if (this.assistantList.removeAssistant(conversationId)) {
            refreshAssistantState();
            RxBus.getDefault().post(new OnAssistantListChangeEvent(this.assistantList));
        }
    }

    private void refreshAssistantState() {
        if (this.assistantState.setVisible(containsAssistant(this.assistantList.getUsers()))) {
            RxBus.getDefault().post(new OnAssistantStateChangeEvent(this.assistantState));
        }
    }

    /**
     * Stops at the first flagged user; an empty list gives false.
     */
    private boolean containsAssistant(List<User> users) {
        boolean containsAssistant = false;
        for (User user : users) {
            if (user.isFlagged()) {
                containsAssistant = true;
                break;
            }
        }

        return containsAssistant;
    }
}

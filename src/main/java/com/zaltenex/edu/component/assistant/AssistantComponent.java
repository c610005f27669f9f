package com.zaltenex.edu.component.assistant;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.assistant.message.OnAssistantListChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnConversationOpenEvent;
import com.zaltenex.edu.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Tracks assistant state and list for the IM service and posts change events only when the models
 * report an actual change.
 */
public class AssistantComponent extends BaseComponent {

    private AssistantState assistantState = new AssistantState();
    private AssistantList assistantList = new AssistantList();

    private MessageService messageService;
    private IMListener imListener;

    private boolean containsAssistant(List<User> users) {
        for (User user : users) {
            if (user.isFlagged()) {
                return true;
            }
        }
        return false;
    }

    private void refreshState() {
        // The flagged state is recomputed from the whole user list each time, so it clears once no
        // assistant is flagged.
        boolean changed = assistantState.setVisible(containsAssistant(assistantList.getUsers()));
        if (changed) {
            EventBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
        }
    }

    private void refreshAssistants() {
        Map<Long, Integer> unreadMsgCountMap = messageService.getDetailUnreadMessageCount();
        boolean changed = assistantList.updateUserStatuses(unreadMsgCountMap);
        if (changed) {
            refreshState();
            EventBus.getDefault().post(new OnAssistantListChangeEvent(assistantList));
        }
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Assistant;
    }

    /**
     * Opening a conversation resets that user's status; the state is refreshed first so listeners
     * of the list event see a consistent state.
     */
    public void onEventMainThread(OnConversationOpenEvent event) {
        onConversationOpened(event.getConversationId());
    }

    private void onConversationOpened(long userId) {
        boolean changed = assistantList.resetUserStatus(userId);
        if (changed) {
            refreshState();
            // 重置过助教状态，需要更新助教列表
            EventBus.getDefault().post(new OnAssistantListChangeEvent(assistantList));
        }
    }

    @Override
    protected void onInit() {
        messageService = (MessageService) getService(ServiceType.IM);
        imListener = new IMListenerImpl() {
            @Override
            public void onServiceStateChanged(ServiceState state) {
                if (assistantState.setServiceState(state)) {
                    EventBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                }
            }

            public void onNetworkState(int networkType) {
                CLog.logInfo("AssistantComponent", networkType + ",,," );
                // A network type of 0 is treated as a service failure and any other type as
                // success, overriding the last state reported by onStateChange.
                if (networkType == 0) {
                    if(assistantState.setServiceState(ServiceState.FAIL)){
                        EventBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                    }
                } else {
                    if (assistantState.setServiceState(ServiceState.SUCCESS)){
                        EventBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                    }
                }
            }

            @Override
            public void onMessagesReceived(MessageType msgType, long senderId, List<Message> newMessages) {
                // Only customer-service messages affect unread counts per assistant, so other
                // message types do not trigger a refresh.
                if (msgType == MessageType.CUSTOMER_SERVICE) {
                    refreshAssistants();
                }
            }

            @Override
            public void onUsersChanged(List<User> assistantList) {
                boolean changed = AssistantComponent.this.assistantState.setReady(messageService.isAssistantEnable());
                if(changed){
                    EventBus.getDefault().post(new OnAssistantStateChangeEvent(AssistantComponent.this.assistantState));
                }
                // setUsers runs before the unread counts are applied so the statuses attach to the
                // new user list; the two results are combined so either change publishes the list.
                boolean listChanged = AssistantComponent.this.assistantList.setUsers(assistantList);
                changed = AssistantComponent.this.assistantList.updateUserStatuses(AssistantComponent.this.messageService.getDetailUnreadMessageCount())
                        || listChanged;
                if (changed) {
                    AssistantComponent.this.refreshState();
                    EventBus.getDefault().post(new OnAssistantListChangeEvent(AssistantComponent.this.assistantList));
                }
            }

            @Override
            public void onEnabledChanged(boolean flag) {
                if (assistantState.setEnabled(flag)) {
                    EventBus.getDefault().post(new OnAssistantStateChangeEvent(assistantState));
                }
            }
        };
        messageService.addListener(imListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUninit() {
        messageService.removeListener(imListener);
        EventBus.getDefault().unregister(this);
    }

    public AssistantList getAssistantList() {
        return assistantList;
    }

    public AssistantState getAssistantState() {
        return assistantState;
    }
}

/*
 * Drives the portrait consultation chat page. It relays conversation updates to the view, opens or
 * closes a conversation with an assistant as the portrait page changes, sends typed text, and
 * compresses and then sends picked pictures. The constructor registers a conversation listener
 * that destroy removes, so destroy must run for the callbacks to stop. The view reference is set
 * by attachView and cleared by detachView, and every call into the view is guarded by a null
 * check, because events and listener callbacks can arrive while no view is attached.
 */
package com.zaltenex.edu.module.consultation.view;

import android.content.Context;
import android.widget.Toast;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.edu.component.assistant.message.OnAssistantListChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnConversationOpenEvent;
import com.zaltenex.edu.component.conversation.ConversationComponent;
import com.zaltenex.edu.component.conversation.ConversationListener;
import com.zaltenex.edu.component.conversation.ConversationListenerImpl;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.liveclass.module.consultation.message.OnPictureSelectedEvent;
import com.zaltenex.edu.module.consultation.utils.Compressor;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConsultationPresenter extends EventPresenter implements ConsultationContract.Presenter {
    /**
     * Draft text of the input box. It is replayed to the view on attach and after each text-input
     * close, and it is not cleared by detachView.
     */
    private String inputMessage = "";

    private Context context;
    private EduLauncher launcher;
    private AssistantComponent assistantComponent;
    private ViewStateComponent viewStateComponent;
    private ConversationComponent conversationComponent;
    private ConsultationContract.View view;

    private ConversationListener conversationListener;

    public ConsultationPresenter(Context context,
                                 EduLauncher launcher,
                                 AssistantComponent assistantComponent,
                                 ConversationComponent conversationComponent,
                                 ViewStateComponent viewStateComponent) {
        this.context = context;
        this.launcher = launcher;
        this.assistantComponent = assistantComponent;
        this.viewStateComponent = viewStateComponent;
        this.conversationComponent = conversationComponent;

        conversationListener = new ConversationListenerImpl() {
            @Override
            public void onMessageStatusChange(Message message) {
                if (view != null) {
                    view.updateStatus(message);
                }
            }

            @Override
            public void onMessageRecallChange(Message message) {
                if (view != null) {
                    view.updateRecall(message);
                }
            }

            @Override
            public void onMessageLoadProgress(Message message, long loadedBytes, long totalBytes) {
                if (view != null) {
                    view.updateProgress(message, loadedBytes, totalBytes);
                }
            }

            @Override
            public void onNewMessages(List<Message> messages) {
                if (view != null) {
                    view.addNewMessages(messages);
                }
            }

            @Override
            public void onForceSwitchConversation(long switchToAssistantUid) {
                // A forced switch is applied only while the consultation page is the current
                // portrait page; otherwise it is dropped.
                if (view != null
                        && viewStateComponent.getPortraitPage() == PortraitPage.Consultation) {
                    openConversation(switchToAssistantUid);
                }
            }

            // Success calls finishQueryMessages before addOldMessages, while failure calls
            // finishQueryMessages alone.
            @Override
            public void onQueryMessagesSuccess(List<Message> messages) {
                if (view != null) {
                    view.finishQueryMessages();
                    view.addOldMessages(messages);
                }
            }

            @Override
            public void onQueryMessagesFail() {
                if (view != null) {
                    view.finishQueryMessages();
                }
            }
        };
        this.conversationComponent.addListener(conversationListener);
    }

    @Override
    public void closeConversation() {
        // Skipped while assistants are disabled, so a conversation opened earlier stays open if
        // the state later turns disabled.
        if (this.assistantComponent.getAssistantState().isEnabled()) {
            this.conversationComponent.closeConversation();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        this.context = null;
        // Removes the listener added in the constructor; without this, the conversation component
        // keeps calling into this presenter.
        this.conversationComponent.removeListener(conversationListener);
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public List<User> getAssistantList() {
        return this.assistantComponent.getAssistantList().getUsers();
    }

    /**
     * Like the other onEventMainThread methods, this is named for greenrobot EventBus delivery on
     * the main thread.
     */
    public void onEventMainThread(OnPortraitPageChangedEvent event) {
        applyPortraitPage(event.getPortraitPage());
    }

    @Override
    public void openConversation(long assistantUid) {
        // While assistants are disabled, nothing happens: no view update and no
        // OnConversationOpenEvent.
        if (!this.assistantComponent.getAssistantState().isEnabled()) {
            return;
        }

        // 0 means no assistant was chosen, so a random one is requested; a second 0 means none is
        // available.
        if (assistantUid == 0L) {
            assistantUid = this.conversationComponent.getRandomAssistantUid();
        }
        // 小助手列表为空时直接关闭会话模块
        if (assistantUid == 0L) {
            closeConversation();
            return;
        }

        User assistantInfo = this.conversationComponent.getUserInfo(assistantUid);
        // 小助手列表没有当前小助手的信息时直接关闭会话模块
        if (assistantInfo == null) {
            closeConversation();
            return;
        }

        // A null result is treated as no unread messages, so the view always receives a list.
        List<Message> unreadMessages = this.conversationComponent.openConversation(assistantUid);
        if (unreadMessages == null) {
            unreadMessages = new ArrayList<Message>();
        }

        if (this.view != null) {
            this.view.openConversation(launcher.getAppUid(), assistantInfo.getNickname(), unreadMessages);
        }

        // Posted even when no view is attached, once the component has opened the conversation.
        EventBus.getDefault().post(new OnConversationOpenEvent(assistantUid));
    }

    @Override
    public void queryMessages() {
        this.conversationComponent.queryMessages();
    }

    @Override
    public void attachView(ConsultationContract.View view) {
        this.view = view;

        // Pushes the saved draft, the current assistant state and the current portrait page, in
        // that order; the last step opens or closes a conversation, so attaching while on the
        // consultation page opens one.
        refreshInputMessage();
        applyAssistantState(this.assistantComponent.getAssistantState());
        applyPortraitPage(this.viewStateComponent.getPortraitPage());
    }

    public void onEventMainThread(OnTextInputCloseEvent event) {
        if (event.getPage() != PortraitPage.Consultation) {
            return;
        }

        // The closing text is kept as the draft whatever the reason. It is cleared only for a
        // Confirm close where sendMessage returns true, so a failed send leaves the text in the
        // box.
        inputMessage = event.getText();
        if (event.getReason() == OnTextInputCloseEvent.Reason.Confirm) {
            if (this.conversationComponent.sendMessage(event.getText())) {
                inputMessage = "";
            }
        }
        refreshInputMessage();
    }

    private void refreshInputMessage() {
        if (this.view != null) {
            this.view.setInputMessage(inputMessage);
        }
    }

    /**
     * Without a view nothing happens, not even closing; attachView applies the current page later.
     */
    private void applyPortraitPage(PortraitPage page) {
        if (this.view != null) {
            if (page == PortraitPage.Consultation) {
                this.view.showView();
                openConversation(0L);
            } else {
                this.view.hideView();
                closeConversation();
            }
        }
    }

    public void onEventMainThread(OnPictureSelectedEvent event) {
        if (event.getPage() != PortraitPage.Consultation) {
            return;
        }

        // Paths are compressed first, and each path in the finished list is then sent in list
        // order.
        compressPictures(event.isHighQuality(), event.getPaths());
    }

    public void onEventMainThread(OnAssistantStateChangeEvent event) {
        applyAssistantState(event.getAssistantState());
    }

    public void onEventMainThread(OnAssistantListChangeEvent event) {
        applyAssistantList(event.getList());
    }

    private void applyAssistantState(AssistantState assistantState) {
        if (this.view != null) {
            this.view.setAssistantState(assistantState);
        }
    }

    private void applyAssistantList(AssistantList assistantList) {
        if (this.view != null) {
            this.view.setAssistantList(assistantList);
        }
    }

    private void compressPictures(boolean hd, List<String> pictures) {
        Compressor.compress(context, hd, pictures, new Compressor.Callback() {
            @Override
            public void onFinish(List<String> compressed) {
                for (String file : compressed) {
                    conversationComponent.sendImage(file);
                }
            }

            @Override
            public void onError(String title, String message) {
                // Only the title is shown to the user; the error message goes to the debug log.
                Toast.makeText(App.getContext(), title, Toast.LENGTH_SHORT).show();
                CLog.debug("ConsultationPresenter", "compress image fail: " + message);
            }
        });
    }
}

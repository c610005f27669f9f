/*
 * Connects the room chat component and the suite service to a DiscussContract.View. Listeners
 * registered in the constructor feed incoming messages, status and recall changes into a
 * DiscussMessageList and forward them to the view only when one is attached and the list reports
 * the message as visible. The message list, draft input text and pinned top message live here, so
 * attachView can rebuild a newly created view from them. detachView leaves that state intact, and
 * destroy unregisters both listeners.
 */
package com.zaltenex.edu.module.discuss.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.chat.RoomChatListener;
import com.zaltenex.edu.component.chat.RoomChatListenerImpl;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.discuss.model.DiscussMessageList;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.im.message.Message;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.model.TopMsgBean;
import com.google.gson.Gson;

import java.util.List;

public class DiscussPresenter extends EventPresenter implements DiscussContract.Presenter {

    private EduLauncher launcher;
    private ViewStateComponent viewStateComponent;
    private RoomChatComponent roomChatComponent;
    private SuiteService suiteService;

    private DiscussMessageList messageList;
    private String inputMessage;
    private DiscussContract.View view;
    private RoomChatListener roomChatListener;
    private SuiteListenerImpl suiteListener;
    private String topMsgNickname = "";
    private String topMsgContent = "";

    public DiscussPresenter(EduLauncher launcher, RoomChatComponent roomChatComponent,
                            ViewStateComponent viewStateComponent, SuiteService suiteService) {
        this.launcher = launcher;
        this.viewStateComponent = viewStateComponent;
        this.roomChatComponent = roomChatComponent;
        this.suiteService = suiteService;
        roomChatComponent.addListener(roomChatListener = new RoomChatListenerImpl() {
            @Override
            public void onMessageStatusChange(Message msg) {
                // The view is told only when updateMessageStatus returns true, so hidden messages
                // are not refreshed on screen.
                if (messageList.updateMessageStatus(msg)) {
                    if (view != null) {
                        view.updateMessageStatus(msg);
                    }
                }
            }

            @Override
            public void onMessageRecallChange(Message msg) {
                if (messageList.updateMessageRecall(msg)) {
                    if (view != null) {
                        view.updateMessageRecall(msg);
                    }
                }
            }

            @Override
            public void onNewMessages(List<Message> newMessages) {
                // The view receives only the part of the batch that is visible in the current
                // mode, while the list stores all of it.
                List<Message> messages = messageList.addNewMessages(newMessages);
                if (view != null) {
                    view.addNewMessages(messages);
                }
            }
        });
        messageList = new DiscussMessageList(launcher.getAppUid());
        this.suiteService.addListener(suiteListener = new SuiteListenerImpl() {
            @Override
            public void onTopPublicMsgNoticeChanged(String contentStr) {
                // Non-empty content is parsed as JSON into a TopMsgBean; empty content clears both
                // fields, which makes the view hide the banner.
                if (!StringUtils.isEmpty(contentStr)) {
                    Gson gson = new Gson();
                    TopMsgBean bean = gson.fromJson(contentStr, TopMsgBean.class);
                    topMsgNickname = bean.getNickname();
                    topMsgContent = bean.getContent();
                } else {
                    topMsgNickname = "";
                    topMsgContent = "";
                }
                if (view != null) {
                    // The parsed values are kept in fields so that a view attached later still
                    // gets the current top message.
                    view.showTopMsg(topMsgNickname, topMsgContent);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops the components from calling back into this presenter once it is
        // destroyed.
        roomChatComponent.removeListener(roomChatListener);
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        roomChatListener = null;
    }

    @Override
    public void detachView() {
        // After this, listener callbacks still update the message list and top message but skip
        // all view calls.
        this.view = null;
    }

    public void onEventMainThread(OnPortraitPageChangedEvent event) {
        // Shows the view only when the portrait page switches to Discuss and hides it for any
        // other page.
        updatePortraitVisibility(event.getPortraitPage());
    }

    @Override
    public void setOnlyTeacher(boolean onlyTeacher) {
        // Only an actual mode change rebuilds the screen: it clears the view and re-adds the whole
        // list that is now visible.
        if (messageList.setOnlyTeacher(onlyTeacher)) {
            view.removeAllMessages();
            view.addNewMessages(messageList.getVisibleMessages());
        }
    }

    public void onEventMainThread(OnTextInputCloseEvent event) {
        // Text input closes from other portrait pages are ignored.
        if (event.getPage() != PortraitPage.Discuss) {
            return;
        }

        // The typed text is kept as the draft whether the input was confirmed or cancelled; it is
        // cleared only when a confirmed send returns true.
        inputMessage = event.getText();
        if (event.getReason() == OnTextInputCloseEvent.Reason.Confirm) {
            if (roomChatComponent.sendMessage(event.getText())) {
                inputMessage = "";
            }
        }
        refreshInputMessage();
    }

    @Override
    public void attachView(DiscussContract.View view) {
        this.view = view;
        // Restores the view in order: mode checkbox, draft, own uid, then a full replace of the
        // message list so re-attaching does not duplicate messages, then visibility and the top
        // message.
        view.setOnlyTeacher(messageList.getOnlyTeacher());
        refreshInputMessage();
        this.view.setMyUid(launcher.getAppUid());
        this.view.removeAllMessages();
        this.view.addNewMessages(messageList.getVisibleMessages());
        updatePortraitVisibility(viewStateComponent.getPortraitPage());
        if (null != this.view) {
            this.view.showTopMsg(topMsgNickname, topMsgContent);
        }
    }

    private void refreshInputMessage() {
        // A null draft is normalised to an empty string before it is shown.
        if (inputMessage == null) {
            inputMessage = "";
        }
        if (this.view != null) {
            this.view.setInputMessage(inputMessage);
        }
    }

    private void updatePortraitVisibility(PortraitPage page) {
        if (view != null) {
            if (page == PortraitPage.Discuss) {
                view.showView();
            } else {
                view.hideView();
            }
        }
    }
}

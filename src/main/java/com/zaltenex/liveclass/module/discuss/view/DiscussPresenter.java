/*
 * Drives the discussion panel from three inputs: room chat callbacks, page-change events and
 * text-input close events. Chat messages pass through DiscussMessageList, which stores them and
 * decides which ones to forward under the teacher-only filter. All state lives in the presenter,
 * not the view, so attachView replays it in full to a new fragment and detachView only drops the
 * reference. Callbacks that arrive in between update the model and skip the view. destroy removes
 * the chat listener, and both RxBus subscriptions end through takeUntil when getObservable()
 * emits.
 */
package com.zaltenex.liveclass.module.discuss.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.message.Message;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.chat.RoomChatComponent;
import com.zaltenex.liveclass.component.chat.RoomChatListener;
import com.zaltenex.liveclass.component.chat.RoomChatListenerImpl;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.discuss.model.DiscussMessageList;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DiscussPresenter extends RxPresenter implements DiscussContract.Presenter {
    private LiveClassLauncher launcher;

    private DiscussContract.View view;

    private RoomChatComponent chatComponent;
    private RoomChatListener chatListener;
    private ViewStateComponent viewStateComponent;

    private DiscussMessageList messageList;
    private String inputText;

    public DiscussPresenter(LiveClassLauncher launcher, RoomChatComponent chatComponent, ViewStateComponent viewStateComponent) {
        super();

        this.launcher = launcher;
        this.viewStateComponent = viewStateComponent;
        this.chatComponent = chatComponent;

        // Add chat listener
        chatListener = new RoomChatListenerImpl() {
            @Override
            public void onMessageReceived(Message msg) {
                if (messageList.updateContent(msg)) {
                    if (view != null) {
                        view.addMessage(msg);
                    }
                }
            }

            @Override
            public void onMessageUpdated(Message msg) {
                if (messageList.updateExtra(msg)) {
                    if (view != null) {
                        view.updateMessage(msg);
                    }
                }
            }

            @Override
            public void onMessagesReceived(List<Message> msgs) {
                // The model returns the subset visible under the current filter, or the whole
                // batch when the filter is off.
                List<Message> availableMessages = messageList.addMessages(msgs);
                if (view != null) {
                    view.addMessages(availableMessages);
                }
            }
        };
        this.chatComponent.addRoomChatListener(chatListener);

        // Portrait page changed event
        RxBus.getDefault()
                .toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onEvent((OnPortraitPageChangedEvent) o);
                    }

                    public void onEvent(OnPortraitPageChangedEvent event) {
                        onPortraitPageChanged(event.getPortraitPage());
                    }
                });

        // Text input close from discuss input
        RxBus.getDefault()
                .toObservable(OnTextInputCloseEvent.class)
                .takeUntil(getObservable())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isDiscussInput((OnTextInputCloseEvent) o);
                    }

                    public Boolean isDiscussInput(OnTextInputCloseEvent event) {
                        return event.getPage() == PortraitPage.Discuss;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onEvent((OnTextInputCloseEvent) o);
                    }

                    public void onEvent(OnTextInputCloseEvent event) {
                        // The returned text is kept as a draft. It is cleared only after a
                        // confirmed send succeeds, so a cancelled input or a failed send leaves
                        // the text in the input field.
                        inputText = event.getText();
                        if (event.getReason() == OnTextInputCloseEvent.Reason.Confirm) {
                            boolean sent = DiscussPresenter.this.chatComponent.sendMessage(event.getText());
                            if (sent) {
                                inputText = "";
                            }
                        }

                        refreshInputText();
                    }
                });

        // Message list
        messageList = new DiscussMessageList(launcher.getAppUid());
    }

    @Override
    public void attachView(DiscussContract.View v) {
        view = v;
        view.setOnlyTeacher(messageList.isOnlyTeacher());
        refreshInputText();
        view.setMyUid(launcher.getAppUid());
        view.refreshMessages();
        view.addMessages(messageList.getMessages());

        onPortraitPageChanged(viewStateComponent.getPage());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        chatComponent.removeRoomChatListener(chatListener);
    }

    @Override
    public void setOnlyTeacher(boolean onlyTeacher) {
        // Uses view without a null check, so this relies on being called from an attached view,
        // such as through the checkbox listener.
        if (messageList.setOnlyTeacher(onlyTeacher)) {
            // Message list changed
            view.refreshMessages();
            view.addMessages(messageList.getMessages());
        }
    }

    private void refreshInputText() {
        // Turns a null draft into an empty string, so the view always receives text.
        if (inputText == null) {
            inputText = "";
        }

        if (view != null) {
            view.setInputText(inputText);
        }
    }

    private void onPortraitPageChanged(PortraitPage page) {
        if (view != null) {
            if (page == PortraitPage.Discuss) {
                view.showPanel();
            } else {
                view.hidePanel();
            }
        }
    }
}

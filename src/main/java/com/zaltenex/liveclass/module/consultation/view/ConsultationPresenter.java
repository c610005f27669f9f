/*
 * Connects the consultation screen to the conversation and assistant components and to bus events.
 * The constructor registers a conversation listener and several bus subscriptions, each ending
 * once getObservable() emits. All of them forward to the view only while one is attached. Page
 * changes decide whether a conversation is open: entering the Consultation page shows the view and
 * opens one with a random assistant, and leaving it hides the view and closes it. Typed text and
 * picked pictures arrive as bus events and are sent through the conversation component, pictures
 * after compression.
 */
package com.zaltenex.liveclass.module.consultation.view;

import android.content.Context;
import android.widget.Toast;

import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantListChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.assistant.message.OnConversationOpenEvent;
import com.zaltenex.liveclass.component.conversation.ConversationComponent;
import com.zaltenex.liveclass.component.conversation.ConversationListener;
import com.zaltenex.liveclass.component.conversation.ConversationListenerImpl;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.liveclass.module.consultation.message.OnPictureSelectedEvent;
import com.zaltenex.liveclass.module.consultation.utils.Compressor;
import com.zaltenex.liveclass.module.textinput.message.OnTextInputCloseEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConsultationPresenter extends RxPresenter
        implements ConsultationContract.Presenter {
    /**
     * Null between detachView and the next attachView; every path that touches it checks for null
     * first.
     */
    private ConsultationContract.View view;
    private Context context;
    private LiveClassLauncher launcher;
    private AssistantComponent assistantComponent;
    private ViewStateComponent viewStateComponent;
    private ConversationComponent conversationComponent;
    private ConversationListener conversationListener;
    /**
     * Draft text kept across text input sessions and views, and replayed to the view on attach.
     */
    private String inputText = "";

    public ConsultationPresenter(Context context, LiveClassLauncher launcher,
                                 AssistantComponent assistantComponent,
                                 ConversationComponent conversationComponent,
                                 ViewStateComponent viewStateComponent) {
        this.context = context;
        this.launcher = launcher;
        this.assistantComponent = assistantComponent;
        this.viewStateComponent = viewStateComponent;
        this.conversationComponent = conversationComponent;
        // Events from the conversation component are dropped while no view is attached; they are
        // not queued.
        conversationListener = new ConversationListenerImpl() {
            @Override
            public void onMessageReceived(Message message) {
                if (view != null) {
                    view.addMessage(message);
                }
            }

            @Override
            public void onMessageSent(Message message) {
                // Sent messages go to insertMessage, which upserts, while received ones in
                // onMessageReceived are appended.
                if (view != null) {
                    view.insertMessage(message);
                }
            }

            @Override
            public void onMessageProgress(Message message, long current, long total) {
                if (view != null) {
                    view.updateMessage(message, current, total);
                }
            }

            @Override
            public void onError() {
                // An error only ends the refresh spinner; no message is shown.
                if (view != null) {
                    view.stopRefresh();
                }
            }

            @Override
            public void onMessagesQueried(List<Message> messages) {
                if (view != null) {
                    view.stopRefresh();
                    view.addMessages(messages);
                }
            }

            @Override
            public void onMessagesAdded(List<Message> messages) {
                if (view != null) {
                    view.insertMessages(messages);
                }
            }

            @Override
            public void onUserInfoChanged(long uid) {
                // A user info change opens the conversation with that uid, which refreshes the
                // name and messages, but only while the Consultation page is current.
                if (view != null &&
                        ConsultationPresenter.this.viewStateComponent.getPage() == PortraitPage.Consultation) {
                    openConversation(uid);
                }
            }
        };
        this.conversationComponent.addListener(conversationListener);
        // Each subscription here stops once getObservable() emits, and none is unsubscribed in
        // destroy.
        RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(this.getObservable())
                .subscribe(new Action1<OnPortraitPageChangedEvent>() {
                    @Override
                    public void call(OnPortraitPageChangedEvent event) {
                        onPortraitPageChanged(event.getPortraitPage());
                    }
                });
        RxBus.getDefault().toObservable(OnTextInputCloseEvent.class)
                .takeUntil(this.getObservable())
                .filter(new Func1<OnTextInputCloseEvent, Boolean>() {
                    @Override
                    public Boolean call(OnTextInputCloseEvent event) {
                        // Only input closed from the Consultation page is handled, because other
                        // pages share the same event type.
                        return event.getPage() == PortraitPage.Consultation;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnTextInputCloseEvent>() {
                    @Override
                    public void call(OnTextInputCloseEvent event) {
                        // The text is kept as a draft first. It is cleared only when the close was
                        // a Confirm and sendTextMessage reports success, so a cancel or a failed
                        // send leaves the text in the input.
                        inputText = event.getText();
                        if (event.getReason() == OnTextInputCloseEvent.Reason.Confirm &&
                                ConsultationPresenter.this.conversationComponent
                                        .sendTextMessage(event.getText())) {
                            inputText = "";
                        }
                        updateInputText();
                    }
                });
        RxBus.getDefault().toObservable(OnPictureSelectedEvent.class)
                .takeUntil(this.getObservable())
                .filter(new Func1<OnPictureSelectedEvent, Boolean>() {
                    @Override
                    public Boolean call(OnPictureSelectedEvent event) {
                        // Same page filter as for text input; the quality flag picks the
                        // compression limits in Compressor.
                        return event.getPage() == PortraitPage.Consultation;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPictureSelectedEvent>() {
                    @Override
                    public void call(OnPictureSelectedEvent event) {
                        sendPictures(event.isHighQuality(), event.getPaths());
                    }
                });
        RxBus.getDefault().toObservable(OnAssistantStateChangeEvent.class)
                .takeUntil(this.getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAssistantStateChangeEvent>() {
                    @Override
                    public void call(OnAssistantStateChangeEvent event) {
                        updateAssistantState(event.getAssistantState());
                    }
                });
        RxBus.getDefault().toObservable(OnAssistantListChangeEvent.class)
                .takeUntil(this.getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAssistantListChangeEvent>() {
                    @Override
                    public void call(OnAssistantListChangeEvent event) {
                        updateAssistantList(event.getAssistantList());
                    }
                });
    }

    /**
     * Replays current state into a newly attached view: the draft, the assistant state and the
     * page, which opens or closes the conversation. The assistant list is not replayed here; it
     * arrives through OnAssistantListChangeEvent or is fetched by getUserList.
     */
    @Override
    public void attachView(ConsultationContract.View view) {
        this.view = view;
        updateInputText();
        updateAssistantState(assistantComponent.getAssistantState());
        onPortraitPageChanged(viewStateComponent.getPage());
    }

    /**
     * Only drops the view; the conversation listener stays registered until destroy.
     */
    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Removes the conversation listener so the component no longer calls into this presenter.
     */
    @Override
    public void destroy() {
        super.destroy();
        context = null;
        conversationComponent.removeListener(conversationListener);
    }

    @Override
    public List<User> getUserList() {
        return assistantComponent.getAssistantList().getUsers();
    }

    /**
     * Does nothing until the assistant state is ready. A uid of 0 means no choice, so a random
     * assistant is taken. If that is also 0, or no user info exists, the current conversation is
     * closed instead.
     */
    @Override
    public void openConversation(long uid) {
        if (assistantComponent.getAssistantState().isReady()) {
            if (uid == 0) {
                uid = conversationComponent.getRandomAssistantUid();
            }
            if (uid == 0) {
                closeConversation();
                return;
            }
            User user = conversationComponent.getUserInfo(uid);
            if (user == null) {
                closeConversation();
                return;
            }
            // A null history becomes an empty list, which makes the view request a refresh.
            List<Message> messages = conversationComponent.openConversation(uid);
            if (messages == null) {
                messages = new ArrayList<>();
            }
            if (view != null) {
                view.showConversation(launcher.getAppUid(), user.getNickname(), messages);
            }
            // Posted even when no view is attached, so other listeners still learn which uid is
            // open.
            RxBus.getDefault().post(new OnConversationOpenEvent(uid));
        }
    }

    /**
     * Closing is skipped while the assistant state is not ready, matching openConversation.
     */
    public void closeConversation() {
        if (assistantComponent.getAssistantState().isReady()) {
            conversationComponent.closeConversation();
        }
    }

    @Override
    public void refresh() {
        // Results come back through onMessagesQueried, which stops the spinner and prepends the
        // messages, or through onError.
        conversationComponent.queryMessages();
    }

    private void updateInputText() {
        if (view != null) {
            view.setInputText(inputText);
        }
    }

    /**
     * Without a view, page changes are ignored; attachView replays the current page so the state
     * catches up.
     */
    private void onPortraitPageChanged(PortraitPage page) {
        if (view != null) {
            if (page == PortraitPage.Consultation) {
                view.showView();
                openConversation(0);
            } else {
                view.hideView();
                closeConversation();
            }
        }
    }

    private void updateAssistantState(AssistantState state) {
        if (view != null) {
            view.showAssistantState(state);
        }
    }

    private void updateAssistantList(AssistantList assistantList) {
        if (view != null) {
            view.showAssistantList(assistantList);
        }
    }

    private void sendPictures(boolean highQuality, List<String> paths) {
        // Compressor needs a live context for its dialog, and destroy sets context to null.
        Compressor.compress(context, highQuality, paths, new Compressor.Callback() {
            @Override
            public void onSuccess(List<String> files) {
                // Each file is sent as its own message, in the order Compressor returned, which is
                // the selection order minus dropped paths.
                for (String file : files) {
                    conversationComponent.sendImageMessage(file);
                }
            }

            @Override
            public void onFailure(String title, String message) {
                // The toast uses the application context and the Compressor title; the detail
                // message only goes to the log.
                Toast.makeText(App.getContext(), title, Toast.LENGTH_SHORT).show();
                CLog.error("ConsultationPresenter", "compress image fail: " + message);
            }
        });
    }
}

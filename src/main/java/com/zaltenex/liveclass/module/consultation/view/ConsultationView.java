/*
 * Renders the consultation screen as a Fragment. It has a message list with pull-to-refresh, a
 * status banner for the service connection, an input bar, a name header that opens a user picker
 * popup, and a mask that closes the picker. User actions go either to the presenter or out as bus
 * events, and the presenter drives the screen through the contract callbacks. setPresenter,
 * setRequestManager and setMaskView must all run before the view is created or the picker is
 * hidden, since those paths use the fields without null checks.
 */
package com.zaltenex.liveclass.module.consultation.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.ListUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.message.message.ReLoginIMEvent;
import com.zaltenex.liveclass.component.message.widget.MessageListView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.liveclass.module.consultation.widget.UserListPopup;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;

import java.util.Collections;
import java.util.List;

public class ConsultationView extends Fragment implements ConsultationContract.View {
    private ConsultationContract.Presenter presenter;
    private MessageListView messageListView;
    private SwipeRefreshLayout refreshLayout;
    private View statusLayout;
    private ImageView statusIcon;
    private TextView statusMessage;
    private View inputLayout;
    private View userListAnchor;
    private View nameLayout;
    private View maskView;
    private TextView consultationName;
    private View arrow;
    private View redDot;
    private TextView inputMsg;
    private TextView reloginButton;
    private UserListPopup userListPopup;
    /**
     * Passed to MessageListView.init in onCreateView, so it must be set beforehand.
     */
    private RequestManager requestManager;

    public void setPresenter(ConsultationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        // Detaches from the presenter so its listener stops reaching this view, then closes the
        // picker.
        presenter.detachView();
        hideUserList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lc_p_fragment_consultation, container, false);
        messageListView = (MessageListView) root.findViewById(R.id.lc_p_consultation_recyclerview);
        messageListView.init(requestManager, true, true);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.lc_p_consultation_status_swipe);
        // The spinner's start and end offsets are 50 and 200 pixels, with scaling on.
        refreshLayout.setProgressViewOffset(true, 50, 200);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling asks the presenter for messages, which arrive via addMessages, followed
                // by stopRefresh.
                presenter.refresh();
            }
        });
        statusLayout = root.findViewById(R.id.lc_p_consultation_status_layout);
        statusIcon = (ImageView) root.findViewById(R.id.lc_p_consultation_status_icon);
        statusMessage = (TextView) root.findViewById(R.id.lc_p_consultation_status_message);
        userListAnchor = root.findViewById(R.id.lc_p_consultation_user_list_anchor);
        nameLayout = root.findViewById(R.id.lc_p_consultation_name_layout);
        // Clickability is later set from the assistant state's enabled flag in showAssistantState.
        nameLayout.setClickable(true);
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUserList();
            }
        });
        consultationName = (TextView) root.findViewById(R.id.lc_p_consultation_consultation_name);
        arrow = root.findViewById(R.id.lc_p_consultation_arrow);
        redDot = root.findViewById(R.id.lc_p_consultation_red_dot);
        redDot.setVisibility(View.INVISIBLE);
        inputLayout = root.findViewById(R.id.lc_p_consultation_input_layout);
        inputMsg = (TextView) root.findViewById(R.id.lc_p_consultation_input_msg);
        inputMsg.setClickable(true);
        inputMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is sent along so the input screen opens with the draft. The
                // result returns to the presenter as OnTextInputCloseEvent.
                RxBus.getDefault().post(new OpenPortraitTextInputEvent(PortraitPage.Consultation, inputMsg.getText().toString()));
            }
        });
        reloginButton = (TextView) root.findViewById(R.id.lc_p_consultation_relogin);
        reloginButton.setClickable(true);
        reloginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new ReLoginIMEvent());
            }
        });

        View plus = root.findViewById(R.id.lc_p_consultation_plus);
        plus.setClickable(true);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button only toggles the control bar through the bus.
                RxBus.getDefault().post(new SwitchControlBarVisibleEvent());
            }
        });
        // The reset comes before attachView, so input and refresh stay disabled until
        // showConversation enables them.
        resetConversation();
        presenter.attachView(this);
        return root;
    }

    public void setMaskView(View maskView) {
        this.maskView = maskView;
        // Tapping the mask closes the picker. showUserList makes the mask clickable, and
        // hideUserList turns that off again.
        this.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUserList();
            }
        });
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void showView() {
        // The visibility checks avoid committing a transaction when nothing would change.
        // commitAllowingStateLoss lets the change go through even after state is saved.
        if (!isVisible()) {
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.show(this);
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    public void hideView() {
        if (!isHidden()) {
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.hide(this);
            trans.commitAllowingStateLoss();
        }
        // The picker is closed even if the fragment was already hidden.
        hideUserList();
    }

    @Override
    public void setInputText(String text) {
        inputMsg.setText(text);
    }

    @Override
    public void showAssistantState(AssistantState assistantState) {
        // SUCCESS shows the input bar. FAIL and LOADING hide it and show the status banner with a
        // relogin button, which is enabled only on FAIL. Any other state leaves these views as
        // they were.
        ServiceState serviceState = assistantState.getServiceState();
        if (serviceState == ServiceState.SUCCESS) {
            hideStatus();
            inputLayout.setVisibility(View.VISIBLE);
            reloginButton.setVisibility(View.GONE);
        } else if (serviceState == ServiceState.FAIL) {
            showStatus("连接服务失败", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginButton.setVisibility(View.VISIBLE);
            reloginButton.setText("重新连接");
            reloginButton.setEnabled(true);
        } else if (serviceState == ServiceState.LOADING) {
            showStatus("连接中...", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginButton.setVisibility(View.VISIBLE);
            reloginButton.setText("连接中");
            reloginButton.setEnabled(false);
        }
        // Independent of the service state, the enabled flag controls the arrow and whether the
        // name header opens the picker. A state that is not ready or not enabled also closes an
        // open picker.
        boolean enabled = assistantState.isEnabled();
        if (enabled) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
        nameLayout.setClickable(enabled);
        if (!assistantState.isReady() || !assistantState.isEnabled()) {
            hideUserList();
        }
    }

    @Override
    public void showAssistantList(AssistantList assistantList) {
        // An open picker is refreshed with the new users and closes if the list is now empty; a
        // closed picker stays closed.
        if (isUserListShowing()) {
            showUserList(assistantList.getUsers());
        }
        // The red dot shows when any user is flagged. For users [A unflagged, B flagged], the loop
        // stops at B with VISIBLE; an empty list leaves it INVISIBLE.
        int visibility = View.INVISIBLE;
        for (User user : assistantList.getUsers()) {
            if (user.isFlagged()) {
                visibility = View.VISIBLE;
                break;
            }
        }
        redDot.setVisibility(visibility);
    }

    @Override
    public void showConversation(long myUid, String consultationName, List<Message> messages) {
        nameLayout.setVisibility(View.VISIBLE);
        this.consultationName.setText(consultationName);
        inputMsg.setHint("欢迎畅所欲言");
        inputMsg.setClickable(true);
        refreshLayout.setEnabled(true);
        messageListView.setMyUid(myUid);
        // The list is cleared before the history is added, so switching users does not keep the
        // previous conversation's messages.
        messageListView.clearMessages();
        messageListView.prependMessages(messages);
        // An empty history triggers a query through the presenter, whose result arrives in
        // addMessages.
        if (ListUtils.isEmpty(messages)) {
            presenter.refresh();
        }
    }

    public void resetConversation() {
        consultationName.setText("");
        inputMsg.setClickable(false);
        refreshLayout.setEnabled(false);
    }

    @Override
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void addMessages(List<Message> messages) {
        // Queried messages are placed before the existing ones.
        messageListView.prependMessages(messages);
    }

    @Override
    public void insertMessages(List<Message> messages) {
        // Batches added by the conversation component go after the existing ones.
        messageListView.appendMessages(messages);
    }

    @Override
    public void addMessage(Message message) {
        // A received message is appended at the end.
        messageListView.appendMessages(Collections.singletonList(message));
    }

    @Override
    public void insertMessage(Message message) {
        // Sent messages go through upsertMessage rather than a plain append.
        messageListView.upsertMessage(message);
    }

    @Override
    public void updateMessage(Message message, long current, long total) {
        // Passes the progress counts current and total through to the list for this message.
        messageListView.updateMessageProgress(message, current, total);
    }

    public void showStatus(String message, int iconId) {
        statusLayout.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(iconId);
        statusMessage.setText(message);
    }

    public void hideStatus() {
        statusLayout.setVisibility(View.GONE);
    }

    private boolean isUserListShowing() {
        return userListPopup != null && userListPopup.isShowing();
    }

    private void showUserList(List<User> users) {
        // A null or empty list hides the picker instead of showing an empty popup.
        if (users == null || users.size() <= 0) {
            hideUserList();
            return;
        }
        // The popup is built once on first use and then reused. Picking a user closes it and opens
        // that user's conversation.
        if (userListPopup == null) {
            userListPopup = new UserListPopup(
                    getActivity(),
                    R.layout.lc_popup_im_user_list_portrait,
                    R.layout.lc_list_item_im_user);
            userListPopup.setOnUserClickListener(new UserListPopup.OnUserClickListener() {
                @Override
                public void onUserClick(User user) {
                    hideUserList();
                    presenter.openConversation(user.getUserId());
                }
            });
        }
        userListPopup.setUsers(users);
        // The offsets are 0 and 81 dp, converted to pixels for this device.
        userListPopup.showAt(userListAnchor, 0, DisplayUtils.dpToPx(getActivity(), 81.0F));
        maskView.setClickable(true);
    }

    private void hideUserList() {
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
        // The mask is made unclickable even when no popup exists, so maskView must already be set.
        maskView.setClickable(false);
    }

    private void toggleUserList() {
        if (isUserListShowing()) {
            hideUserList();
        } else {
            // The user list comes from the presenter, which reads it from the assistant component.
            showUserList(presenter.getUserList());
        }
    }
}

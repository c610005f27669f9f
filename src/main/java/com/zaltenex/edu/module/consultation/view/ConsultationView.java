/*
 * Shows the portrait consultation chat screen as a fragment that a presenter drives through
 * ConsultationContract.View. The presenter must be set through setPresenter before onCreateView,
 * which wires every control and then attaches the view. Taps on the name bar open a UserListPopup
 * of assistants, and picking one sends that user id back to the presenter to open a conversation.
 * Assistant connection state switches the status bar, the input row and the reconnect button.
 * Input and control-bar actions are not handled here but are posted on the default EventBus. The
 * overlay view passed to setUserListAnchor is made clickable while the popup shows, and a tap on
 * it dismisses the popup.
 */
package com.zaltenex.edu.module.consultation.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.message.message.ReLoginIMEvent;
import com.zaltenex.edu.component.message.widget.MessageListView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.edu.module.consultation.widget.UserListPopup;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.ListUtils;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.User;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ConsultationView extends Fragment implements ConsultationContract.View {

    /**
     * Must be set by setPresenter before onCreateView, because onCreateView attaches this view and
     * the refresh and list callbacks call it.
     */
    private ConsultationContract.Presenter presenter;

    // status layout
    private View statusLayout;
    private ImageView statusIcon;
    private TextView statusMessage;
    // user list
    private View userListAnchor;
    /**
     * Created lazily on the first showUserList and then reused; stays null until the list is first
     * opened.
     */
    private UserListPopup userListPopup;
    // name layout
    private View nameLayout;
    private TextView consultationName;
    private View arrow;
    /**
     * Shown when any assistant in the latest list is flagged; starts invisible.
     */
    private View redDot;

    private MessageListView messageListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View inputLayout;
    private TextView inputMsg;

    private TextView reloginView;

    /**
     * Comes only from setUserListAnchor, not from the layout; dismissUserList and showUserList
     * dereference it, so it must be set before either runs.
     */
    private View overlayView;

    @Override
    public void addNewMessages(List<Message> messages) {
        messageListView.addMessages(messages);
    }

    @Override
    public void addOldMessages(List<Message> messages) {
        messageListView.prependHistory(messages);
    }

    @Override
    public void closeConversation() {
        // Only clears the title, blocks the input and stops pull-to-refresh; the message list and
        // name bar visibility stay as they were.
        consultationName.setText("");
        inputMsg.setClickable(false);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void destroy() {
        // Detaches first so the presenter stops calling into this view, then closes any open
        // popup.
        presenter.detachView();
        dismissUserList();
    }

    @Override
    public void finishQueryMessages() {
        // Ends the spinner started either by a pull gesture or by the query that openConversation
        // starts on empty history.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideView() {
        // Skips the transaction when already hidden; commitAllowingStateLoss lets this run even
        // after the activity has saved its state, without throwing.
        if (!isHidden()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }

        // The popup is not part of the fragment, so it is dismissed separately even when the
        // fragment was already hidden.
        dismissUserList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_p_fragment_consultation,
                container, false);

        messageListView = view.findViewById(R.id.lc_p_consultation_recyclerview);
        messageListView.init(true, true);

        swipeRefreshLayout = view.findViewById(R.id.lc_p_consultation_status_swipe);
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull-down asks the presenter for older messages; the result comes back through
        // addOldMessages and finishQueryMessages.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.queryMessages();
            }
        });

        statusLayout = view.findViewById(R.id.lc_p_consultation_status_layout);
        statusIcon = view.findViewById(R.id.lc_p_consultation_status_icon);
        statusMessage = view.findViewById(R.id.lc_p_consultation_status_message);
        // A tap anywhere on the status bar retries the connection, just like the reconnect button.
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin();
            }
        });

        userListAnchor = view.findViewById(R.id.lc_p_consultation_user_list_anchor);
        nameLayout = view.findViewById(R.id.lc_p_consultation_name_layout);
        nameLayout.setClickable(true);
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUserList();
            }
        });
        consultationName = view.findViewById(R.id.lc_p_consultation_consultation_name);
        arrow = view.findViewById(R.id.lc_p_consultation_arrow);
        redDot = view.findViewById(R.id.lc_p_consultation_red_dot);
        redDot.setVisibility(View.INVISIBLE);

        inputLayout = view.findViewById(R.id.lc_p_consultation_input_layout);
        inputMsg = view.findViewById(R.id.lc_p_consultation_input_msg);
        inputMsg.setClickable(true);
        inputMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the current input text so the text input opened elsewhere can begin from
                // it; setInputMessage writes the text back.
                EventBus.getDefault().post(new OpenPortraitTextInputEvent(PortraitPage.Consultation,
                        inputMsg.getText().toString()));
            }
        });

        reloginView = view.findViewById(R.id.lc_p_consultation_relogin);
        reloginView.setClickable(true);
        reloginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin();
            }
        });

        View plusView = view.findViewById(R.id.lc_p_consultation_plus);
        plusView.setClickable(true);
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only announces the request; the control bar handles its own visibility.
                EventBus.getDefault().post(new SwitchControlBarVisibleEvent());
            }
        });

        // Starts every new view in the closed state before the presenter is attached, so input and
        // refresh stay off until openConversation runs.
        closeConversation();

        // Kept last so the presenter only sees a view whose fields are all bound.
        presenter.attachView(this);

        return view;
    }

    @Override
    public void openConversation(long uid, String conversationName, List<Message> messages) {
        nameLayout.setVisibility(View.VISIBLE);
        consultationName.setText(conversationName);

        inputMsg.setHint("欢迎畅所欲言");
        inputMsg.setClickable(true);

        swipeRefreshLayout.setEnabled(true);

        // reset message list with the given history; query messages if none were given
        messageListView.setMyUid(uid);
        // Clears before prepending, so switching assistants never mixes the two histories.
        messageListView.clearMessages();
        messageListView.prependHistory(messages);
        // With null or empty history the list stays empty and a query is started; the spinner is
        // not shown by this path.
        if (ListUtils.isEmpty(messages)) {
            presenter.queryMessages();
        }
    }

    @Override
    public void setAssistantList(AssistantList assistantList) {
        // Refreshes an open popup in place with the new users; a closed popup stays closed.
        if (isUserListShowing()) {
            showUserList(assistantList.getUsers());
        }

        // The dot is visible only if at least one user is flagged; an empty list leaves it
        // invisible.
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
    public void setAssistantState(AssistantState state) {
        ServiceState serviceState = state.getServiceState();
        // Only SUCCESS, FAIL and LOADING change the status bar and input row; any other service
        // state leaves them as they are.
        if (serviceState == ServiceState.SUCCESS) {
            hideStatus();
            inputLayout.setVisibility(View.VISIBLE);
            reloginView.setVisibility(View.GONE);
        } else if (serviceState == ServiceState.FAIL) {
            showStatus("连接失败,点击重试...", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginView.setVisibility(View.VISIBLE);
            reloginView.setText("重新连接");
            reloginView.setEnabled(true);
        } else if (serviceState == ServiceState.LOADING) {
            showStatus("连接中...", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginView.setVisibility(View.VISIBLE);
            reloginView.setText("连接中...");
            reloginView.setEnabled(false);
        }

        // The arrow and the name bar tap both follow the enabled flag, so a disabled assistant
        // cannot open the user list.
        boolean isOpen = state.isEnabled();
        if (isOpen) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
        nameLayout.setClickable(isOpen);

        // Closes an open popup when the assistant stops being ready or enabled, because its user
        // list may no longer hold.
        if (!state.isReady() || !state.isEnabled()) {
            dismissUserList();
        }
    }

    @Override
    public void setInputMessage(String message) {
        inputMsg.setText(message);
    }

    @Override
    public void showView() {
        // isVisible is false when the fragment is hidden or not shown in a window, so a show
        // transaction runs only then.
        if (!isVisible()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.show(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void updateProgress(Message message, long offset, long total) {
        messageListView.updateProgress(message, offset, total);
    }

    @Override
    public void updateRecall(Message message) {
        messageListView.updateMessage(message);
    }

    @Override
    public void updateStatus(Message message) {
        messageListView.updateMessageStatus(message);
    }

    private void dismissUserList() {
        // Safe before the popup exists; the overlay is always made unclickable so taps pass
        // through again.
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
        overlayView.setClickable(false);
    }

    private boolean isUserListShowing() {
        return (userListPopup != null && userListPopup.isShowing());
    }

    private void reLogin() {
        // Shows the loading state at once without waiting for setAssistantState, then asks for a
        // new login through ReLoginIMEvent.
        showStatus("连接中...", R.drawable.lc_icon_send_normal);
        inputLayout.setVisibility(View.GONE);
        reloginView.setVisibility(View.VISIBLE);
        reloginView.setText("连接中");
        reloginView.setEnabled(false);
        EventBus.getDefault().post(new ReLoginIMEvent());
    }

    private void toggleUserList() {
        if (isUserListShowing()) {
            dismissUserList();
        } else {
            // Reads the presenter's current list on each open, so the popup does not rely on the
            // last setAssistantList call.
            List<User> assistantList = presenter.getAssistantList();
            showUserList(assistantList);
        }
    }

    @Override
    public void setPresenter(ConsultationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The given view is stored as the tap-to-dismiss overlay; the popup itself is anchored to
     * userListAnchor from the layout.
     */
    public void setUserListAnchor(View userListAnchor) {
        this.overlayView = userListAnchor;
        userListAnchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUserList();
            }
        });
    }

    public void showStatus(String message, int iconResId) {
        statusLayout.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(iconResId);
        statusMessage.setText(message);
    }

    public void hideStatus() {
        statusLayout.setVisibility(View.GONE);
    }

    private void showUserList(List<User> users) {
        // A null or empty list never opens an empty popup; it closes any open one.
        if (users == null || users.size() <= 0) {
            dismissUserList();
            return;
        }

        if (userListPopup == null) {
            userListPopup = new UserListPopup(getActivity(),
                    R.layout.lc_popup_im_user_list_portrait, R.layout.lc_list_item_im_user);
            // The click closes the popup first, then asks the presenter to open the chosen user's
            // conversation by id.
            userListPopup.setOnUserClickListener(new UserListPopup.OnUserClickListener() {
                @Override
                public void onUserClick(User user) {
                    dismissUserList();
                    presenter.openConversation(user.getUserId());
                }
            });
        }
        userListPopup.setUsers(users);
        // Placed at horizontal offset 0 and 81 dp down from the anchor, converted to pixels for
        // the current screen.
        userListPopup.showAt(userListAnchor, 0, DisplayUtils.dp2px(getActivity(), 81));
        overlayView.setClickable(true);
    }
}

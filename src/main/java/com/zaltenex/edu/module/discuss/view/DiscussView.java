/*
 * Fragment implementing DiscussContract.View: it inflates the discussion layout and turns widget
 * actions into presenter calls or EventBus posts. Tapping the input line posts
 * OpenPortraitTextInputEvent with the current draft, the checkbox calls presenter.setOnlyTeacher,
 * and the plus button posts SwitchControlBarVisibleEvent. The presenter must be set before
 * onCreateView, which ends with attachView. The presenter then drives the message list, draft
 * text, top message and fragment visibility through this interface until onDestroyView detaches
 * it.
 */
package com.zaltenex.edu.module.discuss.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.edu.component.message.widget.MessageListView;
import com.zaltenex.edu.component.message.widget.UrlClickableTextView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.im.message.Message;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DiscussView extends Fragment implements DiscussContract.View {

    /**
     * Must be set through setPresenter before onCreateView runs, because both onCreateView and the
     * checkbox listener call it without a null check.
     */
    private DiscussContract.Presenter presenter;

    private MessageListView messageListView;
    private TextView inputMessageView;
    private CheckBox onlyTeacherCheckBox;
    private NestedScrollView topMsgView;
    private UrlClickableTextView topMsgText;
    private View topLine;

    public DiscussView() {
    }

    @Override
    public void setPresenter(DiscussContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_p_fragment_discuss, container, false);
        inputMessageView = (TextView) view.findViewById(R.id.lc_p_discuss_input_msg);
        inputMessageView.setClickable(true);
        inputMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the draft currently shown so the text input can open prefilled; the
                // result comes back to the presenter as an OnTextInputCloseEvent.
                EventBus.getDefault().post(new OpenPortraitTextInputEvent(PortraitPage.Discuss, inputMessageView.getText().toString()));
            }
        });
        onlyTeacherCheckBox = (CheckBox) view.findViewById(R.id.lc_p_discuss_only_teacher);
        onlyTeacherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Also fires when setOnlyTeacher changes the checked state programmatically; the
                // presenter then receives its own current value, so no rebuild happens.
                presenter.setOnlyTeacher(isChecked);
            }
        });
        final View plus = view.findViewById(R.id.lc_p_discuss_plus_with_guide);
        plus.setClickable(true);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SwitchControlBarVisibleEvent());
            }
        });

        messageListView = (MessageListView) view.findViewById(R.id.lc_p_discuss_recyclerview);
        messageListView.init(false, false);
        topMsgView = view.findViewById(R.id.lc_top_msg_view);
        topMsgText = view.findViewById(R.id.lc_top_msg_tv);
        topLine = view.findViewById(R.id.lc_top_line);
        // Called last because attachView immediately calls back into the widgets found above.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void addNewMessages(List<Message> newMessages) {
        messageListView.addMessages(newMessages);
    }

    @Override
    public void removeAllMessages() {
        messageListView.clearMessages();
    }

    @Override
    public void setOnlyTeacher(boolean isOnlyTeacher) {
        if (onlyTeacherCheckBox != null) {
            // The checkbox is null before onCreateView has run, so the call is then a no-op.
            onlyTeacherCheckBox.setChecked(isOnlyTeacher);
        }
    }

    @Override
    public void setInputMessage(String message) {
        try {
            inputMessageView.setText(message);
        } catch (Exception e) {
            // On failure the exception and text are logged and the field falls back to empty text.
            CLog.debug("DiscussView", "setInputMessage with exception: " + e.getMessage() + ", msg: " + message);
            inputMessageView.setText("");
        }

    }

    @Override
    public void updateMessageStatus(Message msg) {
        messageListView.updateMessageStatus(msg);
    }

    @Override
    public void updateMessageRecall(Message msg) {
        // A recall updates the whole message entry rather than just its status.
        messageListView.updateMessage(msg);
    }

    @Override
    public void setMyUid(long appUid) {
        messageListView.setMyUid(appUid);
    }

    @Override
    public void showView() {
        // A transaction is committed only when the shown state would change;
        // commitAllowingStateLoss lets it run even after the activity has saved its state, though
        // the change may then not survive a restore.
        if (!isVisible()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.show(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void hideView() {
        if (!isHidden()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the presenter from calling widgets of a destroyed view hierarchy while
        // keeping its own state for the next attach.
        presenter.detachView();
    }

    @Override
    public void showTopMsg(String nickname, String content) {
        // The banner and its divider line are hidden when either the nickname or the content is
        // empty.
        if (StringUtils.isEmpty(nickname) || StringUtils.isEmpty(content)) {
            topMsgView.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            topMsgView.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            // For example, nickname "abc" and content "hi" give "abc: hi"; the first span covers 0
            // to 4 ("abc:") and the second covers 4 to 7 (" hi").
            CharSequence text = nickname + ": " + content;
            try {
                text = SmileysUtils.getInstance().convertToSpannable(getContext(), text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Opaque ARGB colours: a grey for the nickname and colon, and a near-white for the
            // content.
            builder.setSpan(new ForegroundColorSpan(0xffadb0b6),
                    0, nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(0xfff6f6f6),
                    nickname.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            topMsgText.setData(builder);
        }
    }
}

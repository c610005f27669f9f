/*
 * Fragment that shows the discussion panel: a message list, a tappable input line, a teacher-only
 * checkbox and a control-bar toggle. Text is not edited here. The input line posts
 * OpenPortraitTextInputEvent with the current draft, and the presenter later receives the result
 * as an OnTextInputCloseEvent for the discussion page. The fragment attaches to the presenter only
 * after every widget is bound, because attachView at once calls setOnlyTeacher, setInputText,
 * setMyUid and the message methods. setRequestManager and setPresenter must both be called before
 * the view is created.
 */
package com.zaltenex.liveclass.module.discuss.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.message.Message;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.message.widget.MessageListView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

public class DiscussView extends Fragment implements DiscussContract.View {
    private DiscussContract.Presenter presenter;

    private RequestManager glideManager;
    private MessageListView messageListView;
    private TextView inputTextView;
    private CheckBox onlyTeacherCheckBox;

    public void setRequestManager(RequestManager manager) {
        this.glideManager = manager;
    }

    public void setPresenter(DiscussContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_p_fragment_discuss, container, false);

        inputTextView = (TextView) view.findViewById(R.id.lc_p_discuss_input_msg);
        inputTextView.setClickable(true);
        inputTextView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Sends the page and the current text on the bus; the resulting draft comes back
                // through the presenter's close-event handler.
                RxBus.getDefault().post(
                        new OpenPortraitTextInputEvent(PortraitPage.Discuss, inputTextView.getText().toString()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        onlyTeacherCheckBox = (CheckBox) view.findViewById(R.id.lc_p_discuss_only_teacher);
        // Every check change reaches the presenter, including one caused by setChecked in
        // setOnlyTeacher; an unchanged value is ignored there.
        onlyTeacherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setOnlyTeacher(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

            }
        });

        View plusWithGuidView = view.findViewById(R.id.lc_p_discuss_plus_with_guide);
        plusWithGuidView.setClickable(true);
        plusWithGuidView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Asks listeners on the bus to toggle the control bar.
                RxBus.getDefault().post(new SwitchControlBarVisibleEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        messageListView = (MessageListView) view.findViewById(R.id.lc_p_discuss_recyclerview);
        // glideManager must already be set at this point, because it is handed to the list for
        // loading images.
        messageListView.init(glideManager, false, false);

        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();
    }

    @Override
    public void showPanel() {
        // The current state is checked first so that repeated page events do not commit redundant
        // transactions. commitAllowingStateLoss lets the change go through even after the activity
        // has saved its state.
        if (!isVisible()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.show(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void hidePanel() {
        if (!isHidden()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void setOnlyTeacher(boolean teacherOnly) {
        onlyTeacherCheckBox.setChecked(teacherOnly);
    }

    @Override
    public void setInputText(String text) {
        // If setting the text throws, the failure is logged and the field is cleared instead of
        // passing the exception on.
        try {
            inputTextView.setText(text);
        } catch (Exception e) {
            CLog.warn("DiscussView", "setInputMessage with exception: " + e.getMessage() + ", msg: " + text);
            inputTextView.setText("");
        }
    }

    @Override
    public void setMyUid(long uid) {
        messageListView.setMyUid(uid);
    }

    @Override
    public void refreshMessages() {
        // Only clears the list; the presenter follows with addMessages carrying the list for the
        // current filter.
        messageListView.clearMessages();
    }

    @Override
    public void addMessages(List<Message> messages) {
        messageListView.appendMessages(messages);
    }

    @Override
    public void addMessage(Message message) {
        // Wraps the single message so that both add paths go through appendMessages.
        messageListView.appendMessages(Collections.singletonList(message));
    }

    @Override
    public void updateMessage(Message message) {
        messageListView.upsertMessage(message);
    }

    /**
     * These overrides only report lifecycle and visibility changes to the analytics helper, after
     * the framework call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

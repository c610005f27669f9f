/*
 * Fragment that draws the classroom action bar: hand-up, rank, mic, consultation and portrait
 * buttons, plus a countdown popup shown before the mic opens. User actions become EventBus posts,
 * while the presenter set through setPresenter drives the display by calling the view methods.
 * onCreateView must find every widget before it calls presenter.attachView, because attaching
 * immediately pushes mic, consultation and rank state. onDestroyView detaches the presenter again
 * after stopping the mic wave and countdown. The lifecycle overrides at the end only forward to
 * the analytics helper after the framework call.
 */
package com.zaltenex.edu.module.actionbar.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.actionbar.widget.CountdownAnimation;
import com.zaltenex.edu.module.actionbar.widget.CountdownPopup;
import com.zaltenex.edu.module.actionbar.widget.MicView;
import com.zaltenex.edu.module.actionbar.widget.RedDotButton;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class ActionBarView extends Fragment implements ActionBarContract.View,
        View.OnClickListener {

    /**
     * Must be set through setPresenter before onCreateView runs, since onCreateView and
     * onDestroyView use it without a null check.
     */
    private ActionBarContract.Presenter presenter;

    private View chatToolsPanel;
    private Button hasHandUpButton;
    private Button handUpButton;
    private View rankButton;
    private MicView micView;
    private View micHolder;
    private RedDotButton imButton;
    private Button portraitButton;

    /**
     * Created again for each view in onCreateView, from the hosting activity.
     */
    private CountdownPopup countdownPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_fragment_action_bar, container, false);
        CLog.logInfo("LC:ActionBarView", "onCreateView");
        chatToolsPanel = view.findViewById(R.id.chat_tools_panel);
        handUpButton = (Button) view.findViewById(R.id.lc_action_btn_handup);
        // Hand-up works as press and hold: down shows the raised-hand button and posts
        // SetHandUpEvent(true), and up or cancel restores the normal button and posts false.
        // Returning true on down claims the gesture, so its later events come to this listener.
        // hasHandUpButton is looked up below, but it is only read once a touch arrives, after
        // onCreateView has assigned it.
        handUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hasHandUpButton.setVisibility(View.VISIBLE);
                    handUpButton.setVisibility(View.INVISIBLE);
                    EventBus.getDefault().post(new SetHandUpEvent(true));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    hasHandUpButton.setVisibility(View.GONE);
                    handUpButton.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new SetHandUpEvent(false));
                    return true;
                }
                return false;
            }
        });

        hasHandUpButton = (Button) view.findViewById(R.id.lc_action_btn_has_handup);
        // Hidden until a press begins.
        hasHandUpButton.setVisibility(View.GONE);
        rankButton = view.findViewById(R.id.lc_action_btn_rank);
        rankButton.setClickable(true);
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowRankListEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        micView = (MicView) view.findViewById(R.id.lc_action_btn_mic);
        micView.setOnClickListener(this);
        // The mic button stays hidden until the presenter reports a mic state during attach.
        micView.setVisibility(View.GONE);
        micHolder = view.findViewById(R.id.lc_action_mic_holder);
        imButton = (RedDotButton) view.findViewById(R.id.lc_action_btn_im);
        imButton.setClickable(true);
        imButton.setOnClickListener(this);
        portraitButton = (Button) view.findViewById(R.id.lc_action_btn_portrait);
        portraitButton.setOnClickListener(this); // 切换到竖屏布局

        countdownPopup = new CountdownPopup(getActivity());

        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLog.logInfo("LC:ActionBarView", "onDestroyView");
        micView.stopWave();
        stopMicCountdown();
        presenter.detachView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown here as well as in onDestroyView, for when the fragment leaves its
        // activity.
        stopMicCountdown();
    }

    @Override
    public void destroy() {
        // The null check covers a call made before any view was created.
        if (handUpButton != null) {
            handUpButton.setOnTouchListener(null);
        }
    }

    private void toPortrait() {
        CLog.logError("LC:ActionBarView", "onToPortraitClick");
        EventBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
    }

    private void switchMic() {
        EventBus.getDefault().post(new SwitchMicEvent());
    }

    @Override
    public void setConsultationState(boolean show, boolean hasNewMessage) {
        // A hidden consultation button uses GONE, so it takes no space; the red dot is toggled
        // separately from the button's visibility.
        imButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (hasNewMessage) {
            imButton.show();
        } else {
            imButton.hide();
        }
    }

    @Override
    public void setMicOpen() {
        micView.setVisibility(View.VISIBLE);
        micView.startWave();
    }

    @Override
    public void setMicClose() {
        // Ignored while the countdown popup is up, so a close report cannot bring back the mic
        // button that setMicCountdown hid.
        if (countdownPopup.isShowing()) {
            return;
        }
        micView.setVisibility(View.VISIBLE);
        micView.showOffMic();
    }

    @Override
    public void setMicInvisible() {
        // Hiding the mic also stops and dismisses any running countdown.
        micView.showOffMic();
        micView.setVisibility(View.GONE);
        stopMicCountdown();
    }

    @Override
    public void setMicCountdown() {
        // An already showing countdown returns here, so a repeated permission message does not
        // restart it.
        if (countdownPopup.isShowing()) {
            return;
        }
        View targetView = getActivity().findViewById(R.id.lc_liveclass_root);
        // The popup covers the root at offset 0,0, and the countdown is placed in window
        // coordinates at 60% of the mic holder's width and 30% of its height from its top-left
        // corner; for a holder at (900, 40) sized 100 by 80 the point is (960, 64).
        countdownPopup.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        int[] location = new int[2];
        micHolder.getLocationInWindow(location);

        float x = location[0] + micHolder.getWidth() * 0.6f;
        float y = location[1] + micHolder.getHeight() * 0.3f;

        countdownPopup.showCountdown(x, y, new CountdownAnimation.Listener() {
            @Override
            public void onFinish() {
                stopMicCountdown();
                EventBus.getDefault().post(new SetMicOpenEvent(true));
            }
        });
        // The mic button is hidden and its wave stopped for the length of the countdown.
        resetMicView();
    }

    private void resetMicView() {
        micView.setVisibility(View.GONE);
        micView.stopWave();
    }

    @Override
    public void setVolume(int volume) {
        micView.setVolume(volume);
    }

    @Override
    public void stopMicCountdown() {
        countdownPopup.cancelCountdown();
        countdownPopup.dismiss();
    }

    @Override
    public void setRankListVisible(boolean isVisible) {
        rankButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setViewVisible(boolean isVisible) {
        // INVISIBLE keeps the panel's space in the layout, unlike the GONE used for single
        // buttons.
        chatToolsPanel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void notifyNewMessage() {
        imButton.showAndPulse();
    }

    /**
     * A mic click toggles through SwitchMicEvent, the consultation button asks first through a
     * dialog, and the portrait button switches orientation directly; analytics tracking runs after
     * whichever branch was taken.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.lc_action_btn_mic) {
            switchMic();
        } else if (viewId == R.id.lc_action_btn_im) {
            showToPortraitDialog();
        } else if (viewId == R.id.lc_action_btn_portrait) {
            toPortrait();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setPresenter(ActionBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Confirming posts the Consultation page request before the portrait orientation request,
     * while declining only records the click for analytics.
     */
    private void showToPortraitDialog() {
        CommonDialogView.Builder builder = new CommonDialogView.Builder(
                new DialogExt(getActivity(), R.style.lc_dialog_fullscreen_dim));
        builder.setLayout(R.layout.lc_dlg_common);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.lc_icon_to_portrait);
        builder.setMessage("是否要切换到竖屏查看老师回复的消息");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface iface, int which) {
                EventBus.getDefault().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
                EventBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
                SensorsDataAutoTrackHelper.trackDialog(iface, which);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface iface, int which) {
                SensorsDataAutoTrackHelper.trackDialog(iface, which);
            }
        });
        builder.show();
    }

    /**
     * These overrides run the framework method first and then report the lifecycle change to the
     * analytics helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {

        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

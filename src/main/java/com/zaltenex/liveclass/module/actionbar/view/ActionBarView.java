/*
 * Fragment that builds the live-class action bar and turns its button presses into RxBus events,
 * while its presenter drives what the bar shows through the ActionBarContract.View methods.
 * setPresenter must be called before onCreateView, which looks up every child view and then calls
 * presenter.attachView; onDestroyView calls detachView. The mic area can show as on, off or
 * hidden, and it has a permission countdown that runs in a CountdownPopup and posts
 * SetMicOpenEvent(true) when it ends. Several mic methods first check whether that popup is
 * showing, so presenter updates do not disturb a running countdown.
 */
package com.zaltenex.liveclass.module.actionbar.view;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.actionbar.widget.CountdownAnimation;
import com.zaltenex.liveclass.module.actionbar.widget.CountdownPopup;
import com.zaltenex.liveclass.module.actionbar.widget.MicView;
import com.zaltenex.liveclass.module.actionbar.widget.RedDotButton;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;

public class ActionBarView extends Fragment implements View.OnClickListener,ActionBarContract.View {
    /**
     * Set through setPresenter and used in onCreateView and onDestroyView, so it must be non-null
     * before the view is created.
     */
    private ActionBarContract.Presenter presenter;

    public void setPresenter(ActionBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private View chatToolsPanel;
    private Button handUpButton, hasHandUpButton;
    private View rankButton;
    private MicView micView;
    private RedDotButton imButton;
    private Button portraitButton;

    /**
     * Created once per onCreateView with the activity context; showMicPermission, showMicClose,
     * showMicDisabled and hideMicPermission all act on this one instance.
     */
    private CountdownPopup countdownPopup;
    /**
     * Its position in the window decides where the countdown flies to.
     */
    private View micHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.lc_fragment_action_bar, container, false);
        CLog.info("LC:ActionBarView", "onCreateView");

        chatToolsPanel = view.findViewById(R.id.chat_tools_panel);
        handUpButton = (Button) view.findViewById(R.id.lc_action_btn_handup);
        // Hand-up works as press-and-hold: pressing shows the raised-hand button and posts
        // SetHandUpEvent(true), and releasing or cancelling restores the normal button and posts
        // false.
        handUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the button's own click and press handling
                // does not run for it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hasHandUpButton.setVisibility(View.VISIBLE);
                    handUpButton.setVisibility(View.INVISIBLE);
                    RxBus.getInstance().post(new SetHandUpEvent(true));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    hasHandUpButton.setVisibility(View.GONE);
                    handUpButton.setVisibility(View.VISIBLE);
                    RxBus.getInstance().post(new SetHandUpEvent(false));
                    return true;
                }
                // Other actions, such as moves, fall through to the button's normal touch
                // handling.
                return false;
            }
        });
        // The listener above reads this field only when a touch arrives, and by then it is set.
        hasHandUpButton = (Button) view.findViewById(R.id.lc_action_btn_has_handup);
        // Starts GONE so that only the normal hand-up button shows until it is pressed.
        hasHandUpButton.setVisibility(View.GONE);

        rankButton = view.findViewById(R.id.lc_action_btn_rank);
        rankButton.setClickable(true);
        // The rank button has its own listener and does not go through onClick below.
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getInstance().post(new ShowRankListEvent());
            }
        });
        micView = (MicView) view.findViewById(R.id.lc_action_btn_mic);
        micView.setOnClickListener(this);
        // Hidden until the presenter calls showMicOpen or showMicClose.
        micView.setVisibility(View.GONE);
        micHolder = view.findViewById(R.id.lc_action_mic_holder);

        imButton = (RedDotButton) view.findViewById(R.id.lc_action_btn_im);
        imButton.setClickable(true);
        imButton.setOnClickListener(this);

        portraitButton = (Button) view.findViewById(R.id.lc_action_btn_portrait);
        portraitButton.setOnClickListener(this);


        countdownPopup = new CountdownPopup(getActivity());

        // Attaching last lets the presenter call any view method at once, since every field above
        // is already set.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the countdown popup so it does not stay on screen after the fragment leaves
        // its activity.
        hideMicPermission();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLog.info("LC:ActionBarView", "onDestroyView");

        // Stops the wave and dismisses the popup before detaching the presenter.
        micView.stopWave();
        hideMicPermission();
        presenter.detachView();
    }

    @Override
    public void setThumbVisible(boolean show) {
        // INVISIBLE rather than GONE, so the panel keeps its space in the layout.
        chatToolsPanel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showMicOpen() {
        micView.setVisibility(View.VISIBLE);
        micView.startWave();
    }

    @Override
    public void showMicClose() {
        // While the permission countdown runs, a close update is ignored and the mic icon stays
        // hidden under the popup.
        if (countdownPopup.isShowing()) {
            return;
        }
        micView.setVisibility(View.VISIBLE);
        micView.showMicOff();
    }

    @Override
    public void showMicDisabled() {
        // Switching to the off icon also releases any wave drawable; the view is then hidden and
        // any countdown is cancelled.
        micView.showMicOff();
        micView.setVisibility(View.GONE);
        hideMicPermission();
    }

    private void hideMicAndStopWave() {
        micView.setVisibility(View.GONE);
        micView.stopWave();
    }

    @Override
    public void showMicPermission() {
        // A second request while the popup is up is ignored, so the countdown is not restarted.
        if (countdownPopup.isShowing()) {
            return;
        }

        View rootView = getActivity().findViewById(R.id.lc_liveclass_root);
        // Shown at offset 0,0 over the activity root; the popup is MATCH_PARENT in both
        // directions, so it covers the screen.
        countdownPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        int[] location = new int[2];

        micHolder.getLocationInWindow(location);
        // The target is 60% across and 30% down the mic holder, in window coordinates; a 100×80 px
        // holder at (1000, 600) gives the point (1060, 624).
        float toX = location[0] + micHolder.getWidth() * 0.6f;
        float toY = location[1] + micHolder.getHeight() * 0.3f;
        countdownPopup.startAnimation(toX, toY, new CountdownAnimation.Listener() {
            @Override
            public void onFinished() {
                // Dismisses the popup before the mic-open event goes out.
                hideMicPermission();
                RxBus.getInstance().post(new SetMicOpenEvent(true));
            }
        });
        // The real mic icon stays hidden while the countdown runs.
        hideMicAndStopWave();
    }

    @Override
    public void hideMicPermission() {
        countdownPopup.stopAnimation();
        countdownPopup.dismiss();
    }

    @Override
    public void setRankListVisible(boolean show) {
        rankButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCount(int level) {
        // MicView multiplies this value by 100 to get the wave drawable's level.
        micView.setVolume(level);
    }

    @Override
    public void setAssistantState(boolean show, boolean hasNewMessage) {
        imButton.setVisibility(show ? View.VISIBLE : View.GONE);
        // The red dot state is set even when the button is hidden.
        if (hasNewMessage) {
            imButton.show();
        } else {
            imButton.hide();
        }
    }

    @Override
    public void onClick(View view) {
        // The mic, assistant and portrait buttons share this handler; the rank and hand-up buttons
        // use their own listeners.
        int id = view.getId();
        if (id == R.id.lc_action_btn_mic) {
            onMicClick();
        } else if (id == R.id.lc_action_btn_im) {
            showPortraitDialog();
        } else if (id == R.id.lc_action_btn_portrait) {
            switchToPortrait();
        }
    }

    private void onMicClick() {
        RxBus.getInstance().post(new SwitchMicEvent());
    }

    private void showPortraitDialog() {
        // On confirm, the dialog posts the page change to Consultation before the orientation
        // change to Portrait; the negative handler does nothing.
        new CommonDialogView.Builder(new DialogExt(getActivity(), R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common)
                .setTitle("提示")
                .setIcon(R.drawable.lc_icon_to_portrait)
                .setMessage("是否要切换到竖屏查看老师回复的消息")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RxBus.getInstance().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
                        RxBus.getInstance().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    private void switchToPortrait() {
        CLog.debug("LC:ActionBarView", "onToPortraitClick");
        // Unlike the dialog path, this only changes the orientation and leaves the portrait page
        // as it is.
        RxBus.getInstance().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
    }

    /**
     * Nothing happens here; all setup is done in onCreateView.
     */
    @Override
    public void onViewAttached() {

    }
}

/*
 * Portrait toolbar fragment that turns button taps into RxBus events and reflects the signal,
 * video quality and download state pushed by its presenter. onCreateView wires every widget,
 * attaches itself to the presenter (which must already be set through setPresenter), and starts a
 * 5-second timer that hides the controls. Tapping the background toggles the controls, and a long
 * press opens the quality panel, which also hides itself after 5 seconds unless a quality is
 * chosen first. onDestroyView cancels the controls timer and detaches from the presenter.
 */
package com.zaltenex.liveclass.module.toolbar.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.courseware.message.DownloadCoursewareEvent;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.liveclass.module.signal.widget.SignalView;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ToolbarView extends Fragment implements ToolbarContract.View {
    private View exitButton;
    private View landscapeButton;
    private View shareButton;

    /**
     * Used without a null check in onCreateView, so setPresenter must be called before the view is
     * created.
     */
    private ToolbarContract.Presenter presenter;

    private View downloadLayout;
    private View downloadButton;

    private View signalLayout;
    private SignalView signalView;

    private View qualityLayout;
    /**
     * Holds the buttons in Origin, High, Stand order; each button's tag carries its QualityLevel.
     */
    private List<RadioButton> qualityButtons;

    /**
     * The pending auto-hide timers, or null when none is scheduled; each schedule call cancels the
     * previous timer first.
     */
    private Subscription hideControlsTimer;
    private Subscription hideQualityTimer;

    @Override
    public void setPresenter(ToolbarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.lc_p_fragment_toolbar, container, false);

        contentView.setClickable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The pending hide is cancelled first, so hiding by tap is immediate. Showing by
                // tap starts a fresh 5-second countdown.
                cancelHideControls();

                if (isControlsVisible()) {
                    hideControls();
                } else {
                    showControls();
                    scheduleHideControls();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click handler that toggles
                // controls does not also fire.
                showQualityPanel();
                return true;
            }
        });

        exitButton = contentView.findViewById(R.id.lc_p_toolbar_btn_eixt);
        exitButton.setClickable(true);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RxBus.getDefault().post(new ConfirmQuitClassEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        landscapeButton = contentView.findViewById(R.id.lc_p_toolbar_btn_landscape);
        landscapeButton.setClickable(true);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RxBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Landscape));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        downloadLayout = contentView.findViewById(R.id.lc_p_toolbar_download_layout);
        downloadButton = contentView.findViewById(R.id.lc_p_toolbar_btn_download);
        downloadButton.setClickable(true);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RxBus.getDefault().post(new DownloadCoursewareEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareButton = contentView.findViewById(R.id.lc_p_toolbar_btn_share);
        shareButton.setClickable(true);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RxBus.getDefault().post(new ShowShareEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        signalLayout = contentView.findViewById(R.id.lc_p_toolbar_signal_layout);
        signalView = (SignalView) contentView.findViewById(R.id.lc_p_toolbar_signal);

        qualityLayout = contentView.findViewById(R.id.lc_p_toolbar_quality_layout);
        qualityButtons = new ArrayList<>();

        // Parallel arrays: the button at index i gets the level at index i. For example,
        // lc_p_toolbar_hd is tagged High, so both arrays must keep the same order.
        int[] qualityButtonIds = new int[]{R.id.lc_p_toolbar_origin, R.id.lc_p_toolbar_hd, R.id.lc_p_toolbar_sd};
        QualityLevel[] qualityLevels = new QualityLevel[]{QualityLevel.Origin, QualityLevel.High, QualityLevel.Stand};
        RadioButton.OnCheckedChangeListener qualityButtonListener = new RadioButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when a button is unchecked, and only the checked branch
                // acts. A programmatic setChecked(true) from showQualityLevel that changes the
                // state also takes this branch.
                if (isChecked) {
                    QualityLevel qualityLevel = (QualityLevel) buttonView.getTag();
                    RxBus.getDefault().post(new ChangeVideoQualityEvent(qualityLevel));
                    // The pending panel timer is cancelled, and the panel is hidden at once after
                    // a choice.
                    cancelHideQualityPanel();
                    hideQualityPanel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        };
        for (int i = 0; i < qualityButtonIds.length; i++) {
            RadioButton qualityButton = (RadioButton) contentView.findViewById(qualityButtonIds[i]);
            qualityButton.setTag(qualityLevels[i]);
            qualityButton.setOnCheckedChangeListener(qualityButtonListener);
            qualityButtons.add(qualityButton);
        }

        // attachView calls straight back into showSignalLevel, showQualityLevel and
        // setDownloadVisible, so it must come after all widget lookups.
        presenter.attachView(this);

        // This overrides the share button's visibility after attachView, using the presenter's
        // share flag.
        shareButton.setVisibility(presenter.isShareEnabled()?View.VISIBLE:View.GONE);

        scheduleHideControls();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the controls timer so it cannot hide views after they are destroyed.
        cancelHideControls();
        presenter.detachView();
    }

    private boolean isControlsVisible() {
        // The exit button stands for all controls, because showControls and hideControls always
        // switch it together with the rest.
        return exitButton.getVisibility() == View.VISIBLE;
    }

    private void showControls() {
        exitButton.setVisibility(View.VISIBLE);
        landscapeButton.setVisibility(View.VISIBLE);
        // The share flag is checked again on every show, so a disabled share button stays hidden
        // when the controls reappear.
        if (presenter.isShareEnabled()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        signalLayout.setVisibility(View.VISIBLE);
        // This toggles the outer download layout, while setDownloadVisible toggles the button
        // inside it. The button shows only when both are visible.
        downloadLayout.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        exitButton.setVisibility(View.GONE);
        landscapeButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        signalLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
    }

    private void scheduleHideControls() {
        cancelHideControls();

        // Observable.timer emits once after 5 seconds off the main thread; observeOn brings the
        // hide back to the main thread, where views may be changed.
        hideControlsTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onHideControlsTimeout(aLong);
                    }

                    void onHideControlsTimeout(Long aLong) {
                        hideControls();
                    }
                });
    }

    private void cancelHideControls() {
        if (hideControlsTimer != null) {
            hideControlsTimer.unsubscribe();
            hideControlsTimer = null;
        }
    }

    private void showQualityPanelView() {
        qualityLayout.setVisibility(View.VISIBLE);
    }

    private void hideQualityPanel() {
        qualityLayout.setVisibility(View.GONE);
    }

    private void scheduleHideQualityPanel() {
        cancelHideQualityPanel();

        // Same one-shot 5-second pattern as the controls timer, kept in its own Subscription so
        // the two countdowns run independently.
        hideQualityTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onHideQualityTimeout(aLong);
                    }

                    void onHideQualityTimeout(Long aLong) {
                        hideQualityPanel();
                    }
                });
    }

    private void cancelHideQualityPanel() {
        if (hideQualityTimer != null) {
            hideQualityTimer.unsubscribe();
            hideQualityTimer = null;
        }
    }

    @Override
    public void showSignalLevel(SignalLevel level) {
        signalView.setLevel(level);
    }

    @Override
    public void showQualityLevel(QualityLevel level) {
        // Checks the first button whose tag equals the level and stops. A level with no button
        // leaves the checked state unchanged.
        for (RadioButton button : qualityButtons) {
            QualityLevel qualityLevel = (QualityLevel) button.getTag();
            if (qualityLevel == level) {
                button.setChecked(true);
                break;
            }
        }
    }

    @Override
    public void showQualityPanel() {
        // Cancelling before scheduling means repeated requests restart the 5-second countdown
        // instead of stacking timers.
        cancelHideQualityPanel();

        showQualityPanelView();

        scheduleHideQualityPanel();
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        // Only the button changes here; the surrounding downloadLayout follows the show and hide
        // of the controls.
        downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing to release here; timers and the presenter link are cleaned up in onDestroyView.
     */
    @Override
    public void destroy() {

    }

    /**
     * These lifecycle overrides call the superclass first, then report the event to the analytics
     * fragment tracker.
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

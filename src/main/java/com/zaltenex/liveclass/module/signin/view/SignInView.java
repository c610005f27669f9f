/*
 * Shows the sign-in activity as a countdown dialog and turns button presses into presenter calls.
 * The presenter calls showCountdown, which lazily builds one SignInDialog and sets its countdown
 * window. It also calls showSignInResult, which either closes the dialog or shows a failure toast
 * and re-enables the sign button. The countdown is driven by a main-looper Handler that redraws
 * the progress arc about every 16 ms until the end time passes or the dialog stops. detach
 * unregisters from the presenter and discards the dialog, so the next countdown builds a new one.
 */
package com.zaltenex.liveclass.module.signin.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.CircleProgressBar;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SignInView implements SignInContract.View {
    private Context context;
    private GroupManager groupManager;
    private SignInContract.Presenter presenter;

    /**
     * Created on the first countdown and set to null in detach; showSignInResult does nothing
     * while it is null.
     */
    private SignInDialog dialog;

    public SignInView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    public void attachPresenter(SignInContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detach() {
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showCountdown(long startTime, long endTime) {
        if (dialog == null) {
            dialog = new SignInDialog(context, groupManager);
        }
        dialog.setCountdownRange(startTime, endTime);
    }

    @Override
    public void showSignInResult(boolean success) {
        CLog.info("SignInView", "onSignInResp " + success);
        if (dialog != null) {
            dialog.onSignInResult(success);
        }
    }

    public class SignInDialog extends FineDialog {
        private long startTime;
        private long endTime;
        private View signButton;
        private CircleProgressBar progressBar;
        // Redraws the countdown about every 16 ms while the dialog is shown.
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateProgress();
            }
        };

        public SignInDialog(@NonNull Context context, GroupManager groupManager) {
            super(context);

            setGroupManager(groupManager);
            setGroupPriority(10000);

            applyWindowStyle();
            setDimBehind(true);
            setNoTitle();
            setGravity(Gravity.CENTER);
            // Not cancelable, so the dialog closes only through the close button, a successful
            // sign-in, the end of the countdown or detach.
            setCancelable(false);

            setContentView(R.layout.lc_dlg_sign_in);
            View closeButton = findViewById(R.id.lc_sign_in_close);
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    // Closing also stores the activity id through the presenter, so that activity
                    // is not offered again.
                    presenter.dismissActivity();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            signButton = findViewById(R.id.lc_sign_in_sign);
            signButton.setClickable(true);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Disabled until a result arrives, so repeated taps do not send duplicate
                    // sign-in requests; a failed result re-enables it.
                    signButton.setEnabled(false);
                    presenter.signIn();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            progressBar = (CircleProgressBar) findViewById(R.id.lc_sign_in_countdown);
            progressBar.setType(CircleProgressBar.TYPE_COUNTDOWN);
            progressBar.setArcColor(0x4AB54A);
            progressBar.setArcStrokeWidth(DisplayUtils.dip2px(getContext(), 3.f));
            progressBar.setDotColor(0x4AB54A);
            progressBar.setDotRadius(DisplayUtils.dip2px(getContext(), 2.5f));
            progressBar.setMax(1000);
        }

        public void setCountdownRange(long startTime, long endTime) {
            // Shows the dialog and re-enables the button on every call, but resets the countdown
            // only when the window differs from the current one.
            show();
            signButton.setEnabled(true);

            if (this.startTime != startTime || this.endTime != endTime) {
                this.startTime = startTime;
                this.endTime = endTime;

                // Progress is measured in milliseconds since startTime, so the max is the window
                // length; for example, a 60000 ms window gives a max of 60000, and after 15000 ms
                // the arc is a quarter of the way through.
                progressBar.setMax((int) (this.endTime - this.startTime));
                // Draws the first frame and queues the first tick of the redraw loop.
                updateProgress();
            }
        }

        public void onSignInResult(boolean success) {
            if (success) {
                dismiss();
            } else {
                Toast.makeText(SignInView.this.context, "签到失败", Toast.LENGTH_SHORT).show();
                signButton.setEnabled(true);
            }
        }

        private void updateProgress() {
            long now = System.currentTimeMillis();
            // Elapsed milliseconds since startTime; the presenter only passes windows that have
            // already started, so this is not negative on the first frame.
            progressBar.setProgress((int) (now - startTime));

            // Stops rescheduling once the window has elapsed and the dialog is dismissed.
            if (now > endTime) {
                dismiss();
                return;
            }

            // Each call queues exactly one next tick; the message code must match the one
            // cancelTimer removes.
            handler.sendEmptyMessageDelayed(1030, 16);
        }

        private void cancelTimer() {
            handler.removeMessages(1030);
        }


        @Override
        protected void onStop() {
            super.onStop();
            // Removing pending ticks here ends the loop after any dismissal, because
            // Dialog.dismiss leads to onStop.
            cancelTimer();
        }
    }
}

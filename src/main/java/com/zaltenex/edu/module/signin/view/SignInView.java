/*
 * Presents the sign-in prompt as a modal, centred dialog with a circular countdown and forwards
 * the user's choices to the presenter. The presenter calls show with the activity window and
 * onSignInResp with the result; the dialog is created lazily and reused. Inside the dialog a
 * main-looper Handler re-posts message 1030 every 16 ms to redraw elapsed time until endTime
 * passes, and onStop removes pending messages. setPresenter must run before any button is pressed
 * or destroy is called, since those paths use presenter without a null check.
 */
package com.zaltenex.edu.module.signin.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.CircleProgressBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 直播课堂签到
 *
 */
public class SignInView implements SignInContract.View {
    private Context context;
    private GroupManager groupManager;

    private SignInDialog signInDialog;
    private SignInContract.Presenter presenter;

    public SignInView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Detaching first stops presenter callbacks from reaching a dialog that is about to be
     * released.
     */
    @Override
    public void destroy() {
        presenter.detachView();
        if (signInDialog != null) {
            signInDialog.dismiss();
            signInDialog.release();
            signInDialog = null;
        }
    }

    @Override
    public void onSignInResp(boolean success) {
        CLog.logInfo("SignInView", "onSignInResp " + success);
        if (signInDialog != null) {
            signInDialog.showResult(success);
        }
    }

    @Override
    public void show(long beginTime, long endTime) {
        // The dialog is built once and reused for later activities.
        if (signInDialog == null) {
            signInDialog = new SignInDialog(context, groupManager);
        }
        signInDialog.showCountdown(beginTime, endTime);
    }

    @Override
    public void setPresenter(SignInContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    /**
     * 签到弹窗
     */
    public class SignInDialog extends FineDialog {
        private View signButton;
        private CircleProgressBar countdownBar;

        private long startTime;
        private long endTime;

        public SignInDialog(Context context, GroupManager groupManager) {
            super(context);

            setGroupManager(groupManager);
            setGroupPriority(10000);
            disableDrag();
            setModal(true);
            setupWindow();
            setGravity(Gravity.CENTER);
            //不允许点击空白处取消
            setCancelable(false);

            setContentView(R.layout.lc_dlg_sign_in);

            final View cancelButton = findViewById(R.id.lc_sign_in_close);
            cancelButton.setClickable(true);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Closing dismisses the prompt and has the presenter record this activity so
                    // it is not offered again.
                    dismiss();
                    presenter.disable();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            signButton = findViewById(R.id.lc_sign_in_sign);
            signButton.setClickable(true);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Disabled until the result arrives so only one request is sent; showResult
                    // re-enables it on failure.
                    signButton.setEnabled( false);
                    presenter.signIn();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            countdownBar = (CircleProgressBar) findViewById(R.id.lc_sign_in_countdown);
            countdownBar.setType(CircleProgressBar.TYPE_COUNTDOWN);
            countdownBar.setArcColor(0x4AB54A);
            countdownBar.setArcStrokeWidth(DisplayUtils.dpToPx(getContext(), 3.0f));
            countdownBar.setDotColor(0x4AB54A);
            countdownBar.setDotRadius(DisplayUtils.dpToPx(getContext(), 2.5f));
            // Replaced by the window length in milliseconds when showCountdown first sees a new
            // window.
            countdownBar.setMax(1000);
        }

        private void cancelTimer() {
            handler.removeMessages(1030);
        }

        /**
         * Progress is elapsed milliseconds since startTime against a max of endTime - startTime:
         * for a window of 0 to 60000 at time 15000 the bar shows 15000 of 60000, a quarter. Once
         * the clock passes endTime the dialog closes and no further tick is scheduled.
         */
        private void updateCountdown() {
            long currentTime = System.currentTimeMillis();
            long progress = currentTime - startTime;
            countdownBar.setProgress((int)progress);
            if (currentTime > endTime) {
                dismiss();
                return;
            }
            handler.sendEmptyMessageDelayed(1030, 16);
        }

        public void showResult(boolean success) {
            Toast toast;
            // On success the prompt closes; on failure it stays open with the button usable for
            // another attempt.
            if (success) {
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setText("签到成功");
                dismiss();
            } else {
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setText("签到失败");
                signButton.setEnabled(true);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateCountdown();
            }
        };

        @Override
        protected void onStop() {
            super.onStop();
            cancelTimer();
        }

        public void showCountdown(long startTime, long endTime) {
            show();
            signButton.setEnabled(true);
            // The countdown restarts only for a new window; showing again with the same times just
            // re-enables the button and leaves any running timer alone.
            if (this.startTime != startTime || this.endTime != endTime) {
                this.startTime = startTime;
                this.endTime = endTime;
                countdownBar.setMax((int)(endTime - startTime));
                updateCountdown();
            }
        }
    }
}

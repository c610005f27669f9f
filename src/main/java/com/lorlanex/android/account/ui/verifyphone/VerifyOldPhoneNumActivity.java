/*
 * Screen that makes the user confirm the phone number already on the account with an SMS code
 * before moving to the new-number screen. It shows the stored number and gives the embedded verify
 * layout the "bindphone" operation, the shared subscription set and the application context. It
 * also listens for the code field turning empty or non-empty so it can toggle the Next button.
 * Tapping Next sends the user id and trimmed code to the server. On success it closes this screen
 * and opens the change-to-new-number screen; otherwise it shows a toast with the server message.
 */
package com.lorlanex.android.account.ui.verifyphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.changephone.ChangeToNewPhoneNumActivity;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.util.RegisterResult;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as both the code-field listener for the embedded layout and the click handler for the Next
 * button.
 */
public class VerifyOldPhoneNumActivity extends BaseActivity implements BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener,
                                                                       View.OnClickListener {

    private BaseVerifyOldPhoneNumLayout baseLayout;
    private TextView nextView;
    private TextView phoneNumView;
    private EditText codeEditText;

    /**
     * Shared with the embedded layout, so the layout's SMS-send request and this screen's code
     * check are both cancelled by the single unsubscribe in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Launches with no extras; everything the screen needs is read from UserStore in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyOldPhoneNumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_verify_old_phone_num);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);

        baseLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.verify_old_phone_num_base_layout);
        // This operation string is sent with the layout's SMS request; the layout's requestSmsCode
        // checks it is non-null before calling the server.
        baseLayout.setSmsCodeOpt("bindphone");
        nextView = (TextView) findViewById(R.id.verify_old_phone_num_next_view);
        codeEditText = baseLayout.getPhoneCodeEditTextView();
        baseLayout.getPhoneGetCodeBtnView();
        phoneNumView = baseLayout.getPhoneNumView();
        baseLayout.setOnOldPhoneNumChangeListener(this);
        // Must be set before the get-code button is tapped, because the layout ignores taps while
        // it has no subscription set.
        baseLayout.setCompositeSubscription(subscriptions);
        baseLayout.setApplicationContext(getApplicationContext());
        nextView.setOnClickListener(this);
        showMobileNumber();
    }

    private void showMobileNumber() {
        // Dereferences the stored user directly, so the screen expects a logged-in user to be
        // present when it opens.
        phoneNumView.setText(UserStore.getInstance().getUser().getMob());
    }

    @Override
    public void onEditTextHaveCode(boolean hasCode) {
        // The layout passes the untrimmed text, so a field holding only spaces still enables Next,
        // and onClick then trims it to empty and sends nothing.
        if (hasCode) {
            nextView.setEnabled(true);
        } else {
            nextView.setEnabled(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.verify_old_phone_num_next_view) {
            // Trimming means whitespace-only input skips the request below, while the tracking
            // event on the next line is still sent.
            String code = codeEditText.getText().toString().trim();
            BaseStat.track(getApplicationContext(), "My_UserInfo_CellphoneNumber_clickConfirmOld"); //点击原手机号码认证页的下一步
            if (!TextUtils.isEmpty(code)) {
                // The first subscribeOn moves the network call to the io scheduler, while the
                // later subscribeOn(mainThread) controls where doOnSubscribe runs, so the progress
                // dialog is created on the main thread.
                Subscription subscription = AccountRepoFactory.getInstance().getUserApi()
                        .authSmsCode(UserStore.getInstance().getUser().getId(), code)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtil.getOrCreateDialog(VerifyOldPhoneNumActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onNext(UserResponseRes userResponseRes) {
                                // Finishing before launching removes this screen from the back
                                // stack, so Back from the new-number screen does not return here;
                                // the finished activity is still usable as the launch context.
                                if (userResponseRes.isSuccessful()) {
                                    //验证码验证成功
                                    VerifyOldPhoneNumActivity.this.finish();
                                    ChangeToNewPhoneNumActivity.launch(VerifyOldPhoneNumActivity.this);
                                } else {
                                    // With an empty rMsg the text comes from RegisterResult for
                                    // the code; otherwise it is message and code joined by a
                                    // colon, e.g. rMsg "expired" and rCode 5 give "expired:5".
                                    String registerResultDesc = TextUtils.isEmpty(userResponseRes.rMsg) ? RegisterResult.getMessage(userResponseRes.rCode)
                                                : userResponseRes.rMsg + ":" + userResponseRes.rCode;
                                    ToastUtil.showToast(getApplicationContext(), registerResultDesc);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                ProgressDialogUtil.dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged and the dialog dismissed; the user sees
                                // no toast on this path.
                                YLog.error(this, e);
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                        });
                subscriptions.add(subscription);
            }
        }
        // Runs for every click, including clicks that send no request.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops pending callbacks from finishing or toasting
        // on a destroyed activity, and also cancels the layout's SMS request.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}

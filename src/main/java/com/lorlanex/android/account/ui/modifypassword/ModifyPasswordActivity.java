/*
 * Lets a logged-in user set a new password after entering an SMS code sent to the phone number
 * held in UserStore. The watchers on both password fields and the code-change callback from the
 * phone layout all call updateSubmitEnabled, so the confirm button is enabled only while the code,
 * new password and confirmation are all non-empty. A click runs submitPasswordReset, which checks
 * minimum length and equality, then calls resetPassword on an io thread behind a progress dialog;
 * on success the stored user is cleared, an event is posted and the home screen opens. The request
 * subscription lives in one CompositeSubscription that is also handed to the phone layout and
 * unsubscribed in onDestroy.
 */
package com.lorlanex.android.account.ui.modifypassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改密码(重置密码)
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener {


    /**
     * Needs no extras, since the phone number and user id are read from UserStore once the screen
     * is running.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passed to phoneVerifyLayout in initViews and unsubscribed in onDestroy, which drops a
     * pending reset request if the screen closes before the reply arrives.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private TextView phoneNumView;     // 手机号
    private  NewEditTextLayout newPasswordLayout;//新密码
    private  NewEditTextLayout confirmPasswordLayout;//再次输入密码
    private BaseVerifyOldPhoneNumLayout phoneVerifyLayout;
    private TextView submitView;          // 确认重置按钮

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_new_reset_password);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);

        phoneVerifyLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.reset_pass_phone_num_base_layout);
        phoneVerifyLayout.setSmsCodeOpt("resetpwd");
        //手机号码
        phoneNumView = phoneVerifyLayout.getPhoneNumView();
        phoneVerifyLayout.getPhoneCodeEditTextView();
        phoneVerifyLayout.getPhoneGetCodeBtnView();

        newPasswordLayout = (NewEditTextLayout)findViewById(R.id.reset_pass_new_pass_edit_text_layout);
        confirmPasswordLayout = (NewEditTextLayout)findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout);

        submitView = (TextView) findViewById(R.id.reset_pass_sure_view);

        // Must run after the findViewById calls above, because initViews dereferences every one of
        // these fields.
        initViews();
    }

    private void initViews() {
        // Assumes a logged-in user: getUser() is dereferenced with no null check, both here and
        // again when the reset request is built.
        phoneNumView.setText(UserStore.getInstance().getUser().getMob());

        phoneVerifyLayout.setCompositeSubscription(subscriptions);
        phoneVerifyLayout.setOnOldPhoneNumChangeListener(this);

        phoneVerifyLayout.setApplicationContext(getApplicationContext());

        newPasswordLayout.getEditText().setHint(R.string.new_reset_pass_notice);
        // The new password starts masked, with its visibility checkbox unchecked.
        newPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordLayout.setIsShowVisible(true);
        newPasswordLayout.getVisibleCheckBox().setChecked(false);
        newPasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear and visibility icons are shown only while the field has text, so an
                // empty field offers neither action.
                if (!TextUtils.isEmpty(newPasswordLayout.getEditText().getText().toString())){
                    newPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.VISIBLE);

                } else {
                    newPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.INVISIBLE);
                }
                updateSubmitEnabled();
            }
        });
        // The checkbox on the new password field also drives the masking of the confirmation
        // field, which has no toggle of its own (setIsShowVisible(false) below).
        newPasswordLayout.setOnEditViewClickListener(new NewEditTextLayout.OnEditViewClickListener() {
            @Override
            public void onVisibleCheckBox(boolean isChecked) {
                // 控制输入框的明文和密文
                if (isChecked){
                    // HideReturnsTransformationMethod shows the typed characters in plain text;
                    // PasswordTransformationMethod masks them.
                    confirmPasswordLayout.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //设置光标位置始终在最后面
                confirmPasswordLayout.getEditText().setSelection(confirmPasswordLayout.getEditText().getText().length());
            }
        });

        confirmPasswordLayout.getEditText().setHint(R.string.new_reset_pass_again_notice);
        confirmPasswordLayout.setIsShowVisible(false);
        confirmPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String charSequence = confirmPasswordLayout.getEditText().getText().toString();

                if(!TextUtils.isEmpty(charSequence)){
                    confirmPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(charSequence)) {
                        try {
                            String psw =  charSequence;
                            // Length is counted in gb2312 bytes, so an ASCII letter counts 1 and a
                            // Chinese character 2; "abc你好" counts 3 + 4 = 7. Only the confirmation
                            // field is capped here, not the new password field.
                            int charNum = psw.getBytes("gb2312").length;
                            if (charNum > 16) {
                                String toast = "最大字符数超过16,一个汉字有两个字符哦~";
                                ToastUtil.showToast(getApplicationContext(), toast);
                                // Removes the final character, wherever the user typed. setText
                                // fires this watcher again, so a paste that is several bytes over
                                // (say 20) is trimmed one character per pass, with a toast each
                                // time, until the count is 16 or less.
                                confirmPasswordLayout.getEditText().setText(psw.substring(0, psw.length() - 1));
                                // 设置光标显示在最后
                                confirmPasswordLayout.getEditText().setSelection(confirmPasswordLayout.getEditText().getText().length());
                            }
                        } catch (UnsupportedEncodingException e) {
                            // If the charset is unavailable, no cap is applied and the text is
                            // kept as typed.
                            e.printStackTrace();
                        }
                    }

                } else {
                    confirmPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }
                updateSubmitEnabled();

            }
        });

        submitView.setOnClickListener(this);
    }

    /**
     * Checks only for emptiness, returning at the first empty field; the length and match rules
     * are enforced later, in submitPasswordReset.
     */
    private void updateSubmitEnabled() {
        if(TextUtils.isEmpty(phoneVerifyLayout.getPhoneCodeEditTextView().getText().toString())){
            submitView.setEnabled(false);
            return;
        }
        if(TextUtils.isEmpty(newPasswordLayout.getEditText().getText().toString())){
            submitView.setEnabled(false);
            return;
        }
        if(TextUtils.isEmpty(confirmPasswordLayout.getEditText().getText().toString())){
            submitView.setEnabled(false);
            return;
        }
        //输入框都不为空，则设置确认按钮可以点击
        submitView.setEnabled(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the confirm button registers this listener, but the id check keeps other views from
        // triggering a reset.
        if (v.getId() == R.id.reset_pass_sure_view) {
            submitPasswordReset();
        }
        // Analytics tracking runs for every click, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 密码重置成功
     */
    private void onResetSuccess() {
        // Clearing the stored user locally is done first, so anything reacting to the posted event
        // or the home screen sees no logged-in user.
        UserStore.getInstance().clearUser(getApplicationContext());
        EventBus.getDefault().post(AppMessage.create("account_change_password_success", null));
        ToastUtil.showToastResId(getApplicationContext(), R.string.reset_password_success);
        AppRouter.openHomeWithCourseTab(this,false);

    }

    /**
     * 提交新密码
     */
    private void submitPasswordReset() {

        String code = phoneVerifyLayout.getPhoneCodeEditTextView().getText().toString();
        String newPassword = newPasswordLayout.getEditText().getText().toString();

        try {
            // Minimum is 4 gb2312 bytes: "ab" (2) is rejected, while "你好" (4) and "abcd" (4) pass.
            // If the encoding throws, the check is skipped and submission continues.
            if (newPassword.getBytes("gb2312").length < 4) {
                String toast = "最少字符数为4,一个汉字有两个字符哦~";
                ToastUtil.showToast(getApplicationContext(), toast);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String duplicateNewPassword = confirmPasswordLayout.getEditText().getText().toString();
        // The submit button is disabled while this field is empty, so this guard normally holds.
        // The comparison is exact and case-sensitive.
        if (!TextUtils.isEmpty(newPassword)) {
            if (!newPassword.equals(duplicateNewPassword)) {
                String toast = "两次密码不一致，请重新输入";
                ToastUtil.showToast(getApplicationContext(), toast);
                return;
            }
        }

        // Logged only after local validation passes, so rejected attempts are not counted.
        BaseStat.track(getApplicationContext(), "My_UserInfo_Password_clickConfirm");

        // The first subscribeOn(io) decides where the network call runs. The later
        // subscribeOn(mainThread) sits below doOnSubscribe, so in RxJava 1 the progress dialog is
        // created on the main thread. Results are observed on the main thread because the
        // callbacks touch views.
        subscriptions.add(
                AccountRepoFactory.getInstance().getUserApi()
                        .resetPassword(UserStore.getInstance().getUser().getId(), code, newPassword)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtil.getOrCreateDialog(ModifyPasswordActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onNext(UserResponseRes userResponseRes) {
                                // A null response is ignored, and the dialog still closes in
                                // onCompleted. A non-success reply shows the server's message
                                // joined to its code, e.g. "msg:code".
                                if (userResponseRes != null) {
                                    if (userResponseRes.isSuccessful()) {
                                        onResetSuccess();
                                    } else {
                                        ToastUtil.showToast(ModifyPasswordActivity.this,
                                                userResponseRes.rMsg + ":" + userResponseRes.rCode);
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Runs after onNext, so on success the navigation to home starts
                                // before the dialog is dismissed.
                                ProgressDialogUtil.dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure, such as a network error or an exception from the
                                // stream, shows the generic error text and closes the dialog;
                                // onCompleted is not called after onError.
                                ToastUtil.showToastResId(ModifyPasswordActivity.this, R.string.reset_password_result_error);
                                ProgressDialogUtil.dismissProgressDialog();
                                YLog.error(this, e.toString());
                            }
                        }));

    }

    @Override
    public void onEditTextHaveCode(boolean isHave) {
        // The SMS code is one of the three required inputs, so changes to it reported by the phone
        // layout must recompute the button state.
        updateSubmitEnabled();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops pending callbacks from showing toasts or
        // navigating from a destroyed activity. Any subscription added to this composite
        // afterwards is unsubscribed at once.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}

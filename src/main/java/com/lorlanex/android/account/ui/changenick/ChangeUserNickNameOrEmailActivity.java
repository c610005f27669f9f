/*
 * One screen edits either the user's nickname or their contact email. The mode comes from a
 * boolean intent extra that launch sets and onCreate reads into changeNickName. onCreate sets the
 * title and hints for that mode, adds a text watcher that enables the confirm view only for
 * non-empty input, fills in the stored value and raises the keyboard. Tapping confirm goes to
 * updateNickName or updateEmail. Each checks the input locally, calls the user API off the main
 * thread behind a progress dialog, and on success updates the cached user in UserStore, sets
 * RESULT_OK and finishes.
 */
package com.lorlanex.android.account.ui.changenick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.Toast;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 修改用户昵称或常用邮箱
 */
public class ChangeUserNickNameOrEmailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private NewEditTextLayout editTextLayout;
    private TextView sureView;
    /**
     * True for nickname mode and false for email mode. It is read once in onCreate and then used
     * by onClick, fillCurrentValue and the title setup, so it must stay unchanged after creation.
     */
    private boolean changeNickName;
    private TextView hintView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_user_nick_sure_view) {
            // The text is read when the view is clicked. The watcher disables the confirm view
            // while the field is empty, and both update methods also return silently on empty
            // input.
            String changeInfo = editTextLayout.getEditText().getText().toString();
            if (changeNickName) {
                updateNickName(changeInfo);
            } else {
                updateEmail(changeInfo);
            }
        }
    }

    private void updateEmail(final String email) {
        // Empty input returns with no message and no request.
        if (!TextUtils.isEmpty(email)) {
            String emailRegex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            if (!Pattern.matches(emailRegex, email)) {
                ToastUtil.showToast(getApplicationContext(), "邮箱格式不正确，检查后重新输入");
            } else {
                // The first subscribeOn puts the request on the io scheduler. The later
                // subscribeOn on the main thread makes doOnSubscribe create the progress dialog on
                // the UI thread. observeOn delivers the callbacks on the main thread so they can
                // show toasts and finish the activity.
                AccountRepoFactory.getInstance().getUserApi().updateUserInfo(UserStore.getInstance().getUser().getId(), UserStore.getInstance().getUser().getPassport(),
                        email, UserInfoUpdateType.ON_UPDATE_EMAIL).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtil.getOrCreateDialog(ChangeUserNickNameOrEmailActivity.this);
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Callbacks do nothing once the activity is no longer active, so a
                                // late response after leaving the screen shows no toast and saves
                                // nothing.
                                if (isActive()) {
                                    YLog.error(this, e);
                                    ProgressDialogUtil.dismissProgressDialog();
                                    ToastUtil.showToast(getApplicationContext(), "邮箱修改失败");
                                }
                            }

                            @Override
                            public void onNext(UserResponseRes userResponseRes) {
                                if (isActive()) {
                                    ProgressDialogUtil.dismissProgressDialog();
                                    // Only a successful response changes the cached user's email
                                    // and persists it. A server rejection keeps the screen open
                                    // and shows the server's message so the user can edit and try
                                    // again.
                                    if (userResponseRes.isSuccessful()) {
                                        User user = UserStore.getInstance().getUser();
                                        ToastUtil.showToast(getApplicationContext(), "邮箱修改成功");
                                        user.setEmail(email);
                                        UserStore.getInstance().saveUser(getApplicationContext(), user);
                                        // The caller receives RESULT_OK under request code 6,
                                        // which launch uses for email mode.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), userResponseRes.getMessage());
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * The checks run in a fixed order: byte length, then the forbidden word, then the character
     * filter. The first rule that fails shows its toast, and no request is sent.
     */
    private void updateNickName(final String nickName) {
        try {
            if (!TextUtils.isEmpty(nickName)) {
                // Length is counted in GB2312 bytes, where an ASCII letter or digit is 1 byte and
                // a common Chinese character is 2. So "abc" (3 bytes) is too short, "ab12" or two
                // Chinese characters (4 bytes) just pass, and eight Chinese characters (16 bytes)
                // is the most allowed.
                byte[] b = nickName.getBytes("gb2312");
                if (b.length < 4) {
                    ToastUtil.showToast(getApplicationContext(), "最少字符数为4,一个汉字有两个字符哦~");
                } else if (b.length > 16) {
                    ToastUtil.showToast(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                } else if (nickName.contains("老师")) {
                    ToastUtil.showToast(getApplicationContext(), "昵称不允许有老师字样");
                } else if (!filterInvalidChars(nickName).equals(nickName)) {
                    ToastUtil.showToast(getApplicationContext(), "昵称不支持特殊字符");
                } else {
                    // The stat event is recorded only after every local check passes, just before
                    // the request.
                    BaseStat.track(getApplicationContext(), "My_UserInfo_Nickname_clickConfirm");
                    AccountRepoFactory.getInstance().getUserApi().updateUserNickName(UserStore.getInstance().getUser().getId(), UserStore.getInstance().getUser().getPassport(),
                            nickName).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtil.getOrCreateDialog(ChangeUserNickNameOrEmailActivity.this);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<UserResponseRes>() {
                                @Override
                                public void onCompleted() {
                                    // In this flow onCompleted, which follows onNext, dismisses
                                    // the dialog, and onError dismisses it on failure.
                                    ProgressDialogUtil.dismissProgressDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    YLog.error(this, e);
                                    ProgressDialogUtil.dismissProgressDialog();
                                    ToastUtil.showToast(getApplicationContext(), "昵称修改失败");
                                }

                                @Override
                                public void onNext(UserResponseRes userResponseRes) {
                                    // A null response leaves the screen unchanged.
                                    if (userResponseRes != null) {
                                        if (userResponseRes.isSuccessful()) {
                                            User user = UserStore.getInstance().getUser();
                                            ToastUtil.showToast(getApplicationContext(), "昵称修改成功");
                                            user.setNickName(nickName);
                                            UserStore.getInstance().saveUser(getApplicationContext(), user);
                                            // After saving the user, the nickname-changed message
                                            // is posted on the default EventBus. The caller then
                                            // receives RESULT_OK under request code 1.
                                            EventBus.getDefault().post(AppMessage.create("account_change_nickname_success", null));
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            ToastUtil.showToast(getApplicationContext(), userResponseRes.getMessage());
                                        }
                                    }
                                }
                            });
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If the GB2312 charset is unavailable, the nickname is neither checked nor sent; only
            // a stack trace is printed.
            e.printStackTrace();
        }

    }

    /**
     * @param line 过滤字符串 ,只保留汉字,英文,数字
     */
    public static String filterInvalidChars(String line) {
       // Deletes every character that is not an ASCII letter, an ASCII digit or in the CJK
       // ideograph range given in the pattern, then trims the result. The pattern is compiled
       // again on each call.
       Pattern p = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5]");
       Matcher m = p.matcher(line);
       return m.replaceAll("").trim();
    }

    /**
     * 填充当前的值
     */
    private void fillCurrentValue() {
        if (changeNickName) {
            // The value comes from the cached user. This runs after onCreate has registered the
            // text watcher, so setText fires it and enables the confirm view whenever a current
            // value exists.
            editTextLayout.getEditText().setText(UserStore.getInstance().getUser().getNickName());
        } else {
            editTextLayout.getEditText().setText(UserStore.getInstance().getUser().getEmail());
        }
        // Moves the cursor to the end of the prefilled text.
        editTextLayout.getEditText().setSelection(editTextLayout.getEditText().getText().length());
    }

    /**
     * 显示软件键盘
     */
    private void showSoftKeyboard() {
        // The Handler is created on the main thread during onCreate, so the runnable runs on the
        // UI thread 200 ms after being posted. That is when focus is forced onto the field and the
        // soft keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                editTextLayout.getEditText().setFocusable(true);
                editTextLayout.getEditText().setFocusableInTouchMode(true);
                editTextLayout.getEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editTextLayout.getEditText(), 0);
            }
        }, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_change_user_nick_name);
        // Defaults to true, so an intent without the extra opens nickname mode.
        changeNickName = getIntent().getBooleanExtra("extra_is_change_nick_name", true);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        editTextLayout = findViewById(R.id.change_user_nick_edit_text_layout);
        sureView = findViewById(R.id.change_user_nick_sure_view);
        hintView = findViewById(R.id.tv_hint);
        editTextLayout.setIsShowVisible(false);
        if (changeNickName) {
            titleBar.setTitle("修改昵称");
            editTextLayout.getEditText().setHint("请输入昵称");
            hintView.setText("4-16个字符，支持中英文和数字");
        } else {
            titleBar.setTitle("常用邮箱");
            editTextLayout.getEditText().setHint("请输入正确格式的邮箱");
            hintView.setText("填写邮箱，以便我们为您推送课程和学习资料哦~");
        }
        editTextLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same check drives both the confirm view's enabled state and the clear icon.
                // It also runs for the text set in fillCurrentValue.
                if (!TextUtils.isEmpty(editTextLayout.getEditText().getText().toString())) {
                    sureView.setEnabled(true);
                    editTextLayout.getClearImageView().setVisibility(View.VISIBLE);
                } else {
                    sureView.setEnabled(false);
                    editTextLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }
            }
        });
        // The order matters: the watcher is already registered before fillCurrentValue sets the
        // text, so the prefill updates the confirm view's state.
        sureView.setOnClickListener(this);
        fillCurrentValue();
        showSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast still showing or queued so it does not outlast the screen.
        Toast.INSTANCE.cancelToast();
    }

    public static void launch(Activity activity, boolean isChangeNickName) {
        Intent intent = new Intent(activity, ChangeUserNickNameOrEmailActivity.class);
        intent.putExtra("extra_is_change_nick_name", isChangeNickName);
        // Request code 1 marks nickname mode and 6 marks email mode in the caller's
        // onActivityResult; both return RESULT_OK on success.
        if (isChangeNickName) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.startActivityForResult(intent, 6);
        }
    }
}

/*
 * Lets the user confirm closing the account. The button reads the trimmed SMS code and, if it is
 * not empty, asks the presenter to log off with it and the account service's token. The presenter
 * answers through onLogOffSuccess, which logs the app out and closes the page, or through
 * showError, which shows the message as a toast. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.lorlanex.android.account.cancellation.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.presenter.UserLogOffContract;
import com.lorlanex.android.account.presenter.UserLogOffMvpPresenterImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

/**
 * The page of the "/cancellationVerify" route: the user confirms the account's log-off with the
 * SMS code, which UserLogOffMvpPresenterImpl sends with the user's token. Once logged off, the
 * user is logged out of the app and the page closes.
 */
public class CancellationVerifyActivity extends BaseActivity implements UserLogOffContract.UserLogOffMvpView {

    private UserLogOffMvpPresenterImpl<UserLogOffContract.UserLogOffMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_cancellation_verify);
        presenter = new UserLogOffMvpPresenterImpl<>();
        presenter.onAttach(this);
        final EditText codeView = findViewById(R.id.et_code);
        findViewById(R.id.btn_cancellation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = codeView.getText().toString().trim();
                // An empty or whitespace-only code shows the hint toast and sends nothing.
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showToastResId(v.getContext(), R.string.account_code_hint);
                    return;
                }
                // The token is read at click time, not when the page was created.
                presenter.logOff(smsCode, ServiceFactory.getAccountService().getHqToken());
            }
        });
    }

    @Override
    public void onLogOffSuccess() {
        // Logout runs before finish, with the application context, since this activity is about to
        // end.
        ServiceFactory.getAccountService().logout(getApplicationContext());
        finish();
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showToast(this, e.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter lets go of the page before the
        // activity is torn down.
        presenter.onDetach();
        super.onDestroy();
    }
}

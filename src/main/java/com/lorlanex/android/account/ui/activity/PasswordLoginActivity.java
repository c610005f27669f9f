/*
 * Signs the user in with a username and password. The login button is enabled only while both
 * fields are non-empty, and a tap goes through only when the agreement box is checked. The request
 * is handed to a PasswordLoginPresenter, which reports back through the PasswordLoginContract.View
 * methods here. A successful reply goes to handleResultWithMessage together with the typed
 * password. The agreement sentence under the form is built from spans whose links open the
 * agreement pages.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.AppRouter;
import com.yy.android.educommon.log.YLog;

public class PasswordLoginActivity extends BaseLoginActivity implements View.OnClickListener, PasswordLoginContract.View {

	private EditText usernameEdit;
	private EditText passwordEdit;
	private CheckBox protocolCheckBox;
	private Button loginButton;
	private PasswordLoginPresenter presenter;

	public static void start(Context context) {
		context.startActivity(new Intent(context, PasswordLoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_password_login);

		setupProtocolText();
		this.protocolCheckBox = (CheckBox) findViewById(R.id.checkBox);
		findViewById(R.id.iv_back).setOnClickListener(this);
		this.loginButton = (Button) findViewById(R.id.btn_finish);
		loginButton.setOnClickListener(this);
		findViewById(R.id.pass_login_forget_pass_view).setOnClickListener(this);
		this.usernameEdit = (EditText) findViewById(R.id.et_username);
		this.passwordEdit = (EditText) findViewById(R.id.et_password);

		// The presenter's constructor calls setPresenter, which does nothing, so this assignment
		// is what keeps the presenter.
		presenter = new PasswordLoginPresenter(new UserApiImpl(), this);

		// Both fields share one watcher, so editing either one re-checks both.
		usernameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_finish) {
			// The agreement box is checked only on tap. If it is unchecked, a toast is shown and
			// no request is sent.
			if (!this.protocolCheckBox.isChecked()) {
				ToastUtil.showToastResId(v.getContext(),R.string.account_login_protocol_message);
				return;
			}
			String pwd = passwordEdit.getText().toString();
			String username = usernameEdit.getText().toString();
			presenter.login(username, pwd);
			// The click is tracked after the request is sent, whatever the result.
			BaseStat.track(v.getContext(), "clickLoginButton");

		} else if (id == R.id.iv_back) {
			finish();
		}else if (id == R.id.pass_login_forget_pass_view) {
			ResetPasswordActivity.launch(v.getContext());
		}

	}

	@Override
	public void setPresenter(PasswordLoginContract.Presenter presenter) {
	}

	@Override
	public boolean isActive() {
		// Read by the presenter before each view callback, so once the activity is finishing, no
		// progress or result updates reach it.
		return !isFinishing();
	}

	@Override
	public void onShowProgressDialog() {
		ProgressDialogUtil.getOrCreateDialog(this);
	}

	@Override
	public void onDismissProgressDialog() {
		ProgressDialogUtil.dismissProgressDialog();
	}

	@Override
	public void onLoginSuccess(UserResponseRes responseRes) {
		// The password is read from the field when the reply arrives, not when the button was
		// tapped.
		handleResultWithMessage(responseRes, passwordEdit.getText().toString());
	}

	@Override
	public void onLoginFailure(Throwable e) {
		YLog.error(this, "onLoginFailure: ", e);
		// Every error shows the same generic message. The exception details only go to the log.
		ToastUtil.showToastResId(this, R.string.account_login_unknown_exception);
	}

	private void setupProtocolText() {
		TextView protocolText = findViewById(R.id.tv_protocol_tips);
		// ClickableSpan receives taps only when the TextView uses a link movement method.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder("登录代表你已阅读并同意");
		SpannableString spUser = new SpannableString("《用户协议》");
		// Both spans cover the whole bracketed title, 0 to its length. EXCLUSIVE_EXCLUSIVE keeps
		// text appended next to it, such as "和", from taking on the color or link.
		spUser.setSpan(new ForegroundColorSpan(0xff6c97ed), 0, spUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spUser.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				AppRouter.openBrowse(widget.getContext(), AccountConfig.getInstance().getUserAgreementUrl());
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// super applies the default link styling. The underline is then turned off, while
				// the ForegroundColorSpan still supplies the color.
				ds.setUnderlineText(false);
			}
		}, 0, spUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(spUser);
		stringBuilder.append("和");

		SpannableString spPrivate = new SpannableString("《隐私政策》");
		spPrivate.setSpan(new ForegroundColorSpan(0xff6c97ed), 0, spPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spPrivate.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				AppRouter.openBrowse(widget.getContext(), AccountConfig.getInstance().getPrivacyPolicyUrl());
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, 0, spPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(spPrivate);
		stringBuilder.append("并使用本机号码登录");

		protocolText.setText(stringBuilder);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String pwd = passwordEdit.getText().toString();
			String username = usernameEdit.getText().toString();
			// TextUtils.isEmpty checks only length, so a field holding just a space, " ", counts
			// as filled and enables the button.
			if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(username)) {
				loginButton.setEnabled(true);
			} else {
				loginButton.setEnabled(false);
			}
		}
	};


}

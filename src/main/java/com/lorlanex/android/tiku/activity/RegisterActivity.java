/*
 * Runs the phone-number registration screen. Typing in the password, phone or code field re-checks
 * the inputs and enables or disables the register button. The verify button first validates the
 * phone format and looks the number up. Only on a successful lookup does it request a code,
 * starting a 60-second countdown that locks the button. The register button needs the agreement
 * checkbox ticked and, when the Manifest flag requires it, an intended exam picked from the
 * spinner. A successful registration saves the user and the login credentials, adds a user tag,
 * and opens the home screen or the course-selection screen. Spinner categories come from a remote
 * loader, with local JSON as the fallback.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.MyEditText;
import com.lorlanex.android.tiku.common.ui.PasswordLayout;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.model.IntentCourseCategory;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.spinner.SpinnerView;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StatAgent;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * One instance serves as the text watcher for all three inputs and as the click listener for every
 * button, so onTextChanged and onClick dispatch by reading the views directly rather than by their
 * arguments.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	/*************************************各种控件控件*************************************/
	@BindView(R.id.tv_arrow_title)
	TextView mTvArrowTitle;
	@BindView(R.id.tv_middle_title)
	TextView mTvMiddleTitle;
	@BindView(R.id.et_phone)
	MyEditText etPhone;                             //手机号
	@BindView(R.id.btn_verify)
	Button btnVerify;                               //验证码
	@BindView(R.id.ll_phone_container)
	LinearLayout llPhoneContainer;                            //手机号
	@BindView(R.id.et_authcode)
	MyEditText etAuthcode;                                //验证码EditText
	@BindView(R.id.btn_register)
	Button btnRegister;                             //注册
	@BindView(R.id.cb_agree)
	CheckBox cbAgree;                               //同意《用户协议》
	@BindView(R.id.tv_agreement)
	TextView tvAgreement;                           //《用户协议》
	@BindView(R.id.passwork_llt)
	PasswordLayout passwordLayout;
	@BindView(R.id.tv_error_hint)
	TextView errorHint;

	/*************************************成员变量*************************************/
	private final String propertiesFileName = "/assets/app_name";
	/**
	 * Sent with the registration and filled by loadSourceType, falling back to "101".
	 */
	private String sourceType;
	/**
	 * A TimeCount running 60 s in 1 s steps, restarted each time a code is requested after a
	 * successful phone check.
	 */
	private CountDownTimer countDownTimer;          //计时器
	private SpinnerView spinnerView;
	/**
	 * Spinner position into categories; -1 means nothing chosen yet, which doRegister rejects when
	 * a category is required.
	 */
	private int selectedCategoryIndex = -1;
	/**
	 * Holds only level-2 entries and is the same list handed to the spinner, so a spinner index
	 * maps straight into it.
	 */
	private List<IntentCourseCategory> categories = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		ButterKnife.bind(this);
		// The spinner is not a ButterKnife field, so it is looked up directly after bind.
		spinnerView = findViewById(R.id.register_spinner_view);
		spinnerView.setOnSpinnerItemClickListener(new SpinnerView.OnSpinnerItemClickListener() {
			@Override
			public void onItemSelected(int selectedIndex) {
				selectedCategoryIndex = selectedIndex;
			}
		});
		initTitleBar();
		initAgreementAndListeners();
		loadSourceType();
		// 60000 ms total with 1000 ms ticks, so the verify button label counts down in whole
		// seconds.
		countDownTimer = new TimeCount(60000, 1000);
		loadCategories();
	}

	private void initTitleBar() {
		mTvMiddleTitle.setText("注册");
		mTvArrowTitle.setOnClickListener(this);
	}

	private void initAgreementAndListeners() {
		//设置《用户协议》的颜色
		String agreement = getString(R.string.text_agreement);
		SpannableString redContent = new SpannableString(agreement);
		// Colors the text from character offset 7 to the end and leaves the leading part in the
		// default color; append keeps any text already in the view.
		redContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), 7, agreement.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvAgreement.append(redContent);

		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only reports the toggle to analytics; the checked state is read later, when
				// register is clicked.
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		btnRegister.setOnClickListener(this);
		// Starts disabled until onTextChanged sees valid input in every field.
		btnRegister.setEnabled(false);
		btnVerify.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		passwordLayout.addTextChangedListener(this);
		etPhone.addTextChangedListener(this);
		etAuthcode.addTextChangedListener(this);
		// doRegister checks the same flag, so a hidden spinner never blocks registration.
		if (!Manifest.needIntentCategory(getApplicationContext())) {
			spinnerView.setVisibility(View.GONE);
		}
	}

	private void loadSourceType() {
		// The key is the last dot-separated segment of the package name, e.g. package a.b.c looks
		// up "c"; a missing file or key gives "101".
		Properties properties = PropertiesUtils.getInstance().getProperties(this, "app_name");
		if (properties == null) {
			sourceType = "101";
			return;
		}

		String packageName = getPackageName();
		String[] split = packageName.split("[.]");
		sourceType = properties.getProperty(split[split.length - 1], "101");
	}

	@SuppressWarnings("unchecked")
	private void loadCategories() {
		loadCategoryData();
	}

	private void showCategories(List<IntentCourseCategory> courseCategories) {
		// Clears first so a repeated load replaces the list instead of appending to it.
		if (categories != null) {
			categories.clear();
		}
		for (int i = 0; i < courseCategories.size(); i++) {
			IntentCourseCategory courseCategory = courseCategories.get(i);
			// Only level-2 categories are kept, e.g. input levels [1, 2, 2] yield two spinner
			// entries.
			if (courseCategory.level == 2) {
				categories.add(courseCategory);
			}
		}
		spinnerView.setCategoriesList(categories);
	}

	private void doRegister() {
		// Returns before any loading dialog is shown, so nothing needs dismissing.
		if (selectedCategoryIndex == -1 && Manifest.needIntentCategory(getApplicationContext())) {
			ToastUtils.showShort(RegisterActivity.this, "请选择意向考试");
			return;
		}

		showDialogFragment(BaseFullLoadingFragment.class);
		Map<String, String> registerMap = new HashMap<>();
		registerMap.put("password", passwordLayout.getEditText().trim());
		registerMap.put("phone", etPhone.getText().toString().trim());
		registerMap.put("deviceId", Manifest.getDeviceId(this));
		registerMap.put("code", etAuthcode.getText().toString().trim());
		registerMap.put("SourceType", sourceType);

		// -1 is sent when nothing is chosen, which only gets this far when no category is
		// required.
		int courseExamId = selectedCategoryIndex != -1 ? categories.get(selectedCategoryIndex).id : -1;
		// Kept so the success analytics below report the same channel id that was registered.
		int channelId = ChannelUtils.getChid(this);
		// The request runs on the IO scheduler and results arrive on the main thread, where
		// onCompleted or onError dismisses the loading dialog.
		UserDataApiFactory.getInstance().getUserApi().register(passwordLayout.getEditText().trim(),
				etPhone.getText().toString().trim(),
				etAuthcode.getText().toString().trim(), courseExamId, channelId).subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						showDialogFragment(BaseFullLoadingFragment.class);
					}
				}).subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
			@Override
			public void onNext(Object o) {
				UserResponseRes res = (UserResponseRes) o;
				handleRegisterResponse(res);
			}

			@Override
			public void onCompleted() {
				RegisterActivity.this.dismissDialogFragment(BaseFullLoadingFragment.class);
			}

			@Override
			public void onError(Throwable e) {
				RegisterActivity.this.dismissDialogFragment(BaseFullLoadingFragment.class);
			}

			public void handleRegisterResponse(UserResponseRes res) {
				// A null response or null data shows nothing; the dialog is still dismissed by
				// onCompleted.
				if (res != null && res.data != null) {
					if (res.isSuccessful()) {
						Context context = getApplicationContext();
						User user = UserHelper.convertUserResponseToUser(res.data);
						// Stamps the local login time before the user is saved.
						user.lastLoginTime = System.currentTimeMillis();
						UserHelper.saveUser(context, user);
						// Stores the phone and the trimmed password so they can be reused as saved
						// login credentials.
						EduPrefStore.getInstance().saveLoginPhone(context, etPhone.getText().toString());
						EduPrefStore.getInstance().saveLoginPassword(context, passwordLayout.getEditText().trim());
						ToastUtils.showShort(context, "注册成功");

						// A non-empty stored key system decides the route below: home screen, or
						// course selection otherwise.
						String keysystem = EduPrefStore.getInstance().getKeySystem(RegisterActivity.this);

						// The tag value is read from the config properties under the prefix plus
						// "userTag".
						addUserTag(PropertiesUtils.getInstance().getProperties(RegisterActivity.this,
								Constants.CONFIG_PROPERTIES_NAME).getProperty(PropertiesUtils.getInstance().getPrefix() + "userTag"));

						// 已有选择的考试则进入首页，否则进入选择考试页
						if (!TextUtils.isEmpty(keysystem)) {
							ActUtils.startHomeAct(RegisterActivity.this, true);
						} else {
							ActUtils.toCourseMangerAct(RegisterActivity.this, true,
									true,true);
						}
						StatAgent.onEvent(context, "register_succeed");
						StatAgent.reportRegisterSuccess(context, ChannelUtils.getChannel(context)
								, channelId);
					} else {
						// Shows the server message followed by its code in parentheses.
						ToastUtils.showShort(RegisterActivity.this, res.rMsg + " ( " + res.rCode + " )");
					}
				}
			}
		});
	}

	/**
	 * 添加用户标签
	 *
	 * @param userTag : 添加用户唯一标签
	 */
	private void addUserTag(String userTag) {
		// Both callbacks only log; a tagging failure never affects the registration flow.
		IBaseLoadHandler iBaseLoadHandler = new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object objStr) {
				LogUtils.d(this, "addUserTag success, code=" + objStr);
			}

			@Override
			public void onDataFail(DataFailType failType) {
				LogUtils.e(this, "addUserTag fail");
			}
		};
		// The window starts now and ends 364 days later: 364*24*60*60 = 31,449,600 fits in an int,
		// and the final *1000L makes it a long of 31,449,600,000 ms.
		UserDataLoader.getInstance().addUserTag(
				this,
				null,
				iBaseLoadHandler,
				"1",
				userTag,
				System.currentTimeMillis(),
				System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000L
		);
	}


	/**
	 * 监听注册按钮事件,判断是否可点击注册，如果输入框其中有一个为空，设置注册按钮不可点击状态
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The button is enabled only if the trimmed password is 4 to 18 characters long and the
		// phone and code are non-empty. For example, password "abc" has length 3 and disables it.
		// This runs on any edit to any of the three fields.
		if (TextUtils.isEmpty(passwordLayout.getEditText()) || passwordLayout.getEditText().trim().length() < 4
				|| passwordLayout.getEditText().trim().length() > 18 || TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(etAuthcode.getText())) {
			btnRegister.setEnabled(false);
			// Dims the label while the button is disabled.
			btnRegister.setTextColor(Color.parseColor("#40ffffff"));
		} else {
			btnRegister.setEnabled(true);
			btnRegister.setTextColor(getResources().getColor(android.R.color.white));
		}
	}

	protected boolean needLogin() {
		return false;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// A single handler is shared by the title arrow, verify, register and agreement views and
		// dispatches on the view id.
		int i = v.getId();
		if (i == R.id.btn_verify) {
			// The format check runs locally before any network call; see isValidPhone.
			if (isValidPhone(etPhone.getText().toString().trim())) {
				checkPhoneAndSendCode();
			} else {
				ToastUtils.showShort(getApplicationContext(), "请输入正确的手机号码");
			}

		} else if (i == R.id.btn_register) {
			// These analytics events fire on every register click, before the agreement check.
			MobclickAgent.onEvent(this, "register_1");
			HiidoUtil.onEvent(this, "register_1");
			GlobalUtils.onEventProxy(this, "User_ClickGoRegister");
			if (cbAgree.isChecked()) {
				doRegister();
			} else {
				ToastUtils.showShort(getApplicationContext(), "请选择同意协议");
			}

		} else if (i == R.id.tv_agreement) {
			ActUtils.toUserHelpAct(RegisterActivity.this, false);

		} else if (i == R.id.tv_arrow_title) {
			finish();
		}
		// Tracking runs after every click, whichever branch was taken.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void checkPhoneAndSendCode() {
		showDialogFragment(BaseFullLoadingFragment.class);
		// Looks the typed phone up and shows a loading dialog until the call completes or fails.
		UserDataApiFactory.getInstance().getUserApi().getUserByToken(etPhone.getText().toString().trim()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
						RegisterActivity.this.dismissDialogFragment(BaseFullLoadingFragment.class);
					}

					@Override
					public void onError(Throwable e) {
						RegisterActivity.this.dismissDialogFragment(BaseFullLoadingFragment.class);
					}

					/**
					 * 验证码只针对未注册的手机号发送
					 */
					@Override
					public void onNext(Object resUser) {
						final UserResponseRes res = (UserResponseRes) resUser;
						handleCheckResponse(res);
					}

					public void handleCheckResponse(UserResponseRes res) {
						// A successful lookup leads straight to the code request; otherwise the
						// server message is shown and no code is sent.
						if (res.isSuccessful()) {
							sendVerifyCode();
						} else {
							ToastUtils.showShort(getApplicationContext(), res.rMsg);
						}
					}
				});
	}

	private void sendVerifyCode() {
		// The countdown starts before the empty-phone check and before the request is made.
		countDownTimer.start();
		if (TextUtils.isEmpty(etPhone.getText())) {
			ToastUtils.showShort(getApplicationContext(), "请输入手机号码");
			return;
		}

		Map<String, String> mobilePhoneMap = new HashMap<>();
		mobilePhoneMap.put("mobilePhone", etPhone.getText().toString().trim());

		// The code is requested through bindThirdAccount with 0L and "register".
		UserDataApiFactory.getInstance().getUserApi().bindThirdAccount(etPhone.getText().toString(),
				0L, "register").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Object object) {
						UserResponseRes res = (UserResponseRes) object;
						handleSendCodeResponse(res);
					}

					public void handleSendCodeResponse(UserResponseRes res) {
						if (res != null && res.isSuccessful()) {
							ToastUtils.showShort(getApplicationContext(), "验证码已发送");
							// On success the button is restyled and made unclickable;
							// TimeCount.onFinish restores both.
							btnVerify.setBackgroundResource(R.drawable.selector_verify_btn_bg);
							btnVerify.setClickable(false);
						} else {
							ToastUtils.showShort(getApplicationContext(), "请求失败");
						}
					}
				});

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * 验证码按钮倒计时
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * An inner class so its callbacks can reach btnVerify and the activity's resources.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {//计时完毕时触发
			// Restores the label, the clickability and the background once the countdown ends.
			btnVerify.setText(getString(R.string.register_verify_code_view_notice));
			btnVerify.setClickable(true);
			btnVerify.setBackgroundResource(R.drawable.selector_setting_btn_exit);
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// Shows whole seconds left, e.g. 45,300 ms remaining gives 45,300 / 1000 = 45.
			btnVerify.setText((millisUntilFinished / 1000) + "秒");
		}
	}

	/**
	 * 加载考试分类，失败或为空时使用本地数据
	 */
	private void loadCategoryData() {
		// Loads categories under TikuApp.categoryKey. A null result, an empty list or a failure
		// all fall back to the local category JSON.
		CommonDataLoader.getInstance().getIntentCategories(RegisterActivity.this,
				RegisterActivity.this, new IBaseLoadHandler() {

					@Override
					public void onDataBack(Object object) {
						// Hides the loading state on both the success and the failure path.
						RegisterActivity.this.hideLoading();
						if (object == null) {
							showCategories(Utils.getLocalCategoryJson(RegisterActivity.this));
							return;
						}

						List<IntentCourseCategory> categories = (List<IntentCourseCategory>) object;
						if (categories != null && categories.size() > 0) {
							showCategories(categories);
						} else {
							showCategories(Utils.getLocalCategoryJson(RegisterActivity.this));
						}
					}

					@Override
					public void onDataFail(DataFailType failType) {
						RegisterActivity.this.hideLoading();
						showCategories(Utils.getLocalCategoryJson(RegisterActivity.this));
					}

				}, TikuApp.categoryKey);
	}
	/**
	 * 验证手机格式
	 */
	public static boolean isValidPhone(String phoneNo) {
		// Matches exactly 11 digits starting with 1, e.g. "12345678901" passes, while a 10-digit
		// string or one starting with 2 fails.
		String regex = "^1[0-9]{1}[0-9]{1}[0-9]{8}$";
		return Pattern.compile(regex).matcher(phoneNo).matches();
	}
}

/*
 * Handles the server's reply to a login. On success it saves the user to several stores, signals
 * that the user changed, and then either finishes the login at once or first shows a message
 * dialog whose buttons finish it later. create sets the activity and whether to close it.
 * initDialog builds the dialog and its callbacks. userResponse keeps the latest reply so those
 * callbacks can finish the login with it after the dialog is dismissed.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.MsgInfoDialogWrapper;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.EventUtils;
import com.lorlanex.android.account.util.UserInfoUtils;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.push.HQPushClient;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import de.greenrobot.event.EventBus;

public class LoginResultHandleDelegate {
	private Activity activity;
	/**
	 * When true, a finished login sets RESULT_OK on the activity and closes it. When false, the
	 * activity stays open.
	 */
	private boolean finishOnSuccess;
	private MsgInfoDialogWrapper dialogWrapper;
	/**
	 * Set on every handleLoginResponse call before anything else, so the dialog callbacks always
	 * use the latest reply.
	 */
	private UserResponseRes userResponse;

	/**
	 * Finishes a login whose user is already saved. It runs straight from handleLoginResponse when
	 * the reply has no message, or from a dialog callback after the user dismisses the message.
	 */
	private void handleLoginSuccess(UserResponseRes response) {
		ServiceFactory.getAccountService().notifyLoginSuccess();
		// 初始化push: the push client binds the signed-in user, whom its subscribes then carry
		HQPushClient.init(activity.getApplicationContext(), UserHelper.getUserId(activity));
		// 该用户还没有选择考试（考试和科目按用户存储）：先选考试，再选科目后进入首页
		if (EduPrefStore.getInstance().getCurrentQuestionBox(activity) == null) {
			// Opens course selection without returning, so the steps below still run and may open
			// further screens or finish the activity.
			ActUtils.toCourseMangerAct(activity, true, true, false);
		}
		// A null reply still notifies the account service and push, but posts no login event and
		// skips the phone-binding check.
		if (response != null){
			// Both branches post a login-success event. A reply flagged loginReg adds the
			// "loginReg" argument, so listeners can tell this case apart from a plain login.
			if(response.data != null && response.data.loginReg){
				EventUtils.postLoginSuccess("loginReg");
			}else {
				EventUtils.postLoginSuccess();
			}
			//未绑定手机的用户 弹出手机绑定页面
			if (!response.isMobileVerified()) {
				BindPhoneNumActivity.launch(activity);
			}
		}
		if (finishOnSuccess) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	/**
	 * Builds the delegate. The dialog is not created here, so initDialog must be called before a
	 * reply with a message is handled.
	 */
	public static LoginResultHandleDelegate create(Activity activity,
												   boolean finishOnSuccess) {
		LoginResultHandleDelegate delegate = new LoginResultHandleDelegate();
		delegate.activity = activity;
		delegate.finishOnSuccess = finishOnSuccess;
		return delegate;
	}

	public void initDialog() {
		dialogWrapper = new MsgInfoDialogWrapper(activity);
		dialogWrapper.setClickListener(new MsgInfoDialogWrapper.DialogWrapperClickListener() {
			@Override
			public void onDefaultDialogHandler() {
				// The dialog's default button resumes the login only when the account service
				// already reports a signed-in user. Otherwise it shows the generic failure
				// message.
				if (ServiceFactory.getAccountService().isLogin()) {
					handleLoginSuccess(userResponse);
				} else {
					ToastUtil.showToastResId(activity.getApplicationContext(), R.string.account_login_unknown_exception);
				}
			}

			@Override
			public void onDialogClickWithUrl(String url) {
				IAccountService accountService = ServiceFactory.getAccountService();
				// A button with a URL opens that page through the "/browse" route and does not
				// continue the login. Without a URL it behaves like the default button.
				if (!TextUtils.isEmpty(url)) {
					DefaultUriRequest defaultUriRequest = new DefaultUriRequest(activity, "/browse");
					defaultUriRequest.putExtra("extra_url", url);
					defaultUriRequest.start();
				} else if (accountService.isLogin()) {
					handleLoginSuccess(userResponse);
				} else {
					ToastUtil.showToastResId(activity.getApplicationContext(), R.string.account_login_unknown_exception);
				}
			}
		});
	}

	/**
	 * Used when no password was typed. The empty string becomes the saved user's sec.
	 */
	public void handleResponse(UserResponseRes response) {
		handleLoginResponse(response, "");
	}

	public void handleLoginResponse(UserResponseRes response, String loginPwd) {
		userResponse = response;
		// Success needs both a successful status and a data body. A successful status with null
		// data takes the failure branch.
		if (response.isSuccessful() && response.data != null) {
			//保存用户信息
			User user = UserInfoUtils.createUser(response.data);
			user.setSec(loginPwd);
			StatAgent.loginUser(user.getId());
			UserStore.getInstance().saveUser(activity, user);
			AccountPrefUtils.saveDevToken(activity, response.data.devToken);

			// Saving the role right after the user and dev token lets it read the values just
			// stored.
			AccountPrefUtils.saveUserRole(activity);
			// 同步给app: the app's screens read tiku's UserHelper; the mine tab shows the user again
			UserHelper.saveUser(activity, UserHelper.convertUserResponseToUser(response.data));
			EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_FRESH_USER_HEADER));

			MsgInfo msgInfo = response.data.msginfo;

			// With no message to show, the login finishes right away.
			if (msgInfo == null) {
				handleLoginSuccess(response);
				return;
			}
			// 有提示信息时先弹窗，登录的后续处理交给弹窗的点击回调
			if (dialogWrapper != null) {
				dialogWrapper.showMsgInfoDialog(msgInfo);
			}
		} else {
			// A failed reply that carries a message shows it in the same dialog. Its callbacks
			// then check isLogin, so they show a toast instead of finishing a login that never
			// happened.
			if (response.data != null && response.data.msginfo != null) {
				dialogWrapper.showMsgInfoDialog(response.data.msginfo);
				return;
			}
			// Otherwise the server's own message is shown as a toast.
			ToastUtil.showToast(activity, response.getMessage());
		}
	}
}

/*
 * Tries to sign the stored user back in at startup and sends the splash view to the main screen or
 * the login screen. autoLogin reads the saved user, then builds one login request in a fixed order
 * of preference: the stored name and sec, then a saved login token, then a saved third-party
 * token. If none applies, it logs and reports only the user id and goes to login. Otherwise it
 * subscribes without a loading indicator, saves the newly parsed user and goes to main on success,
 * and goes to login on any failure.
 */
package com.lorlanex.android.tiku.activity.splash

import android.content.Context
import android.text.TextUtils
import com.lorlanex.android.account.entity.User
import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.account.repo.IUserApi
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.account.util.AccountPrefUtils
import com.lorlanex.android.account.util.UserInfoUtils
import com.lorlanex.android.platform.kt.subscribeWithoutLoading
import com.lorlanex.android.platform.metrics.MetricsReportUtils
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import rx.Observable

class SplashMvpPresenterImpl<V : SplashContract.SplashMvpView>(
    private val appContext: Context
) : BaseMvpPresenter<V>(),
    SplashContract.SplashMvpPresenter<V> {

    override fun autoLogin() {
        val user: User? = UserHelper.getUser()
        // Without a user or a passport there is nothing to restore, so login is shown at once and
        // no request is made.
        if (user == null || TextUtils.isEmpty(user.passport)) {
            getMvpView().navigateToLogin()
            return
        }

        val api: IUserApi = AccountRepoFactory.getInstance().getUserApi()
        // This stays null until one of the three strategies below finds its credential. Each later
        // check runs only while it is still null, so the first match wins.
        var observable: Observable<UserResponseRes>? = null
        val sec: String? = user.sec
        val name: String? = user.name

        // 密码登录
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sec)) {
            observable = api.loginByPassword(name, sec)
            YLog.info(this, "autoLogin: 自动登陆方式为账号密码登录")
        }
        // token登录
        if (observable == null) {
            val token: String = AccountPrefUtils.getLoginToken(appContext)
            if (!TextUtils.isEmpty(token)) {
                observable = api.loginByToken(user.id, token)
                YLog.info(this, "autoLogin: 自动登陆方式为Token登录")
            }
        }
        // wechat登录
        if (observable == null) {
            val wechatToken: String = AccountPrefUtils.getThirdPartyToken(appContext, user.id)
            if (!TextUtils.isEmpty(wechatToken)) {
                observable = api.loginByThirdParty(
                    8, "wechat",
                    wechatToken, ServiceFactory.getAppService().getLoginAppId(appContext)
                )
                YLog.info(this, "autoLogin: 自动登陆方式为第三方登录")
            }
        }

        if (observable == null) {
            // 只记录用户 id，不把登录凭据写入日志
            val userId = user.id
            YLog.info(this, "autoLogin: 自动登陆方式为空 user:$userId")
            MetricsReportUtils.reportCommonMessage(
                "autologin", -1,
                "自动登陆方式为空 user:$userId"
            )
            getMvpView().navigateToLogin()
        } else {
            observable.subscribeWithoutLoading(getCompositeSubscription(),
                getMvpView(),
                { res: UserResponseRes? ->
                    var data: UserResponseRes.UserResponseData? = null
                    if (res != null && res.isSuccessful()) {
                        data = res.data
                    }
                    // A response marked successful still counts as a failure if it has no data or
                    // its data carries a msginfo.
                    if (data != null && data.msginfo == null) {
                        val newUser = UserInfoUtils.parseUser(data)
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(
                                sec
                            )
                        ) {
                            // The sec used for password login is copied onto the parsed user
                            // before saving, so it is stored for the next automatic login.
                            newUser.sec = sec
                        }
                        UserHelper.saveUser(appContext, newUser)
                        getMvpView().navigateToMain()
                    } else {
                        getMvpView().navigateToLogin()
                    }
                },
                {
                    // Network and other stream errors also fall back to the login screen.
                    getMvpView().navigateToLogin()
                })
        }
    }
}

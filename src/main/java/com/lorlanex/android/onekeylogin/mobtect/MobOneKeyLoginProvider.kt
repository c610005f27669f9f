/*
 * Drives one SecVerify login attempt and reports it through a single
 * OnOneKeyLoginProviderListener. Callers set the listener and UiSettings, then call init to store
 * the exam id and hook the page open and close events. They then call preInit, which applies the
 * settings and opens verification. A successful verify trades the SDK's opToken, token and
 * operator for a UserResponseRes on an IO thread and delivers it on the main thread. Because
 * auto-finish is off, the success, network-error and verify-failure paths each close the
 * authorization page explicitly. User cancel and other-login do not close it.
 */
package com.lorlanex.android.onekeylogin.mobtect

import android.content.Context

import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.onekeylogin.core.AbsOneKeyLoginProvider
import com.lorlanex.android.onekeylogin.core.OnOneKeyLoginProviderListener
import com.mob.secverify.OAuthPageEventCallback
import com.mob.secverify.SecVerify
import com.mob.secverify.VerifyCallback
import com.mob.secverify.datatype.UiSettings
import com.mob.secverify.datatype.VerifyResult
import com.yy.android.educommon.log.YLog

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Mob 科技 一键登录方案实现类
 */
class MobOneKeyLoginProvider : AbsOneKeyLoginProvider<UserResponseRes, UiSettings>() {
    /**
     * Read with ?. everywhere, so events arriving before setProviderListener are silently dropped.
     */
    private var listener: OnOneKeyLoginProviderListener<UserResponseRes>? = null
    private var examId: String? = null
    /**
     * Stays null unless setUIConfig runs before preInit; in that case null is what reaches
     * setUiSettings.
     */
    private var uiSettings: UiSettings? = null

    override fun init(context: Context, examId: String?) {
        this.examId = examId
        SecVerify.OtherOAuthPageCallBack(object : OAuthPageEventCallback() {
            // The !! throws if the SDK passes a null result callback.
            override fun initCallback(callback: OAuthPageEventCallback.OAuthPageEventResultCallback?) {
                //授权页面打开成功回调
                callback!!.pageOpenCallback(object : OAuthPageEventCallback.PageOpenedCallback() {
                    override fun handle() {
                        listener?.onPageShown()
                    }
                })
                //授权页面关闭回调
                callback.pageCloseCallback(object : OAuthPageEventCallback.PageClosedCallback() {
                    override fun handle() {
                        listener?.onDismiss()
                    }
                })
            }
        })
    }

    override fun prepare() {
        // Closes any authorization page that is still open.
        SecVerify.finishOAuthPage()
    }

    override fun preInit(context: Context) {
        SecVerify.setUiSettings(uiSettings)
        SecVerify.verify(object : VerifyCallback() {
            override fun onOtherLogin() {
                listener?.onStart()
            }

            override fun onComplete(data: VerifyResult?) {
                // data!! throws on a null result; the SDK's token value is passed on under the
                // name oldReqID.
                val opToken = data!!.opToken
                val oldReqID = data.token
                val operator = data.operator
                // examId is whatever init stored last, possibly null.
                AccountRepoFactory.getInstance().getAccountRepo().oneKeyLogin(opToken, oldReqID, operator, examId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<UserResponseRes>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                            YLog.error(this, "onError: ", e)
                            listener?.onError(e)
                            SecVerify.finishOAuthPage()
                        }

                        override fun onNext(userResponseRes: UserResponseRes) {
                            listener?.onResult(userResponseRes)
                            SecVerify.finishOAuthPage()
                        }
                    })
            }

            override fun onFailure(e: com.mob.secverify.common.exception.VerifyException) {
                e.printStackTrace()
                listener?.onFailure(e.message)
                SecVerify.finishOAuthPage()
            }

            override fun onUserCanceled() {
                // Only notifies the listener; the authorization page is not closed here.
                listener?.onCancel()
            }
        })
    }

    override fun setUIConfig(uiSettings: UiSettings?) {
        this.uiSettings = uiSettings
    }

    override fun setProviderListener(listener: OnOneKeyLoginProviderListener<UserResponseRes>?) {
        this.listener = listener
    }

    override fun getProviderName(): String {
        // Fixed identifier, the same for every instance.
        return "MobTect"
    }

}

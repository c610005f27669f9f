/*
 * Adapts the SecVerify SDK to the IOneKeyLogin interface. preInit must run first. It reports the
 * privacy grant, starts pre-verification and turns off automatic closing of the authorization
 * page. With auto-closing off, MobOneKeyLoginProvider closes that page itself on success or
 * failure. Both start overloads build a fresh OneKeyLoginHelper wired to MobUIFactory and
 * MobOneKeyLoginProviderFactory. One maps login callbacks onto AppRouter.startLoginActivity
 * according to two flags; the other hands them to the caller's listener.
 */
package com.lorlanex.android.onekeylogin.mobtect

import android.app.Activity
import android.content.Context

import com.lorlanex.android.account.onekeylogin.OneKeyLoginHelper
import com.lorlanex.android.onekeylogin.core.IOneKeyLogin
import com.lorlanex.android.onekeylogin.core.IOneKeyLoginListener
import com.lorlanex.android.onekeylogin.core.SimpleOneKeyLoginListener
import com.lorlanex.android.service.AppRouter
import com.mob.MobSDK
import com.mob.secverify.SecVerify
import com.yy.android.educommon.log.YLog

class MobOneKeyLogin : IOneKeyLogin {

    override fun preInit(context: Context) {
        MobSDK.submitPolicyGrantResult(true, null)
        // Pre-verification results are only logged, and nothing is stored, so a failure here does
        // not stop start from being called later.
        SecVerify.preVerify(object : com.mob.secverify.PreVerifyCallback() {

            override fun onComplete(data: Void?) {
                YLog.info("MobOneKeyLogin", "SecVerify.preVerify onComplete.")
            }

            override fun onFailure(e: com.mob.secverify.common.exception.VerifyException) {
                YLog.error("MobOneKeyLogin", "SecVerify.preVerify onFailure: ", e)
            }
        })
        SecVerify.autoFinishOAuthPage(false)
    }

    override fun start(
        activity: Activity,
        intentExamId: String,
        isSwitchLoginStartActivity: Boolean,
        isFailureStartActivity: Boolean
    ) {
        OneKeyLoginHelper(activity, MobUIFactory(), MobOneKeyLoginProviderFactory(), false).login(
            intentExamId,
            object : SimpleOneKeyLoginListener() {
                override fun onLoginStart() {
                    // This flag alone decides whether onLoginStart opens the login activity; with
                    // false the callback does nothing.
                    if (isSwitchLoginStartActivity) {
                        AppRouter.startLoginActivity(activity)
                    }
                }

                override fun onFailure(message: String?) {
                    YLog.debug(this, "oneKeyLogin onFailure: $message")
                    // With false, the failure is only logged at debug level and the caller gets no
                    // other signal.
                    if (isFailureStartActivity) {
                        AppRouter.startLoginActivity(activity)
                    }
                }
            })
    }

    override fun start(
        activity: Activity,
        intentExamId: String,
        iOneKeyLoginListener: IOneKeyLoginListener
    ) {
        OneKeyLoginHelper(activity, MobUIFactory(), MobOneKeyLoginProviderFactory(), false).login(
            intentExamId,
            iOneKeyLoginListener
        )
    }

    override fun destory(context: Context) {

    }
}

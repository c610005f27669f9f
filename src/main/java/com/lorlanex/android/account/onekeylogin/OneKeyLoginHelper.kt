/*
 * Runs a one-key login by creating a provider from the factory and initialising it with the
 * activity and parameter. If a UI factory is given, it attaches a UI built from the configured
 * protocol URLs. It then forwards the provider's callbacks to the caller's listener and calls
 * preInit last. On a result, it records the login type and passes the result to a shared delegate
 * before reporting completion.
 */
package com.lorlanex.android.account.onekeylogin

import android.app.Activity
import com.lorlanex.android.account.AccountConfig
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate
import com.lorlanex.android.account.util.AccountPrefUtils
import com.lorlanex.android.onekeylogin.core.IOneKeyLoginListener
import com.lorlanex.android.onekeylogin.core.OnOneKeyLoginProviderListener
import com.lorlanex.android.onekeylogin.core.OneKeyLoginProviderFactory
import com.lorlanex.android.onekeylogin.core.OneKeyLoginUIFactory

class OneKeyLoginHelper<UI>(
    private val activity: Activity,
    private val uiFactory: OneKeyLoginUIFactory<UI>?,
    private val providerFactory: OneKeyLoginProviderFactory<UserResponseRes, UI>,
    private val needFinish: Boolean = false
) {

    /**
     * Created once per helper, so every login call on this instance shares one delegate and its
     * needFinish setting.
     */
    private val loginResultHandleDelegate: LoginResultHandleDelegate =
        LoginResultHandleDelegate.create(activity, needFinish, 3)

    fun login(providerParam: String?, listener: IOneKeyLoginListener) {
        val provider = providerFactory.create()
        provider.init(activity, providerParam)

        // With a null UI factory this block is skipped, and setUIConfig is never called.
        uiFactory?.apply {
            val userProtocolUrl = AccountConfig.getConfig().userProtocolUrl
            val privateProtocolUrl = AccountConfig.getConfig().privateProtocolUrl
            val ui = createUI(activity, userProtocolUrl, privateProtocolUrl)
            provider.setUIConfig(ui)
        }
        provider.setProviderListener(object : OnOneKeyLoginProviderListener<UserResponseRes> {
            override fun onPrepared() {
                listener.onLoginPrepared()
            }

            override fun onStart() {
                listener.onLoginStart()
            }

            override fun onPageShown() {
                listener.onLoginPrepared()
            }

            override fun onFailure(message: String?) {
                listener.onFailure(message)
            }

            override fun onResult(result: UserResponseRes?) {
                // 1 marks a one-key login
                AccountPrefUtils.saveLoginType(activity, 1)
                // The type is saved and the delegate has handled the result before onLoginComplete
                // fires, so the caller sees completion only after both.
                loginResultHandleDelegate.handleLoginResult(result)
                listener.onLoginComplete()
            }

            override fun onCancel() {
                listener.onCancel()
            }

            override fun onDismiss() {
                listener.onDismiss()
            }

            // Errors reach the caller through onFailure with only the exception's message, which
            // may be null.
            override fun onError(e: Throwable) {
                listener.onFailure(e.message)
            }
        })
        // Runs after the parameter, optional UI and listener are all set on the provider.
        provider.preInit(activity)
    }

    interface OnOneKeyLoginHelperListener {
        fun onSuccess()
        fun onUnsupported()
        fun onCancel()
        fun onFailure(message: String?)
    }
}

/*
 * Opens the phone-change screen and returns true only on an exact, case-sensitive match of the
 * fixed URL; any other string goes to SimpleRedirect.
 */
package com.lorlanex.android.account.redirect

import android.content.Context
import com.lorlanex.android.platform.redirect.SimpleRedirect
import com.lorlanex.android.service.AppRouter

class ModifyPhoneRedirect : SimpleRedirect() {
    override fun handleUrl(context: Context?, url: String): Boolean {
        if ("app://account/modifyPhone" == url) {
            AppRouter.AccountRouter.openModifyPhone(context)
            return true
        }
        return super.handleUrl(context, url)
    }
}

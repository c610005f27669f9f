/*
 * Supplies OneKeyLoginHelper with SecVerify-backed providers.
 */
package com.lorlanex.android.onekeylogin.mobtect

import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.onekeylogin.core.AbsOneKeyLoginProvider
import com.lorlanex.android.onekeylogin.core.OneKeyLoginProviderFactory
import com.mob.secverify.datatype.UiSettings

class MobOneKeyLoginProviderFactory : OneKeyLoginProviderFactory<UserResponseRes, UiSettings> {
    override fun create(): AbsOneKeyLoginProvider<UserResponseRes, UiSettings> {
        // A new provider per call, so listener, exam id and UI settings are never shared between
        // helpers.
        return MobOneKeyLoginProvider();
    }
}

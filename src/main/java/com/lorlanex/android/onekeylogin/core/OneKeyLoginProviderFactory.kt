/*
 * Creates a provider instance, keeping its result and UI types.
 */
package com.lorlanex.android.onekeylogin.core

/**
 * @desc 用于获取 OneKeyLoginProvide
 */
interface OneKeyLoginProviderFactory<R, UI> {
    fun create(): AbsOneKeyLoginProvider<R, UI>
}

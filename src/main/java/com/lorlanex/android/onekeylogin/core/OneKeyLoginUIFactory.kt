/*
 * Builds a provider UI config from a key and value; may return null.
 */
package com.lorlanex.android.onekeylogin.core

import android.content.Context

interface OneKeyLoginUIFactory<UI> {

    /**
     * 创建UI
     */
    fun createUI(context: Context, key: String, value: String): UI?
}

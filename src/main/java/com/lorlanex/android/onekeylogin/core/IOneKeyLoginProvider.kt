/*
 * Base provider contract, extended by AbsOneKeyLoginProvider; preInit takes only a Context.
 */
package com.lorlanex.android.onekeylogin.core

import android.content.Context

/**
 * @desc 提供商管理接口
 */
interface IOneKeyLoginProvider {
    fun preInit(context: Context)
}

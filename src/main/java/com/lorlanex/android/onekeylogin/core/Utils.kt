/*
 * Finds the IOneKeyLogin implementation by class name and builds it by reflection. The context
 * lookup reads the name from manifest meta-data and otherwise falls back to the deprecated lookup,
 * which tries two fixed names in turn. createInstance turns any load or construction failure into
 * null.
 */
package com.lorlanex.android.onekeylogin.core

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

object Utils {

    @Deprecated(
        message = "只能获取到阿里云和 mobtect 两个一键登录实例,无法支持后续增加的提供商",
        ReplaceWith("com.lorlanex.android.onekeylogin.core.Utils.getOneKeyLogin(android.content.Context)"),
        DeprecationLevel.WARNING,
    )
    fun getOneKeyLogin(): IOneKeyLogin? {
        var login: IOneKeyLogin? = null
        try {
            login = createInstance("com.lorlanex.android.onekeylogin.aliyun.AliyunOneKeyLogin") as? IOneKeyLogin
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The second class is tried only when the first could not be built or is not an
        // IOneKeyLogin; if neither works, the result is null.
        if (login == null) {
            try {
                login = createInstance("com.lorlanex.android.onekeylogin.mobtect.MobOneKeyLogin") as? IOneKeyLogin
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return login
    }

    private fun createInstance(className: String?): Any? {
        try {
            val c = Class.forName(className)
            // Requires an accessible no-argument constructor.
            return c.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getOneKeyLogin(context: Context): IOneKeyLogin? {
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName,
                 PackageManager.GET_META_DATA)
        val oneKeyLoginClass =  applicationInfo.metaData?.getString("com.lorlanex.android.onekeylogin")
       if(oneKeyLoginClass.isNullOrEmpty()){
            Log.w("OneKeyLogin","没有配置mete-data")
           return getOneKeyLogin()
        }
        // This cast is not nullable, so a failed load, or a class that is not an IOneKeyLogin,
        // throws here instead of returning null.
        return createInstance(oneKeyLoginClass) as IOneKeyLogin
    }

}

/*
 * Persists one debug flag, degrade_to_http, in a separate private preferences file named debug;
 * @JvmStatic lets Java callers use both methods as static calls.
 */
package com.lorlanex.android.tiku.test

import android.content.Context
import android.content.SharedPreferences

object DebugPrefUtil {

    private fun getPref(context: Context): SharedPreferences {
        return context.getSharedPreferences("debug", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setDegradeToHttp(context: Context, enabled: Boolean) {
        val sharedPreferences = getPref(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean("degrade_to_http", enabled)
        editor.apply()
    }

    @JvmStatic
    fun isDegradeToHttp(context: Context): Boolean {
        val sharedPreferences = getPref(context)
        // Reads false when the flag was never set.
        return sharedPreferences.getBoolean("degrade_to_http", false)
    }
}

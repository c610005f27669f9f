/*
 * Keeps the quiz settings (auto switch, recitation, show answer, open recommend) as booleans in
 * one private SharedPreferences file named tiku_pref. Setters write with apply, so the disk write
 * is asynchronous but later reads in the same process already see the new value. Each getter
 * supplies its own default for a key that was never written.
 */
package com.lorlanex.android.tiku.storage.sp

import android.content.Context
import android.content.SharedPreferences

object PrefUtils {

    private const val KEY_RECITATION = "key_is_recitation" // 背题

    /**
     * Every setter and getter goes through this one file name, so a value only round-trips if both
     * sides use this helper.
     */
    private fun getPref(context: Context): SharedPreferences {
        return context.getSharedPreferences("tiku_pref", Context.MODE_PRIVATE)
    }

    fun setAutoSwitch(context: Context, autoSwitch: Boolean) {
        val sharedPreferences = getPref(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean("key_is_auto_switch", autoSwitch)
        editor.apply()
    }

    fun setRecitation(context: Context, recitation: Boolean) {
        val sharedPreferences = getPref(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_RECITATION, recitation)
        editor.apply()
    }

    fun setShowAnswer(context: Context, showAnswer: Boolean) {
        val sharedPreferences = getPref(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean("key_is_show_answer", showAnswer)
        editor.apply()
    }

    fun isShowAnswer(context: Context): Boolean {
        val sharedPreferences = getPref(context)
        return sharedPreferences.getBoolean("key_is_show_answer", false)
    }

    fun setOpenRecommend(context: Context, recommend: Boolean) {
        val sharedPreferences = getPref(context)
        sharedPreferences.edit().putBoolean("key_open_recommend", recommend).apply()
    }

    fun isAutoSwitch(context: Context): Boolean {
        val sharedPreferences = getPref(context)
        // Defaults to true, so auto switch stays on until the user turns it off.
        return sharedPreferences.getBoolean("key_is_auto_switch", true)
    }

    fun isOpenRecommend(context: Context): Boolean {
        val sharedPreferences = getPref(context)
        // Also defaults to true, unlike recitation and show answer, which default to false.
        return sharedPreferences.getBoolean("key_open_recommend", true)
    }

    fun isRecitation(context: Context): Boolean {
        val sharedPreferences = getPref(context)
        return sharedPreferences.getBoolean(KEY_RECITATION, false)
    }

}

/*
 * Callback pair signalling when an update check begins and when it finishes.
 */
package com.duowan.appupdatelib.listener

interface ICheckListener {

    fun onStart()

    fun onFinish()

}

/*
 * Adds one error callback to MvpView, shared by the material, chapter and knowledge views.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.mvp.MvpView

interface ErrorMvpView : MvpView {
    fun onError(t: Throwable)
}

/*
 * Extends MvpView with one callback for an answer that has no content.
 */
package com.lorlanex.android.tiku.presenter

import com.lorlanex.android.platform.mvp.MvpView

/**
 * A view that a request may answer with nothing to show.
 */
interface EmptyMvpView : MvpView {
    fun onEmptyData()
}

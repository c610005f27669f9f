/*
 * Contract for MVP views that can show an empty-content state.
 */
package com.lorlanex.android.platform.mvp

interface EmptyMvpView : MvpView {

    fun showEmpty()
}

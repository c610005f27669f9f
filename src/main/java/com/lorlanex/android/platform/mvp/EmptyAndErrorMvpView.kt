/*
 * Combines the error and empty view contracts so one MVP view handles both states.
 */
package com.lorlanex.android.platform.mvp

import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface EmptyAndErrorMvpView : ErrorMvpView, EmptyMvpView

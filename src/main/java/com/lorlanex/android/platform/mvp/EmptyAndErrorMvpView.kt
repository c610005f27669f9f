package com.lorlanex.android.platform.mvp

/**
 * Combines the error and empty view contracts for screens that show both states.
 */
interface EmptyAndErrorMvpView : ErrorMvpView, EmptyMvpView

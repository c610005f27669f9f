package com.lorlanex.android.tiku.ui.chapterexercise.widget

/**
 * The listener a chapter exercise row keeps for the guide its host shows over it.
 */
interface GuideShowListener

/*
 * Runs the daily exercise task twice on one activity and checks that only the first run shows a
 * dialog. Each doTask runs inside runBlocking with null as its first argument, so each run is over
 * before the assertions that follow it.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.app.Activity
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The home's daily exercise task: the daily exercise dialog pops up once a day.
 */
@RunWith(RobolectricTestRunner::class)
class CheckDayExerciseTaskTest {

    @Test
    fun dialogShowsOnceADay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        runBlocking { CheckDayExerciseTask(activity, 4).doTask(null, this) }
        assertTrue(ShadowDialog.getLatestDialog() is DayExerciseDialog)

        // A second task on the same day must add no dialog, so the count of shown dialogs stays at
        // one.
        runBlocking { CheckDayExerciseTask(activity, 4).doTask(null, this) }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}

/*
 * Checks that the trial course task offers a dialog once and then declines a second time for the
 * same exam. The IOtherjApi slot is set by reflection to answer getGoodsGroupList with two groups,
 * and the category id is stored. After one full run, a fresh task's prepare must return null.
 * apiBack clears the slot.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.app.Activity
import com.velrono.data.DataApiFactory
import com.velrono.data.server.impl.IOtherjApi
import com.velrono.data.server.response.GoodsGroupRes
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.FakeApis
import com.lorlanex.android.tiku.widgets.TrialCourseDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The home's trial course task: the exam's first goods group is offered once per exam.
 */
@RunWith(RobolectricTestRunner::class)
class CheckTrialCourseTaskTest {

    @After
    fun apiBack() {
        val field = DataApiFactory::class.java.getDeclaredField("otherjApi")
        field.isAccessible = true
        field.set(DataApiFactory.getInstance(), null)
    }

    @Test
    fun firstGroupOfTheExamIsOfferedOnce() {
        val field = DataApiFactory::class.java.getDeclaredField("otherjApi")
        field.isAccessible = true
        // Two groups come back, and the first, id 31, is the one meant to be offered. The
        // assertions check only the dialog type and that it is showing.
        field.set(DataApiFactory.getInstance(), FakeApis.answering(IOtherjApi::class.java, mapOf<String, Any>(
            "getGoodsGroupList" to FakeApis.json("{\"status\":{\"code\":0},\"data\":[" +
                    "{\"id\":31,\"name\":\"一建试听课\"},{\"id\":32,\"name\":\"二建\"}]}", GoodsGroupRes::class.java))))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The category id is set before prepare, so the run belongs to this exam.
        EduPrefStore.getInstance().setSecondCategoryId(activity, "5583")
        val task = CheckTrialCourseTask(activity, 3)

        runBlocking { task.doTask(task.prepare(), this) }

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is TrialCourseDialog && dialog.isShowing)
        // A new task for the same activity and exam finds the offer already made, so prepare
        // returns null.
        assertNull(runBlocking { CheckTrialCourseTask(activity, 3).prepare() })
    }
}

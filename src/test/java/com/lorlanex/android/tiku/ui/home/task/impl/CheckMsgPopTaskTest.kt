/*
 * Checks which pop-up message the message task shows. The message-center field of the factory is
 * set by reflection to an api whose getPopMsgList returns three entries. The task's prepare result
 * is then passed into doTask, and the latest dialog is inspected. apiBack clears the field
 * afterwards.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.app.Activity
import com.velrono.data.DataApiFactory
import com.velrono.data.server.msgcenter.IMsgCenterApi
import com.velrono.data.server.msgcenter.MessageListRes
import com.lorlanex.android.platform.widgets.BulletinDialog
import com.lorlanex.android.tiku.ui.FakeApis
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The home's message task: the first notice with a body that the message center pops up is shown
 * in a bulletin dialog.
 */
@RunWith(RobolectricTestRunner::class)
class CheckMsgPopTaskTest {

    @After
    fun apiBack() {
        useMsgCenterApi(null)
    }

    private fun useMsgCenterApi(api: IMsgCenterApi?) {
        val field = DataApiFactory::class.java.getDeclaredField("msgCenterApi")
        field.isAccessible = true
        field.set(DataApiFactory.getInstance(), api)
    }

    @Test
    fun firstNoticeWithABodyIsShown() {
        // The first entry has type 2 and the second is type 1 without a body. The assertion
        // expects the third, type 1 with a body, to be the one chosen.
        useMsgCenterApi(FakeApis.answering(IMsgCenterApi::class.java, mapOf<String, Any>(
            "getPopMsgList" to FakeApis.json("{\"status\":{\"code\":0},\"data\":[" +
                    "{\"type\":2,\"haveBody\":true,\"title\":\"活动\"}," +
                    "{\"type\":1,\"haveBody\":false,\"title\":\"无正文\"}," +
                    "{\"type\":1,\"haveBody\":true,\"title\":\"停服公告\",\"bodyType\":1,\"id\":\"9\"}]}",
                MessageListRes::class.java))))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val task = CheckMsgPopTask(activity, 2)

        // prepare runs first and its result is handed to doTask inside the same runBlocking, so
        // both are finished before the dialog is read.
        runBlocking { task.doTask(task.prepare(), this) }

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BulletinDialog && dialog.isShowing)
        // The dialog's message view carries the chosen entry's title.
        assertEquals("停服公告", (dialog as BulletinDialog).binding.messageView.text.toString())
    }
}

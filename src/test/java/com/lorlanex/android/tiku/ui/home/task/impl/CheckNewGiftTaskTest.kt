/*
 * Checks that the new-gift task shows its dialog and downloads the gift's animation JSON. The
 * local server queues one small animation document. The IOtherjApi slot gets an api whose canDraw
 * succeeds and whose entrance info points jsonUrl at that server. After prepare and doTask, the
 * test checks the latest dialog and the request the server recorded. apiBack clears the slot.
 */
package com.lorlanex.android.tiku.ui.home.task.impl

import android.app.Activity
import com.lorlanex.android.platform.server.BaseRes
import com.lorlanex.android.tiku.LocalApiServer
import com.lorlanex.android.tiku.newgift.NewGiftDialog
import com.lorlanex.android.tiku.ui.FakeApis
import com.velrono.data.DataApiFactory
import com.velrono.data.server.impl.IOtherjApi
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The home's new gift task: a gift the user may still draw, with an animation, is shown as that
 * animation, downloaded from the gift's JSON address.
 */
@RunWith(RobolectricTestRunner::class)
class CheckNewGiftTaskTest {

    @get:Rule
    val local = LocalApiServer()

    @After
    fun apiBack() {
        useOtherjApi(null)
    }

    private fun useOtherjApi(api: IOtherjApi?) {
        val field = DataApiFactory::class.java.getDeclaredField("otherjApi")
        field.isAccessible = true
        field.set(DataApiFactory.getInstance(), api)
    }

    @Test
    fun aDrawableGiftShowsItsAnimation() {
        // This is the only queued response, so whichever request reaches the server first receives
        // this body.
        local.server.enqueue(MockResponse().setBody("{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}"))
        // The JSON address is on the local server, so fetching it becomes a request the test can
        // read back.
        val jsonUrl = local.server.url("/gift/anim.json").toString()
        // canDraw answers status 0, the answer under which the entrance info is handed on, as
        // TaskNetworkTest shows.
        useOtherjApi(FakeApis.answering(IOtherjApi::class.java, mapOf<String, Any>(
            "canDraw" to FakeApis.json("{\"status\":{\"code\":0}}", BaseRes::class.java),
            "getGiftEntranceInfo" to FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"url\":\"https://x/gift\"," +
                    "\"imgUrl\":\"https://x/gift.png\",\"jsonUrl\":\"$jsonUrl\"}}", GiftEntranceInfoRes::class.java))))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val task = CheckNewGiftTask(activity, 1)

        runBlocking { task.doTask(task.prepare(), this) }

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NewGiftDialog && dialog.isShowing)
        // takeRequest waits for and returns the first request the server received, so that request
        // must have been the animation download.
        assertEquals("/gift/anim.json", local.server.takeRequest().path)
    }
}

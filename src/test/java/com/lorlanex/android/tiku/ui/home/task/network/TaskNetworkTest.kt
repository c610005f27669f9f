/*
 * Calls TaskNetwork.checkNewGift directly against two answers placed in the IOtherjApi slot. When
 * canDraw answers status 0, the same entrance object comes back. When canDraw answers code 1, the
 * call throws HqException instead. apiBack clears the slot afterwards.
 */
package com.lorlanex.android.tiku.ui.home.task.network

import com.velrono.data.DataApiFactory
import com.velrono.data.server.impl.IOtherjApi
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.server.BaseRes
import com.lorlanex.android.tiku.ui.FakeApis
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home's new gift check: the gift's entrance shows only when the user may still draw it.
 */
@RunWith(RobolectricTestRunner::class)
class TaskNetworkTest {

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
    fun newGiftEntranceOnlyWhenTheGiftCanBeDrawn() {
        // One entrance object is kept, so assertSame can prove it passes through as the same
        // instance.
        val entrance = FakeApis.json("{\"status\":{\"code\":0}}", GiftEntranceInfoRes::class.java)
        useOtherjApi(FakeApis.answering(IOtherjApi::class.java, mapOf<String, Any>(
            "canDraw" to FakeApis.json("{\"status\":{\"code\":0}}", BaseRes::class.java),
            "getGiftEntranceInfo" to entrance)))
        assertSame(entrance, runBlocking { TaskNetwork.checkNewGift() })

        // Only canDraw changes and the entrance answer stays the same, so the failure follows from
        // the nonzero status code.
        useOtherjApi(FakeApis.answering(IOtherjApi::class.java, mapOf<String, Any>(
            "canDraw" to FakeApis.json("{\"status\":{\"code\":1,\"msg\":\"已领取\"}}", BaseRes::class.java),
            "getGiftEntranceInfo" to entrance)))
        // runCatching turns the thrown exception into a value, so its type can be checked.
        val failure = runCatching { runBlocking { TaskNetwork.checkNewGift() } }.exceptionOrNull()
        assertTrue(failure is HqException)
    }
}

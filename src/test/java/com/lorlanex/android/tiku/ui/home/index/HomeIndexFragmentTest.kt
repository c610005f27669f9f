/*
 * Checks that the home index fragment fills its title-bar countdown from a local HTTP server.
 * setUp points the JApi and IOtherjApi at Retrofit clients aimed at that server, and gives the
 * message-center api an empty answer map. tearDown clears the same three slots, so later tests in
 * the process start without them. The test adds the fragment and polls the main looper until the
 * day label has text. It then checks the label and that the countdown layout is visible.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorlanex.android.tiku.LocalApiServer
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.FakeApis
import com.velrono.data.DataApiFactory
import com.velrono.data.server.impl.IOtherjApi
import com.velrono.data.server.msgcenter.IMsgCenterApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home index's title bar: the category's exam countdown from a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class HomeIndexFragmentTest {

    @get:Rule
    val api = LocalApiServer()

    @Before
    fun setUp() {
        // Only the countdown path gets a body, and every other path gets 404, so the countdown
        // call is the one request this server answers.
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath() == "/tiku/getCountdown") {
                    // Status code 0 with a countdown of 42, which the assertion below expects to
                    // see as the day count.
                    MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"countdown\":42,\"url\":\"https://exam.example/\"}}")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        // The server's root URL is the base for both Retrofit-built apis set up below.
        val url = api.server.url("/").toString()
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(url, JApi::class.java))
        useDataApi("otherjApi", ApiFactory.newRetrofitCreate(url, IOtherjApi::class.java))
        // The empty map sets no answer for any message-center method.
        useDataApi("msgCenterApi", FakeApis.answering(IMsgCenterApi::class.java, emptyMap()))
    }

    @After
    fun tearDown() {
        // The factory is reached through getInstance and keeps its fields between tests, so each
        // slot set in setUp is cleared here.
        FakeApis.useApi("mJApi", null)
        useDataApi("otherjApi", null)
        useDataApi("msgCenterApi", null)
    }

    @Test
    fun theTitleBarShowsTheCountdown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Stored before the fragment is added, so the category id is already in place when the
        // fragment starts.
        EduPrefStore.getInstance().setSecondCategoryId(activity, "5")
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeIndexFragment.newInstance()).commitNow()
        val day = activity.findViewById<TextView>(R.id.tvCountDownDay)!!
        // Up to 200 rounds of 20 ms, about four seconds, give the network call time to finish.
        // Idling the main looper then runs what it posted back. The loop stops as soon as the
        // label has text.
        for (i in 0 until 200) {
            if (day.text.isNotEmpty()) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("42天", day.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.countDownLayout)!!.visibility)
    }

    private fun useDataApi(field: String, value: Any?) {
        // Reflection writes the factory's private field directly, and a null value clears it.
        val f = DataApiFactory::class.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(DataApiFactory.getInstance(), value)
    }
}

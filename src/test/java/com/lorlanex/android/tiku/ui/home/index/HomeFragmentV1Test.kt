/*
 * Hosts HomeFragmentV1 in a bare FragmentActivity, with both JApi and ITikuApi replaced by
 * Retrofit clients of LocalApiServer. The dispatcher answers only the chapter-exercise info and
 * the exam card list and returns 404 for every other path. The test polls until the adapter has at
 * least three items, checks their view types in order, then binds rows itself to read their text.
 * tearDown clears both api fields.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.LocalApiServer
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.FakeApis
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

/**
 * The home index page: its presenter loads the sections from a server on this machine and the
 * list shows the chapter record, the exam group and the feature grid (the calls the server fails
 * leave their sections out).
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentV1Test {

    @get:Rule
    val api = LocalApiServer()

    @Before
    fun setUp() {
        api.server.dispatcher = object : Dispatcher() {
            // Matching is on the encoded path only; the 404 branch is what leaves the other
            // sections out of the list.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath()) {
                "/tiku/home/getUserChapterExerciseInfo" -> MockResponse().setBody("{\"status\":{\"code\":0},\"data\":"
                        + "{\"userDoneQuestionTotal\":30,\"questionTotal\":200,\"doneRate\":15,\"lastPracticeTitle\":\"第一章 总论\","
                        + "\"tikuLastChapterExercise\":{\"chapterName\":\"第一章 总论\",\"objId\":7}}}")
                "/tiku/home/getExamCardList" -> MockResponse().setBody("{\"status\":{\"code\":0},\"data\":"
                        + "[{\"type\":1,\"id\":9,\"name\":\"五月月考\"}]}")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // One base URL serves both interfaces, so calls from either api reach the same dispatcher.
        val url = api.server.url("/").toString()
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(url, JApi::class.java))
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(url, ITikuApi::class.java))
    }

    @After
    fun tearDown() {
        FakeApis.useApi("mJApi", null)
        FakeApis.useApi("mTikuApi", null)
    }

    @Test
    fun thePageShowsTheServersSections() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EduPrefStore.getInstance().setSecondCategoryId(activity, "5")
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeFragmentV1.newInstance(3)).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycleView)!!
        // Up to 200 rounds of 20 ms, idling the main looper between sleeps, stopping once the
        // adapter holds three items.
        for (i in 0 until 200) {
            if ((list.adapter?.itemCount ?: 0) >= 3) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val adapter = list.adapter!!
        // No dispatcher path serves the feature section, so its row does not depend on this
        // server's answers.
        assertEquals(listOf(HomeAdapter.TYPE_SECTION_CHAPTER_RECORD, HomeAdapter.TYPE_SECTION_EXAM_GROUP,
            HomeAdapter.TYPE_SECTION_FEATURE), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        val chapter = row(list, 0)
        assertEquals("第一章 总论", chapter.findViewById<TextView>(R.id.chapter_name)!!.text.toString())
        val exams = row(list, 1).findViewById<LinearLayout>(R.id.card_container)!!.getChildAt(0) as ViewGroup
        assertEquals("五月月考", (exams.getChildAt(0) as TextView).text.toString())
    }

    /**
     * Creates and binds a fresh holder for a position instead of reading children, because this
     * list is never measured or laid out here.
     */
    private fun row(list: RecyclerView, position: Int): android.view.View {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }
}

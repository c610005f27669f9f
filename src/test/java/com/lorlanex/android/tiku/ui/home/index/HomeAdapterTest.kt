/*
 * Binds HomeAdapter's sections into a bare RecyclerView inside a blank activity and inspects the
 * rows it creates. Each test passes in empty callbacks apart from the ones it checks and hands
 * over sections as pairs of a section type and its items through setMPairs. It then lays the list
 * out at a fixed size so every row is bound at once. The tests cover the day-exercise texts, the
 * material group's single title and tap, the exam card's mock button, a trial course row, the
 * goods countdown redraw, and the live-subscription mark leaving the exam item in place.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeDayExerciseModel
import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeExamGroupViewHolder
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.velrono.data.server.entity.GoodsGroupListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The home index's list: given its sections, it shows one row per item (the day exercise's
 * figures, the material groups under one title), and the rows' taps reach the adapter's
 * callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class HomeAdapterTest {

    @Test
    fun sectionsShowTheirModelsAndRowsCallBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val materialsTapped = ArrayList<ActivityListRes.DataBean.ListBean>()
        val mocksApplied = ArrayList<MockSubjectBean>()
        // The third lambda records material taps and the listener records mock-exam applications;
        // the other callbacks stay empty.
        val adapter = HomeAdapter(activity, 1, 2, Handler(Looper.getMainLooper()), {}, {},
            { materialsTapped.add(it) },
            object : HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener {
                override fun onExamGroupTypeClick(type: Int) {}
                override fun onApplyMockExamClick(examBean: MockSubjectBean) {
                    mocksApplied.add(examBean)
                }
            })
        val day = HomeDayExerciseModel().apply {
            days = 3
            count = 120
        }
        val mock = MockSubjectBean()
        // One exam card holding the mock bean, so a tap on its button can be matched to that exact
        // instance.
        val exams = HomeClassifyExamModel().apply {
            examCards = listOf(HomeExamCardBean().apply {
                type = 0
                name = "万人模考"
                mockSubject = mock
            })
        }
        val gson = Gson()
        val materials = listOf(
            gson.fromJson("{\"id\":5,\"activity_name\":\"真题讲义\"}", ActivityListRes.DataBean.ListBean::class.java),
            gson.fromJson("{\"id\":6,\"activity_name\":\"考点速记\"}", ActivityListRes.DataBean.ListBean::class.java))
        // Sections are given in display order: one day item, one exam item and two materials make
        // four rows.
        adapter.setMPairs(listOf(
            Pair(HomeAdapter.TYPE_SECTION_DAY_EXERCISE, listOf(day)),
            Pair(HomeAdapter.TYPE_SECTION_EXAM_GROUP, listOf(exams)),
            Pair(HomeAdapter.TYPE_SECTION_MATERIAL, materials)))

        val list = laidOut(activity, adapter)

        // Row 0 is the day exercise, row 1 the exam group, and rows 2 and 3 the materials.
        assertEquals(4, list.childCount)
        assertEquals("已打卡3天", list.getChildAt(0).findViewById<TextView>(R.id.tv_days)!!.text.toString())
        assertEquals("今日120人已打卡", list.getChildAt(0).findViewById<TextView>(R.id.tv_count)!!.text.toString())
        // Only the first row of the material group shows the section title; the second row hides
        // it.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById<View>(R.id.section_title)!!.visibility)
        assertEquals(View.GONE, list.getChildAt(3).findViewById<View>(R.id.section_title)!!.visibility)
        assertEquals("考点速记", list.getChildAt(3).findViewById<TextView>(R.id.title)!!.text.toString())

        list.getChildAt(3).performClick()
        // assertSame proves the callback receives the bound bean itself.
        assertSame(materials[1], materialsTapped.single())
        // Inside the exam row, the first card line holds the card name at child 0 and the mock
        // button at child 2.
        val examLine = list.getChildAt(1).findViewById<android.view.ViewGroup>(R.id.card_container)!!.getChildAt(0) as android.view.ViewGroup
        assertEquals("万人模考", (examLine.getChildAt(0) as TextView).text.toString())
        examLine.getChildAt(2).performClick()
        assertSame(mock, mocksApplied.single())
    }

    @Test
    fun aTrialCourseRowShowsItsCourse() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = HomeAdapter(activity, 1, 2, Handler(Looper.getMainLooper()), {}, {}, {},
            object : HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener {
                override fun onExamGroupTypeClick(type: Int) {}
                override fun onApplyMockExamClick(examBean: MockSubjectBean) {}
            })
        val course = GoodsGroupListBean().apply { name = "会计实务试听课" }
        adapter.setMPairs(listOf(Pair(HomeAdapter.TYPE_SECTION_TRIAL_COURSE, listOf(course))))

        val list = laidOut(activity, adapter)

        assertEquals(1, list.childCount)
        assertEquals("会计实务试听课", list.getChildAt(0).findViewById<TextView>(R.id.text_course_name)!!.text.toString())
    }

    @Test
    fun refreshingTheGoodsTimeRedrawsEveryRowsCountdown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = HomeAdapter(activity, 1, 2, Handler(Looper.getMainLooper()), {}, {}, {},
            object : HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener {
                override fun onExamGroupTypeClick(type: Int) {}
                override fun onApplyMockExamClick(examBean: MockSubjectBean) {}
            })
        // The activity ends 7,200,000 ms (two hours) from now and starts at 1 ms, so both goods
        // lie between their start and end.
        val end = System.currentTimeMillis() + 7_200_000L
        val goods = listOf(1, 2).map {
            Gson().fromJson("{\"id\":$it,\"name\":\"课程$it\",\"activity_start_time\":1,\"activity_end_time\":$end}",
                GoodsGroupListBean::class.java)
        }
        adapter.setMPairs(listOf(Pair(HomeAdapter.TYPE_SECTION_PARENT_GOODS, goods)))
        val list = laidOut(activity, adapter)
        val countdowns = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_buy_number)!! }
        // Emptied so the assertion can only see text that the refresh writes.
        countdowns.forEach { it.text = "" }

        adapter.refreshGoodsTime()
        // The measure and layout after the refresh let the list rebind its rows, which rewrites
        // their countdowns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        // A few milliseconds have passed, so a little under two hours remain, which is 1 h 59 min
        // and some seconds. take(7) keeps the prefix with hours and minutes and drops what moves
        // with the clock.
        assertEquals(listOf("剩 01:59", "剩 01:59"), countdowns.map { it.text.toString().take(7) })
    }

    @Test
    fun markingALiveSubscribedLeavesTheExamGroupAsItIs() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = HomeAdapter(activity, 1, 2, Handler(Looper.getMainLooper()), {}, {}, {},
            object : HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener {
                override fun onExamGroupTypeClick(type: Int) {}
                override fun onApplyMockExamClick(examBean: MockSubjectBean) {}
            })
        val exams = HomeClassifyExamModel()
        adapter.setMPairs(listOf(Pair(HomeAdapter.TYPE_SECTION_EXAM_GROUP, listOf(exams))))

        // With only the exam group present, the mark must not replace that section's item.
        adapter.markLiveSubscribed(7)

        assertSame(exams, adapter.getItem(0))
    }

    /** A vertical list of the adapter's rows in the activity, laid out 1080 wide and 4000 high. */
    private fun laidOut(activity: Activity, adapter: HomeAdapter): RecyclerView {
        // The list is never attached to a window, so the explicit 1080 by 4000 measure and layout
        // are what create and bind its rows; 4000 is tall enough for each test's rows.
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }
}

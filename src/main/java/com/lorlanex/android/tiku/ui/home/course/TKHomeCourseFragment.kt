/*
 * The category id must be set before the channel loads anything. newInstance sets it at creation,
 * and switchCategory sets it on an existing fragment.
 */
package com.lorlanex.android.tiku.ui.home.course

import com.zaltenex.newclass.mall.examchannel.ExamChannelFragment

/**
 * The question bank's part of the course tab: the mall's exam channel of one category (its course
 * groups), which a category switch reloads for the new category.
 */
class TKHomeCourseFragment : ExamChannelFragment() {

    fun switchCategory(categoryId: Int) {
        setCategoryId(categoryId)
        // refreshData runs after setCategoryId, so the reload already uses the new id.
        refreshData()
    }

    companion object {
        @JvmStatic
        fun newInstance(categoryId: Int): TKHomeCourseFragment {
            val fragment = TKHomeCourseFragment()
            fragment.setCategoryId(categoryId)
            return fragment
        }
    }
}

/*
 * Holds what MockExamActivity receives from its presenter. The cover is set once through setData,
 * and addSection appends sections; the order of those calls is the display order.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.model

import androidx.core.util.Pair
import com.lorlanex.android.tiku.data.mockexam.response.MockCoverInfoRes

/**
 * The mock exam screen's content: the cover data and the sections its rows show, each a view
 * type (1 area, 2 subjects, 3 goods, 4 ranking, 5 awards, 6 explanation) with its items, in order.
 */
class MockModel {

    var coverInfo: MockCoverInfoRes.DataBean? = null
        private set

    val sections: MutableList<Pair<Int, List<*>>> = ArrayList()

    fun setData(data: MockCoverInfoRes.DataBean?) {
        coverInfo = data
    }

    fun addSection(section: Pair<Int, List<*>>) {
        sections.add(section)
    }
}

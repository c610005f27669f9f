/*
 * Holds the user's own ranking detail for MockExamRankDetailAdapter's ITEM_TYPE_A row.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes
import com.lorlanex.android.tiku.ui.mockexam.rank.adapter.MockExamItemTypeFactory

/** The ranking list's first row: the user's own place and score in the subject. */
class MockExamUserRankDetailModel : Visitable {
    /**
     * Stays null when there is no detail, and the adapter then shows "-" for both rank and score.
     */
    var rankDetail: MockRankingListDetailRes.MockRankingListDetail? = null

    override fun type(): Int = MockExamItemTypeFactory.ITEM_TYPE_A
}

/*
 * Holds one ranking entry for MockExamRankDetailAdapter's ITEM_TYPE_C row.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListRes
import com.lorlanex.android.tiku.ui.mockexam.rank.adapter.MockExamItemTypeFactory

/** One entry of the ranking: a candidate and score at a 0-based position. */
class MockExamUserRankModel : Visitable {
    var rankPair: MockRankingListRes.MockRankingListBean? = null
    /**
     * 0-based; the adapter shows position + 1, so 0 reads as rank 1.
     */
    var position: Int = 0

    override fun type(): Int = MockExamItemTypeFactory.ITEM_TYPE_C
}

/*
 * Carries no data; it exists only so the ranking adapter gets an ITEM_TYPE_B row, which binds to
 * the static heading layout.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.ui.mockexam.rank.adapter.MockExamItemTypeFactory

/** The heading row over the ranking's entries. */
class MockExamRankDetailTitleModel : Visitable {
    override fun type(): Int = MockExamItemTypeFactory.ITEM_TYPE_B
}

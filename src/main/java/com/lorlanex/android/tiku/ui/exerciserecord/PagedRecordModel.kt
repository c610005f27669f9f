/*
 * Holds one page of record models with the overall total count.
 */
package com.lorlanex.android.tiku.ui.exerciserecord

data class PagedRecordModel(
    val total: Int,
    val list: List<RecordModel<Any>>
)

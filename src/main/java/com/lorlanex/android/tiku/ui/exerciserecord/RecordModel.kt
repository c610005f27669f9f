package com.lorlanex.android.tiku.ui.exerciserecord

/**
 * type holds the codes listed below, as produced by mapRecordType; record carries the raw source
 * item.
 */
data class RecordModel<out E : Any?>(
    val id: Long,
    val title: String,
    val date: Long,
    val total: Long,
    val rightCount: Long,
    val type: Int,
    val record: E
    // 套卷  0
    // 练习  1
    // 考试  2
    // 模考  3
    // 答题  4
    // 激活  5
    // 顺序  6
    // 章节顺序练习  7
)

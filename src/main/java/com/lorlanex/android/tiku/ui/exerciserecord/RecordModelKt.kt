/*
 * Maps a type and source pair to a record type code, returning 0 for any pair not listed.
 */
@file:JvmName("RecordModelKt")

package com.lorlanex.android.tiku.ui.exerciserecord

/**
 *
 * 记录类型
 */
fun mapRecordType(type: Int, source: Int): Int {
    // For example, type 2 with source 5 gives 7, while type 1 with source 5 falls through to 0.
    when (type) {
        1 -> { // type==1
            when (source) {
                2 -> return 2
                3 -> return 1
                4 -> return 6
                else -> {
                }
            }
        }
        2 -> { // type==2
            when (source) {
                2 -> return 4
                3 -> return 5
                4 -> return 3
                5 -> return 7

                else -> {
                }
            }
        }
        else -> {
        }
    }
    return 0
}

/*
 * Immutable video item; publisherName defaults to an empty string.
 */
package com.lorlanex.android.examchannel.model

data class HomeMallVideo(
    val id: Long,
    val coverImage: String,
    val title: String,
    val playCount: Long,
    val publisherName: String = ""
)

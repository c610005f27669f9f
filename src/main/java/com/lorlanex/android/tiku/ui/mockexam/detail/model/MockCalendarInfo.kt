package com.lorlanex.android.tiku.ui.mockexam.detail.model

/**
 * A calendar event reminding of a mock exam: its title and text, start and end times in
 * milliseconds, and how many minutes before the start the reminder rings (when hasAlarm).
 */
class MockCalendarInfo(
    val title: String,
    val description: String,
    val startTime: Long,
    val endTime: Long,
    val remindMinutes: Int,
    val hasAlarm: Boolean
)

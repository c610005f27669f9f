/*
 * Writes a calendar event through the calendar provider. It takes the first calendar the query
 * returns, inserts the event into it with the default time zone, and adds an alert reminder to
 * that event when hasAlarm is set. Each step needs the one before it: finding no calendar, or
 * getting no event URI, stops with an IllegalArgumentException before anything further is written.
 */
package com.lorlanex.android.platform.utils.permission;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds an event to the device's first calendar, with a reminder the given minutes before its
 * start. The caller holds the calendar permissions; an IllegalArgumentException tells that no
 * calendar or event could be written.
 */
public class CalendarReminderUtils {

    public static void addCalendarEvent(Context context, String title, String description, long startTime,
                                        long endTime, int remindMinutes, boolean hasAlarm) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = -1;
        // Only the id column is asked for, with no selection or sort order, so whichever calendar
        // the provider lists first is used.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            // The finally block closes the cursor even when reading the id throws.
            try {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // -1 remains when the query returned no cursor or no rows.
        if (calendarId < 0) {
            throw new IllegalArgumentException("no calendar account");
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);
        // The event carries the device's time zone id; DTSTART and DTEND are milliseconds since
        // the epoch.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            throw new IllegalArgumentException("event not added");
        }
        // remindMinutes is used only here, so it is ignored when hasAlarm is false.
        if (hasAlarm) {
            ContentValues reminder = new ContentValues();
            // The inserted event's URI ends in its row id, and the reminder refers to that id.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            // METHOD_ALERT asks for an on-screen alert.
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
    }
}

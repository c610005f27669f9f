/*
 * Builds each event's properties in a LinkedHashMap, so the keys keep a fixed order, and sends
 * them through the platform's trackWithProperties. Null strings become "" and ints become their
 * decimal text, so every value sent is a non-null string.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The question bank's events, on the platform's StatAgent (whose events it shares).
 */
public class StatAgent extends com.lorlanex.android.platform.stat.StatAgent {

    /** A day exercise is opened: where from, its exam and subject, the paper, the day and the reminder setting. */
    public static void oDayExerciseClick(Context context, String belongPage, String examinationId,
                                         String examinationName, int subjectId, String subjectName,
                                         String paperId, String paperName, int daysCount, String clockSetting) {
        // The keys are the names that tracking uses. A subjectId of 12 and a daysCount of 7 are
        // sent as "12" and "7".
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("belongPage", belongPage == null ? "" : belongPage);
        properties.put("examinationID", examinationId == null ? "" : examinationId);
        properties.put("examinationName", examinationName == null ? "" : examinationName);
        properties.put("subjectID", String.valueOf(subjectId));
        properties.put("subjectName", subjectName == null ? "" : subjectName);
        properties.put("paperID", paperId == null ? "" : paperId);
        properties.put("paperName", paperName == null ? "" : paperName);
        properties.put("clockDays", String.valueOf(daysCount));
        properties.put("clockSetting", clockSetting == null ? "" : clockSetting);
        trackWithProperties(context, "dayExerciseClick", properties);
    }

    /** A user has registered: the app's download channel and its channel id. */
    public static void reportRegisterSuccess(Context context, String channel, int channelId) {
        // A null channel is sent as "", so the event still carries both keys.
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("downloadChannel", channel == null ? "" : channel);
        properties.put("channelID", String.valueOf(channelId));
        trackWithProperties(context, "registerSuccess", properties);
    }
}

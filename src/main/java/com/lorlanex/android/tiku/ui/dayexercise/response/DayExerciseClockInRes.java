package com.lorlanex.android.tiku.ui.dayexercise.response;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response of the day exercise's clock-in summary: the user's clock-in days, how many
 * users clocked in today and today's practice.
 */
public class DayExerciseClockInRes extends BaseRes {
    private ClockInData data;

    public ClockInData getData() {
        return data;
    }

    public static class ClockInData {
        private int days;
        private int count;
        private String practiceName;

        public int getDays() {
            return days;
        }

        public int getCount() {
            return count;
        }

        public String getPracticeName() {
            return practiceName;
        }
    }
}

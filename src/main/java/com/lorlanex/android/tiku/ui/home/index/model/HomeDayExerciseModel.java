/*
 * Plain values HomeDayExerciseViewHolder writes into its labels: the two counts go into fixed text
 * templates, and a null practice name falls back to a fixed default title.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

/**
 * The home index's day exercise row: the user's clock-in days, how many users clocked in today and
 * today's practice.
 */
public class HomeDayExerciseModel {

    private int days;

    private int count;

    private String practiceName;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }
}

/*
 * Decides per activity whether the reading theme is off by walking the activity's class chain for
 * one of a few base screens listed by name.
 */
package com.lorlanex.android.tiku.theme;

import android.app.Activity;

/**
 * Which screens follow the reading theme (day or night): the screens that show questions, that is
 * the answering and solution screens and the screens built on them. The theme is off for every
 * other screen.
 */
public class BaseThemeConfig {

    /**
     * Compared as plain strings: moving or renaming one of these classes without its entry turns
     * the theme off for it and all its subclasses.
     */
    private static final String[] THEMED_SCREENS = {
            "com.lorlanex.android.tiku.activity.BaseQuestionActivityV2",
            "com.lorlanex.android.tiku.activity.exercise.BaseExerciseActivity",
            "com.lorlanex.android.tiku.activity.solution.BaseSolutionActivity",
    };

    private static final BaseThemeConfig INSTANCE = new BaseThemeConfig();

    public static BaseThemeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isThemeDisabled(Activity activity) {
        // Walks from the concrete class up to Object, so a screen extending BaseExerciseActivity
        // matches on the second step and gets false; a chain that ends at null gives true.
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            for (String name : THEMED_SCREENS) {
                if (name.equals(c.getName())) {
                    return false;
                }
            }
        }
        return true;
    }
}

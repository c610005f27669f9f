package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.content.Intent;

/**
 * The exam chooser of the union app (ActUtils.toCourseMangerAct when the package is "union"); it
 * chooses among the same stored exams.
 */
public class SelectExamActivity extends SelectJustExamActivity {

    public static void start(Activity activity, boolean seckill) {
        activity.startActivity(new Intent(activity, SelectExamActivity.class));
    }
}

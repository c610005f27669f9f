/*
 * Copies the launcher's extras onto the extra_ names that the chapter exercise base reads, fills
 * in defaults where one is absent, then runs the base parser.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;

import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity;

/**
 * The chapter exercise that ActUtils.toExerciseAct opens: the chapter exercise on the chapter,
 * section or knowledge point of its extras ("box_id", "tech_id", "obj_id", "obj_type", "mode",
 * "title", "chapter_exercise_params"), with the question type "q_type" and count "qNum" that the
 * question number chooser passes on; its recite switch ("exerciseMode" 1) shows the answers.
 */
public class ExerciseActivity extends ChapterExerciseActivity {

    @Override
    protected void parseIntent(Intent intent) {
        // When the caller passes nothing, mode defaults to 2, question type to -1, and ids and the
        // count to 0.
        intent.putExtra("extra_box_id", intent.getLongExtra("box_id", 0))
                .putExtra("extra_tech_id", intent.getLongExtra("tech_id", 0))
                .putExtra("extra_obj_id", intent.getIntExtra("obj_id", 0))
                .putExtra("extra_obj_type", intent.getIntExtra("obj_type", 0))
                .putExtra("extra_mode", intent.getIntExtra("mode", 2))
                .putExtra("extra_question_type", intent.getIntExtra("q_type", -1))
                .putExtra("extra_question_num", intent.getIntExtra("qNum", 0))
                .putExtra("extra_title", intent.getStringExtra("title"))
                // A chapter whose progress was kept goes on from it, unless a count was chosen (the chooser).
                .putExtra("extra_has_exercise_record", !intent.hasExtra("qNum"));
        // Must follow the rewrite, since the base reads only the extra_ names.
        super.parseIntent(intent);
        // Set after the base so it overrides whatever mode the base chose; any other exerciseMode
        // value keeps the base's choice.
        if (intent.getIntExtra("exerciseMode", 0) == 1) {
            exerciseMode = 3;
        }
    }
}

package com.lorlanex.android.tiku.ui.chapterexercise;

/**
 * The chapter exercise with the essence chapters beside it (ActUtils.toChapterExerciseActV2New);
 * it shows the same question boxes under its "arrow_title".
 */
public class CategoryChapterExerciseActivityV2 extends CategoryChapterExerciseActivity {
}

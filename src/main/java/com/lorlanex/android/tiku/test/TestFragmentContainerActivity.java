/*
 * A test entry point that reuses FragmentContainerActivity to host a ChapterExerciseFragmentV3,
 * started through launch.
 */
package com.lorlanex.android.tiku.test;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.ui.chapterexercise.ChapterExerciseFragmentV3;
import com.lorlanex.android.tiku.ui.mockexam.FragmentContainerActivity;

public class TestFragmentContainerActivity extends FragmentContainerActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TestFragmentContainerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // Both arguments are fixed, so every launch builds the fragment with the same values.
        return ChapterExerciseFragmentV3.newInstance(7235L, 7235);
    }
}

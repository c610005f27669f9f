/*
 * Activity that shows chapter exercises in category tabs: createFragment, called by the base class
 * with a QuestionBox, turns it into a ChapterExerciseFragmentV2 configured from the box and from
 * the arrow title that start passes in. When a homework-submitted message arrives on the main
 * thread, the current chapter fragment reloads its chapters at once.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.frg.ChapterExerciseFragmentV2;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.LogUtils;

public class CategoryChapterExerciseActivity extends BaseCategoryTabActivity {

    private boolean needRefresh = false;
    private int permission;
    private String arrowTitle;

    /** Opens the chapter exercise tabs under the given title (the app://redirect/exercise link). */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, CategoryChapterExerciseActivity.class);
        intent.putExtra("arrow_title", title);
        intent.putExtra("permission", 0);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read before super.onCreate, so arrowTitle is already set for any
        // createFragment call made while the base class is being created.
        arrowTitle = intent.getStringExtra("arrow_title");
        permission = intent.getIntExtra("permission", 0);
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.chapter_exercise));
    }

    protected boolean isChapterExercise() {
        return true;
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox questionBox) {
        // The fragment takes the box's own permission, not the activity's; id becomes the course
        // id, category_id the materiale key and name the extra id.
        ChapterExerciseFragmentV2 fragment = ChapterExerciseFragmentV2.newInstance(questionBox.getPermission(), arrowTitle);
        fragment.setCourseId(String.valueOf(questionBox.getId()));
        fragment.setMaterialeKey(String.valueOf(questionBox.getCategory_id()));
        fragment.setExtraId(questionBox.getName());

        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needRefresh) {
            ChapterExerciseFragmentV2 fragment = (ChapterExerciseFragmentV2) getCurrentFragment();
            if (fragment != null) {
                fragment.reloadChapters();
                needRefresh = false;
            }
        }


    }

    @Override
    public void onEventMainThread(CommonMessage msg) {
        LogUtils.d(this, "onEventMainThread msg=" + msg.type);
        // The superclass sees every message before the reload check.
        super.onEventMainThread(msg);

        if (msg.type == CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL) {
            // The cast holds while the current page comes from createFragment; a null page, before
            // any tab exists, is skipped.
            ChapterExerciseFragmentV2 fragment = (ChapterExerciseFragmentV2) getCurrentFragment();
            if (fragment != null) {
                fragment.reloadChapters();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}

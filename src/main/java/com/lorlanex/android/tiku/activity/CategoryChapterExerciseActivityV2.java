/*
 * Activity with two tabs chosen by position: position 0 is a category tab fragment whose pages are
 * ChapterExerciseFragmentV2 lists, and every other position is one whose pages are
 * EssenceChapterFragment lists. The activity listens on the default EventBus from creation until
 * destruction. A homework-submitted message does not reload at once; it marks needRefresh if the
 * chapter tab is current, and a later onResume reloads the current chapter list and clears the
 * flag. The arrow title and permission come from the launching intent and are handed to the
 * chapter tab fragment.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.base.BaseTowTabsActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.frg.ChapterExerciseFragmentV2;
import com.lorlanex.android.tiku.frg.EssenceChapterFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import de.greenrobot.event.EventBus;

/**
 * 两个标签：章节练习、精讲章节
 */
public class CategoryChapterExerciseActivityV2 extends BaseTowTabsActivity {

    private boolean needRefresh;
    private int permission;
    private String arrowTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so both fields are set for any createTabFragment call made
        // during it.
        arrowTitle = intent.getStringExtra("arrow_title");
        permission = intent.getIntExtra("permission", 0);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so messages also arrive
        // while the activity is paused or stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected AppBaseFragment createTabFragment(int position) {
        if (position == 0) {
            CategoryChapterExerciseFragment fragment = CategoryChapterExerciseFragment.newInstance();
            fragment.setPermission(permission);
            fragment.setArrowTitle(arrowTitle);
            return fragment;
        } else {
            return CategoryEssenceChapterFragment.newInstance();
        }
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "章节练习";
        } else {
            return "精讲章节";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needRefresh) {
            // needRefresh stays true until a chapter fragment is current on resume.
            ChapterExerciseFragmentV2 chapterFragment = getChapterFragment();
            if (chapterFragment != null) {
                chapterFragment.reloadChapters();
                needRefresh = false;
            }
        }
    }

    /** The chapter list of the current subject while the chapter exercise tab shows, else null. */
    private ChapterExerciseFragmentV2 getChapterFragment() {
        AppBaseFragment page = getCurrentFragment();
        // instanceof is false both for null and for the essence tab, so each gives null.
        return page instanceof CategoryChapterExerciseFragment
                ? ((CategoryChapterExerciseFragment) page).getChapterFragment() : null;
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name; if the essence
     * tab is current when the message arrives, no refresh is queued.
     */
    public void onEventMainThread(CommonMessage msg) {
        if (msg.type == CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL) {
            if (getChapterFragment() != null) {
                setNeedRefresh(true);
            }
        }
    }

    /**
     * Public, so other code can queue a reload for the next onResume.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 章节练习
     */
    public static class CategoryChapterExerciseFragment extends BaseCategoryTabFragment {

        private int permission;
        private String arrowTitle;

        public static CategoryChapterExerciseFragment newInstance() {
            return new CategoryChapterExerciseFragment();
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public void setArrowTitle(String arrowTitle) {
            this.arrowTitle = arrowTitle;
        }

        /** The chapter list of the subject showing now, or null before it is made. */
        ChapterExerciseFragmentV2 getChapterFragment() {
            return getCurrentFragment();
        }

        @Override
        protected AppBaseFragment createTabFragment(QuestionBox questionBox) {
            // Each QuestionBox maps the same way: the box's permission, id as course id,
            // category_id as materiale key and name as extra id.
            ChapterExerciseFragmentV2 fragment = ChapterExerciseFragmentV2.newInstance(questionBox.getPermission(), arrowTitle);

            fragment.setCourseId(String.valueOf(questionBox.getId()));
            fragment.setMaterialeKey(String.valueOf(questionBox.getCategory_id()));
            fragment.setExtraId(questionBox.getName());

            return fragment;
        }
    }

    /**
     * 精讲章节
     */
    public static class CategoryEssenceChapterFragment extends BaseCategoryTabFragment {

        public static CategoryEssenceChapterFragment newInstance() {
            return new CategoryEssenceChapterFragment();
        }

        @Override
        protected BaseFragment createCategoryFragment(QuestionBox questionBox) {
            // Only the box id is passed, as a string.
            EssenceChapterFragment fragment = EssenceChapterFragment.newInstance();
            fragment.setBoxId(String.valueOf(questionBox.getId()));

            return fragment;
        }
    }


}

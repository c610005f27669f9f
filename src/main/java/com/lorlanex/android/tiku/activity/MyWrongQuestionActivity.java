/*
 * Shows the wrong-question book as category tabs, each tab holding a chapter fragment for one
 * question box. Messages that remove wrong questions or report a homework submission only set a
 * flag. The next onResume refreshes the current fragment and clears the flag, so the reload waits
 * until the screen resumes.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.frg.WrongQuestionChapterFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.LogUtils;

public class MyWrongQuestionActivity extends BaseCategoryTabActivity {

    private boolean needsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.wrong_question_book));
    }

    protected boolean isCategoryTabEnabled() {
        return true;
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox questionBox) {
        // The fragment gets the box's id, category id and name; the cast in onResume assumes the
        // current fragment was made here.
        return WrongQuestionChapterFragment.newInstance(questionBox.getId(), questionBox.getCategory_id(), questionBox.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needsRefresh) {
            AppBaseFragment cachedFragment = getCurrentFragment();
            // With no current fragment, the flag stays set, so the refresh is tried again on the
            // next resume.
            if (cachedFragment != null) {
                ((WrongQuestionChapterFragment) cachedFragment).refresh();
                needsRefresh = false;
            }
        }
    }

    @Override
    public void onEventMainThread(CommonMessage message) {
        LogUtils.d(this, "onEventMainThread msg=" + message.type);
        // The base class handles the message before this class checks its type.
        super.onEventMainThread(message);

        switch (message.type) {
            case ON_REMOVE_WRONG_QUESTION:
            case ON_REMOVE_DONE_WRONG_QUESTION:
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
                setNeedsRefresh(true);
                break;
            default:
                break;
        }
    }

    public void setNeedsRefresh(boolean needsRefresh){
        this.needsRefresh = needsRefresh;
    }
}

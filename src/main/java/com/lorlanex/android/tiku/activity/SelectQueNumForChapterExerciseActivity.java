/*
 * Reads the chapter's counts from the launching intent to fill the progress row, binds the eight
 * count choices so that exactly one is selected and its number is held in questionNum, and on
 * beginning forwards the whole intent to the exercise. Each choice's number comes from its own
 * label, so the layout's labels must be plain integers. The count saved on the settings screen
 * picks the choice selected at start; if it matches none, questionNum stays 0 until the user taps
 * one. The static start methods only build the route through ActUtils and never touch instance
 * state.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.utils.ActUtils;

/**
 * Chooses how many questions a chapter exercise draws (ActUtils.toSelectQueNumForChapterExerciseActivity):
 * under the "title" extra, the chapter's done and total counts ("done_total", "question_total"), the
 * count choices 5 to 80 (the setting's count chosen first), and the only-undone and recite
 * switches. Beginning hands this screen's extras, with the choice, on to the exercise
 * (ActUtils.toExerciseAct): the only-undone switch as its mode (1 on), the recite switch as its
 * exercise mode (1 on); the wrong question book's redo (mode 5) keeps its mode.
 */
public class SelectQueNumForChapterExerciseActivity extends BaseActivity {

    TextView mTvArrowTitle;
    TextView mTvMiddleTitle;
    SwitchButton mSwitchOnlyUndo;
    SwitchButton mSwitchReciteMode;
    GridView gv_question_type;
    TextView request_num_5;
    TextView request_num_10;
    TextView request_num_15;
    TextView request_num_20;
    TextView request_num_30;
    TextView request_num_40;
    TextView request_num_60;
    TextView request_num_80;
    TextView tv_begin_exercise;
    TextView tvTip;
    View progress_view;
    TextView text_total_count;
    TextView text_done_count;
    ProgressBar pro_capacity_progress;

    private int questionNum;

    /**
     * Opens the choice for a chapter, section or knowledge point the home's chapter record row
     * names, with the extras ActUtils.toSelectQueNumForChapterExerciseActivity gives (the chapter
     * exercise's type 2, undone mode 0).
     */
    public static void start(Context context, long boxId, int categoryId, long techId, long objId, int objType,
                             String title, String chapterPath, ChapterExerciseParams params) {
        // Passes mode 0 and type 2 with zero done and total counts, so the opened screen hides its
        // progress row; a long objId above Integer.MAX_VALUE wraps on the cast.
        start(context, boxId, techId, (int) objId, objType, 0, 2, title, 0, 0, chapterPath, params);
    }

    /** Opens the choice through ActUtils; the chapter's path and params are not among its extras. */
    public static void start(Context context, long boxId, long techId, int objId, int objType, int mode, int type,
                             String title, int doneTotal, int questionTotal, String chapterPath,
                             ChapterExerciseParams params) {
        // The context must be an Activity, or the cast throws; the trailing false goes to ActUtils
        // as it stands.
        ActUtils.toSelectQueNumForChapterExerciseActivity((Activity) context, boxId, techId, objId, objType, mode,
                type, title, doneTotal, questionTotal, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_que_num_for_chapter_exercise);
        ButterKnife.bind(this);
        mTvMiddleTitle.setText(getIntent().getStringExtra("title"));
        mTvArrowTitle.setOnClickListener(v -> finish());

        int total = getIntent().getIntExtra("question_total", 0);
        int done = getIntent().getIntExtra("done_total", 0);
        // With no total (0, or the extra missing) the whole progress row is hidden; its texts and
        // bar are still filled but not seen.
        progress_view.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        text_total_count.setText(getString(R.string.redirect_que_num_total, total));
        text_done_count.setText(getString(R.string.redirect_que_num_done, done));
        // The max is set before the progress, so done is clamped against the chapter's total; e.g.
        // total 40 and done 12 fill the bar to 30%.
        pro_capacity_progress.setMax(total);
        pro_capacity_progress.setProgress(done);

        TextView[] choices = {request_num_5, request_num_10, request_num_15, request_num_20,
                request_num_30, request_num_40, request_num_60, request_num_80};
        // SettingActivity.QUESTION_NUMS offers the same eight values, so a saved count normally
        // matches one choice.
        int preferred = EduPrefStore.getInstance().getSelectQuestionNum(this);
        for (TextView choice : choices) {
            // The label "20" yields 20; a label that is not a plain integer throws here.
            int num = Integer.parseInt(choice.getText().toString());
            choice.setOnClickListener(v -> choose(choices, choice, num));
            // Selects the saved count at start without stopping the loop, so every later choice
            // still gets its listener.
            if (num == preferred) {
                choose(choices, choice, num);
            }
        }

        // Forwards this screen's own intent and extras to the exercise; qType defaults to -1 when
        // the launcher set none, and questionNum is still 0 if nothing matched the saved count and
        // nothing was tapped.
        tv_begin_exercise.setOnClickListener(v -> ActUtils.toExerciseAct(this, getIntent(),
                getIntent().getIntExtra("qType", -1), mSwitchOnlyUndo.isChecked() ? 1 : 0,
                mSwitchReciteMode.isChecked() ? 1 : 0, questionNum, true));
    }

    /**
     * Clears every other choice and records the count for the begin button; e.g. tapping 30 after
     * 20 deselects 20 and sets questionNum to 30.
     */
    private void choose(TextView[] choices, TextView chosen, int num) {
        for (TextView choice : choices) {
            choice.setSelected(choice == chosen);
        }
        questionNum = num;
    }
}

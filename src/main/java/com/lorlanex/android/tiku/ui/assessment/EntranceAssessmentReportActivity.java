/*
 * Entrance assessment report that reuses ExerciseReportActivityV2 and only adds how it is started
 * and how it is left: launch packs the paper as both homework id and paper id, and back first
 * opens the home screen's course tab when the starter asked for it.
 */
package com.lorlanex.android.tiku.ui.assessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.ui.report.ExerciseReportActivityV2;

/**
 * The entrance assessment's report: the report of the handed-in paper (a paper's exercise report,
 * as the paper screens open it), which leaves to the home when the assessment was started so.
 */
public class EntranceAssessmentReportActivity extends ExerciseReportActivityV2 {

    private boolean jumpToHome;

    public static void launch(Context context, long paperId, Long userAnswerId, int categoryId, boolean jumpToHome) {
        Intent intent = new Intent(context, EntranceAssessmentReportActivity.class);
        // The paper id goes in twice: as a String under the homework key and as a long under the
        // paper key the base screen reads.
        intent.putExtra("extra_homework_id", String.valueOf(paperId));
        intent.putExtra("extra_user_answer_id", String.valueOf(userAnswerId));
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_paper_id", paperId);
        intent.putExtra("extra_record_type", 2);
        intent.putExtra("extra_is_jump_to_home", jumpToHome);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's back leaves the same way as the back key.
        baseReportBinding.titleBar.setOnLeftClickListener((v, titleBar) -> onBackPressed());
    }

    @Override
    protected void parseIntentExtras() {
        super.parseIntentExtras();
        // parseIntentExtras runs inside the base onCreate, so the flag is set before any back
        // press can arrive.
        jumpToHome = getIntent().getBooleanExtra("extra_is_jump_to_home", false);
    }

    @Override
    protected String getPageTitle() {
        return getPageName();
    }

    @Override
    public String getPageName() {
        return "入学测评报告页";
    }

    @Override
    public void onBackPressed() {
        if (jumpToHome) {
            // Home opens first, then super.onBackPressed closes this screen as usual.
            AppRouter.openHomeWithCourseTab(this, false);
        }
        super.onBackPressed();
    }
}

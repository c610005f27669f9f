/*
 * Serves a report and a saying through MockExamServer. It starts the report the way a subject row
 * would, by calling MockReportActivity.start from a bare activity, and builds the screen from the
 * intent that call recorded. It then checks the request's query and the texts drawn from both
 * responses.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The mock exam report, as a subject's row opens it: it shows the result the server sends. */
@RunWith(RobolectricTestRunner.class)
public class MockReportActivityTest {

    @Rule
    public final MockExamServer api = new MockExamServer();

    @Test
    public void showsTheServersResult() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // Score "88" of paperScore "100", ranking "12", and one question type, 单选题, with 18 of 20
        // right. The test expects that type's row to read "单选题：答对18/20题".
        bodies.put("/tiku/mock/getMyMockReport", "{\"status\":{\"code\":0},\"data\":{\"categoryName\":\"会计\",\"classId\":\"\","
                + "\"score\":\"88\",\"paperScore\":\"100\",\"accuracy\":\"88%\",\"suggest\":\"多做真题\",\"isAllData\":1,"
                + "\"rankingForScore\":\"12\",\"myMockReportPaperDetailList\":[{\"qTypeName\":\"单选题\",\"rightNum\":18,\"totalNum\":20}]}}");
        // The saying's data is a bare string, which the test expects in mTvSubmitPaperRange.
        bodies.put("/tiku/mock/getOneSaying", "{\"status\":{\"code\":0},\"data\":\"天道酬勤\"}");
        api.answer(bodies);
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();
        // start records the intended launch on row. The test reads the launch back from row's
        // shadow and builds the activity from it, so the real extras reach the screen.
        MockReportActivity.start(row, 5, 7L, 70L);

        MockReportActivity activity = Robolectric.buildActivity(MockReportActivity.class,
                Shadows.shadowOf(row).getNextStartedActivity()).setup().get();
        TextView score = activity.findViewById(R.id.tv_score);
        // Waits until the score view has text, at most about 4 s.
        MockExamServer.waitUntil(() -> score.getText().length() > 0);

        // The first recorded request is expected to carry category_id 5 and mockApplyId 70, the
        // second and fourth arguments given to start. The 7L argument is not checked.
        HttpUrl request = api.server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("5", request.queryParameter("category_id"));
        assertEquals("70", request.queryParameter("mockApplyId"));
        assertEquals("88", score.getText().toString());
        assertEquals("会计", activity.mTvCategoryName.getText().toString());
        assertEquals("12", activity.mTvRankForScore.getText().toString());
        assertEquals("天道酬勤", activity.mTvSubmitPaperRange.getText().toString());
        assertEquals("单选题：答对18/20题", ((TextView) activity.mSingleQuestionContainer.getChildAt(0)).getText().toString());
    }
}

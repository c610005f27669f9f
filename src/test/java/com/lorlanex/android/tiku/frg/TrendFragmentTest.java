/*
 * Covers TrendFragment two ways: fed a detail directly, and reached through HomeActivityV3's third
 * bottom tab with data from a local dispatcher. The first test checks how week numbers map onto
 * eight chart slots, with the current week in slot 7 and absent weeks drawn as zero. It also
 * checks the percent formatter's rounding. The second test serves an answer_trend reply and a book
 * list, and seeds the chosen category and subject. It then opens the home screen, switches tab and
 * polls until both charts hold the sent values.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.model.AnswerTrendDetail;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The report's trend page: eight weeks of accuracy, the last week on the right; the home's 报告 tab
 * draws the weeks a server on this machine sends, accuracy as a fraction, and the answer counts.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendFragmentTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    /**
     * Builds one week's entry; only week_num and accuracy are set, so answer_num keeps its
     * default.
     */
    private static AnswerTrendDetail.WeekAnswerInfo week(int num, int accuracy) {
        AnswerTrendDetail.WeekAnswerInfo info = new AnswerTrendDetail.WeekAnswerInfo();
        info.week_num = num;
        info.accuracy = accuracy;
        return info;
    }

    @Test
    public void weeksLandInTheirSlotsAndMissingWeeksAreZero() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrendFragment fragment = TrendFragment.newInstance();
        // Mode 0 is the one whose description the test expects to read "最近8周数据".
        fragment.setMode(0);
        AnswerTrendDetail detail = new AnswerTrendDetail();
        detail.current_cal_week_num = 20;
        // With current week 20 the eight slots are weeks 13 to 20, slot = 7 - (20 - week). Week 20
        // goes to slot 7 and week 14 to slot 1 (7 - 6). Week 9 falls outside and is dropped, so
        // slot 0, week 13, has no data and stays zero.
        detail.weekAnswerList = Arrays.asList(week(20, 1), week(14, 0), week(9, 1));
        fragment.setDetail(detail);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("最近8周数据", ((TextView) fragment.getView().findViewById(R.id.text_description)).getText().toString());
        ILineDataSet set = ((LineChart) fragment.getView().findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(8, set.getEntryCount());
        // Accuracy 1 is drawn as 100, so the fraction is scaled to a percent.
        assertEquals(100f, set.getEntryForIndex(7).getY(), 0f);
        assertEquals(0f, set.getEntryForIndex(1).getY(), 0f);
        assertEquals(0f, set.getEntryForIndex(0).getY(), 0f);
        // 87.5 rounds up to 88 before the percent sign is added.
        assertEquals("88%", set.getValueFormatter().getFormattedValue(87.5f, null, 0));
    }

    @Test
    public void theReportTabsChartsDrawTheWeeksSent() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Accuracies 0.6 and 0.25 should appear as 60 and 25 on the first chart, and
                // answer counts 12 and 4 on the second, in slots 7 and 1.
                if (request.getRequestUrl().encodedPath().endsWith("/answer_trend")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"current_cal_week_num\":20,"
                            + "\"week_answer_list\":[{\"week_num\":20,\"accuracy\":0.6,\"answer_num\":12},"
                            + "{\"week_num\":14,\"accuracy\":0.25,\"answer_num\":4}]}}");
                }
                if (request.getRequestUrl().encodedPath().endsWith("/book/list")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[{\"id\":21,\"category_id\":3}]}");
                }
                // Any other path gets a 404 instead of a body.
                return new MockResponse().setResponseCode(404);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Saved before the home activity is built, so they are already in place when it starts.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(2).performClick();
        List<LineChart> charts = new ArrayList<>();
        // Polls up to 250 times, 20 ms apart, until two charts are found and the second one's last
        // slot is nonzero. The chart list is rebuilt on each pass because the views appear only
        // after the tab loads.
        for (int i = 0; i < 250 && (charts.size() < 2 || charts.get(1).getData().getDataSetByIndex(0).getEntryForIndex(7).getY() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            charts.clear();
            findCharts(home.getWindow().getDecorView(), charts);
        }

        // Charts are taken in view-tree order: the first holds accuracy, the second answer counts.
        assertEquals(2, charts.size());
        ILineDataSet accuracy = charts.get(0).getData().getDataSetByIndex(0);
        ILineDataSet answers = charts.get(1).getData().getDataSetByIndex(0);
        assertEquals(60f, accuracy.getEntryForIndex(7).getY(), 0.01f);
        assertEquals(25f, accuracy.getEntryForIndex(1).getY(), 0.01f);
        assertEquals(12f, answers.getEntryForIndex(7).getY(), 0f);
        assertEquals(4f, answers.getEntryForIndex(1).getY(), 0f);
    }

    /**
     * Depth-first walk that collects every LineChart in tree order; it does not look inside a
     * LineChart.
     */
    private static void findCharts(View view, List<LineChart> charts) {
        if (view instanceof LineChart) {
            charts.add((LineChart) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findCharts(((ViewGroup) view).getChildAt(i), charts);
            }
        }
    }
}

package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.AnswerTrendDetail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The report's trend page: eight weeks of accuracy, the last week on the right. */
@RunWith(RobolectricTestRunner.class)
public class TrendFragmentTest {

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
        fragment.setMode(0);
        AnswerTrendDetail detail = new AnswerTrendDetail();
        detail.current_cal_week_num = 20;
        detail.weekAnswerList = Arrays.asList(week(20, 1), week(14, 0), week(9, 1));
        fragment.setDetail(detail);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("最近8周数据", ((TextView) fragment.getView().findViewById(R.id.text_description)).getText().toString());
        ILineDataSet set = ((LineChart) fragment.getView().findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(8, set.getEntryCount());
        assertEquals(100f, set.getEntryForIndex(7).getY(), 0f);
        assertEquals(0f, set.getEntryForIndex(1).getY(), 0f);
        assertEquals(0f, set.getEntryForIndex(0).getY(), 0f);
        assertEquals("88%", set.getValueFormatter().getFormattedValue(87.5f, null, 0));
    }
}

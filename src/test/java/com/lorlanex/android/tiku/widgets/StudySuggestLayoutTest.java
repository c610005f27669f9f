/*
 * Checks that giving a paper's advice to the layout fills the advice text and builds one goods
 * card per suggested course. The advice is set twice with the same two courses, so finding two
 * cards, not four, shows that a repeat call replaces the cards rather than adding more.
 */
package com.lorlanex.android.tiku.widgets;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.goodscardview.GoodsCardView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;
import com.velrono.data.server.entity.GoodsGroupListBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paper's study advice: its text, and a goods card for each suggested course, added once. */
@RunWith(RobolectricTestRunner.class)
public class StudySuggestLayoutTest {

    @Test
    public void showsTheAdviceAndACardForEachSuggestedCourse() {
        StudySuggestLayout layout = new StudySuggestLayout(RuntimeEnvironment.getApplication());
        GoodsGroupListBean first = new GoodsGroupListBean();
        first.name = "course one";
        GoodsGroupListBean second = new GoodsGroupListBean();
        second.name = "course two";
        PaperAdviceInfo advice = new PaperAdviceInfo();
        advice.advice = "多练习第三章";
        advice.trialCourseList = Arrays.asList(first, second);

        layout.setSuggestData(advice);
        // The second call is deliberate; the card count below depends on it.
        layout.setSuggestData(advice);

        assertEquals("多练习第三章", ((TextView) layout.findViewById(R.id.tv_suggest)).getText().toString());
        LinearLayout cards = layout.findViewById(R.id.ll_cardView_container);
        assertEquals(2, cards.getChildCount());
        // Compares the exact class, so a subclass of the card would fail here.
        assertEquals(GoodsCardView.class, cards.getChildAt(1).getClass());
    }
}

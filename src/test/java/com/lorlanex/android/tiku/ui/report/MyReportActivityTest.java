/*
 * Opens the my-report screen as the app would, from a plain activity through
 * MyReportActivity.start. openReport first stores category 5 and one chosen box. The first test
 * checks the fragment in the container and the header's question count. The second climbs from the
 * header's count view to the ListView that holds it, clicks that row at position 0, and checks the
 * page still shows the header.
 */
package com.lorlanex.android.tiku.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my report" screen shows the question bank's report tabs, a chosen box's report page with its header. */
@RunWith(RobolectricTestRunner.class)
public class MyReportActivityTest {

    @Test
    public void showsTheReportTabs() {
        FragmentActivity report = openReport();

        // The container holds the report fragment, and the count in its header is on screen.
        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QuestionAllReportFragment);
        assertTrue(report.findViewById(R.id.text_question_count).isShown());
    }

    /** A tap on the report's header (its counts and trends), above the chapter rows, opens no chapter and leaves the page as it is. */
    @Test
    public void aTapOnTheHeaderOpensNoChapter() {
        FragmentActivity report = openReport();
        View header = report.findViewById(R.id.text_question_count);
        // Climbs parents until the next one is the ListView, so header ends as the list's direct
        // child. If no ListView were above, the climb would end in an exception.
        while (!(header.getParent() instanceof ListView)) {
            header = (View) header.getParent();
        }
        ListView tree = (ListView) header.getParent();

        // Position 0 is the header row, and its id comes from the adapter.
        tree.performItemClick(header, 0, tree.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(report.findViewById(R.id.text_question_count).isShown());
    }

    /** The screen opened from "mine" on the chosen box 会计 (11) of category 5, shown and settled. */
    private static FragmentActivity openReport() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores category 5 and box 11 of it as chosen; that box is the one the report shows.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MyReportActivity.start(mine);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        // visible() attaches the window, without which isShown could not be true for any view.
        FragmentActivity report = Robolectric.buildActivity(MyReportActivity.class, opened).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return report;
    }
}

/*
 * Calls ActUtils.toCommitQBugAct from a plain activity with question id 123 and source id 45. It
 * reads the intent that call started and builds CommitQBugActivity from that same intent. Because
 * the screen is built from the navigation's own intent, a change in either extra keys or their
 * types fails here.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.CommitQBugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigation opens a screen with the extras it writes, and that screen shows them: a
 * question's fault report, whose ids travel as strings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActUtilsTest {

    @Test
    public void faultReportOpensForTheQuestion() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActUtils.toCommitQBugAct(caller, 123L, 2, 45L, false);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(CommitQBugActivity.class.getName(), started.getComponent().getClassName());
        // The source id, passed as the long 45, is read back with getStringExtra, so the
        // navigation must write it as "45".
        assertEquals("45", started.getStringExtra("sourceId"));

        Activity report = Robolectric.buildActivity(CommitQBugActivity.class, started).setup().get();
        TextView question = report.findViewById(R.id.tv_content);
        // The expected text is the app's own format string filled with "123", so the check follows
        // any change to that string's wording.
        assertEquals(report.getString(R.string.redirect_commit_q_bug_question, "123"), question.getText().toString());
    }
}

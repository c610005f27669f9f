/*
 * Opens the poster dialog for one course with an ambassador of uid 88 set. It checks the link
 * copied to the clipboard, and it checks that on each pager card the course name is filled in and
 * the main pieces lie inside the card. The open helper sets the ambassador before building the
 * activity, and the @After method resets the singleton.
 */
package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.AmbassadorManager;
import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean;
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The poster dialog's copied link is the course's page carrying the ambassador as its seller, and
 * its posters show the course they are filled with on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionPosterDialogActivityTest {

    @After
    public void forgetTheAmbassador() {
        AmbassadorManager.INSTANCE.reset();
    }

    /**
     * JUnit creates a new instance for each test, so every test gets its own copy of this bean.
     * The course id is 31 and the course name is "Tax law course".
     */
    private final DistributionInvitePosterBean poster = new DistributionInvitePosterBean("mall", 31, "Tax law course", 7, "Tax", "20", "Learn tax");

    /**
     * The ambassador is set first because the activity reads it while it is built. Tests that
     * measure views must still idle the looper themselves.
     */
    private DistributionPosterDialogActivity open() {
        AmbassadorManager.INSTANCE.setAmbassadorBean(FakeApis.json("{\"uid\":88}", DistributionAmbassadorBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionPosterDialogActivity.class)
                .putExtra("extra_poster", poster);
        return Robolectric.buildActivity(DistributionPosterDialogActivity.class, intent).setup().get();
    }

    @Test
    public void copiedLinkNamesTheCourseAndTheAmbassador() {
        DistributionPosterDialogActivity activity = open();

        // The click is handled at once, so the clip can be read without idling the looper.
        activity.findViewById(R.id.tv_copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(poster.getShareUrl(), link);
        // The first check ties the link to the bean's own share URL, and the second checks that it
        // carries course id 31 and ambassador uid 88.
        assertTrue(link, link.contains("gid=31") && link.contains("sellerId=88"));
    }

    @Test
    public void whatThePosterFillsLiesOnTheCard() {
        DistributionPosterDialogActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = activity.findViewById(R.id.viewPager);
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each pager child is a page whose first child is the card.
            ViewGroup card = (ViewGroup) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            assertEquals("Tax law course", ((TextView) card.findViewById(R.id.tv_course_name)).getText().toString());
            for (int id : new int[]{R.id.iv_avatar, R.id.iv_course_cover, R.id.tv_course_name, R.id.tv_lesson_count, R.id.iv_qr_code}) {
                View view = card.findViewById(id);
                // getTop is measured from the direct parent, so the tops of the parents are added
                // on until the card is reached. For example, a view at top 10 inside a box at top
                // 300 sits at 310 in the card, and with a height of 40 it needs a card at least
                // 350 high.
                int top = view.getTop();
                for (View parent = (View) view.getParent(); parent != card; parent = (View) parent.getParent()) {
                    top += parent.getTop();
                }
                // Each view must have a height and must end inside the card's bottom edge.
                assertTrue(view.getHeight() > 0 && top + view.getHeight() <= card.getHeight());
            }
        }
    }
}

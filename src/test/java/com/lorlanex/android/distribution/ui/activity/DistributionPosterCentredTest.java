/*
 * Checks that each poster card in the poster dialog's pager is drawn 200 pixels wide and centred
 * in its page, both across and down. The screen is fixed at 360 by 640 dp so that the layout comes
 * out the same on every run. An ambassador is set in AmbassadorManager before the activity is
 * built, and the @After method resets it.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each poster card, drawn at its small size, sits in the middle of its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DistributionPosterCentredTest {

    @After
    public void forgetTheAmbassador() {
        // Resets the ambassador singleton so a later test does not start with uid 88 already set.
        AmbassadorManager.INSTANCE.reset();
    }

    @Test
    public void posterCardsAreCentred() {
        // The ambassador has to be set before the activity is built, because the activity reads it
        // while it is created.
        AmbassadorManager.INSTANCE.setAmbassadorBean(FakeApis.json("{\"uid\":88}", DistributionAmbassadorBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionPosterDialogActivity.class)
                .putExtra("extra_poster", new DistributionInvitePosterBean("mall", 31, "Tax law course", 7, "Tax", "20", "Learn tax"));
        DistributionPosterDialogActivity activity = Robolectric.buildActivity(DistributionPosterDialogActivity.class, intent).setup().get();
        // Drains the main looper so that the pager has created its pages and laid them out before
        // their sizes are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = activity.findViewById(R.id.viewPager);
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            View card = page.getChildAt(0);
            // Starts from the card's own untransformed bounds. mapRect applies the card's
            // transform matrix, such as its scale about its pivot, and the offset moves the result
            // into the page's coordinates.
            RectF drawn = new RectF(0, 0, card.getWidth(), card.getHeight());
            card.getMatrix().mapRect(drawn);
            drawn.offset(card.getLeft(), card.getTop());
            // The card must come out 200 pixels wide after its transform, within one pixel.
            assertEquals(200f, drawn.width(), 1f);
            // The gap on the left must equal the gap on the right. For example, a 300-wide page
            // with the card drawn from 50 to 250 passes, since 300 - 250 = 50. The next line
            // checks the top and bottom gaps the same way.
            assertEquals(page.getWidth() - drawn.right, drawn.left, 1f);
            assertEquals(page.getHeight() - drawn.bottom, drawn.top, 1f);
        }
    }
}

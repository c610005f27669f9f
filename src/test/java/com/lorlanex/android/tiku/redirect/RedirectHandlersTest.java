/*
 * Checks one redirect handler on its own and one link sent through the shared RedirectManager,
 * reading the started screen from the application's shadow. A handler returns false for a link
 * that is not its own and true after starting its screen.
 */
package com.lorlanex.android.tiku.redirect;

import android.app.Application;
import android.content.Intent;

import com.lorlanex.android.distribution.ui.activity.DistributionHomeActivity;
import com.lorlanex.android.tiku.redirect.live.CategoryLiveList;
import com.lorlanex.android.tiku.ui.live.CategoryLiveListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app link that a handler knows opens its screen with the link's id; others pass it by.
 */
@RunWith(RobolectricTestRunner.class)
public class RedirectHandlersTest {

    @Test
    public void liveCategoryLinkOpensTheCategoryLives() {
        Application app = RuntimeEnvironment.getApplication();
        CategoryLiveList handler = new CategoryLiveList();

        // The coupon link is not this handler's, so redirect returns false; the trailing nulls
        // fill the remaining arguments.
        assertFalse(handler.redirect(app, "app://redirect/coupon", null, null, null, null));
        // The category link is accepted, and id=7 from its query string must become the int extra
        // id.
        assertTrue(handler.redirect(app, "app://live/category?id=7", null, null, null, null));

        // Reads the activity that the accepted link started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryLiveListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("id", 0));
    }

    @Test
    public void distributionHomeLinkOpensTheDistributionHome() {
        Application app = RuntimeEnvironment.getApplication();

        // This call goes through the manager's singleton, which must find the distribution handler
        // by itself.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://distribution/home", null, null, null, null));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DistributionHomeActivity.class.getName(), started.getComponent().getClassName());
    }
}

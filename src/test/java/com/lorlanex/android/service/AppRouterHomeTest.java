/*
 * Follows the /home route through two hops. AppRouter.openHomeWithCourseTab starts HomeActivity,
 * which in turn starts HomeActivityV3. Each hop's intent is taken from the shadow of the previous
 * activity and used to build the next one. A user with id 9 is stored first, and the finally block
 * replaces it with an empty User so later tests don't inherit it.
 */
package com.lorlanex.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a purchase, "start learning" opens the home on its course tab, through the /home route. */
@RunWith(RobolectricTestRunner.class)
public class AppRouterHomeTest {

    /**
     * Points the app's API domain at a local server for this test, so the home screen's requests
     * stay on this machine.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void theHomeWithCourseTabOpensOnTheCourseTab() {
        User user = new User();
        user.setId(9);
        UserStore.getInstance().setUser(user);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppRouter.openHomeWithCourseTab(from, true);
            Intent routed = shadowOf(from).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), routed.getComponent().getClassName());

            HomeActivity forward = Robolectric.buildActivity(HomeActivity.class, routed).setup().get();
            // HomeActivity only forwards; the intent it starts is what carries the course-tab
            // choice on to HomeActivityV3.
            Intent launch = shadowOf(forward).getNextStartedActivity();
            HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class, launch).setup().get();
            // Idles the main looper so posted work, the tab switch included, has run before the
            // pager is read.
            shadowOf(Looper.getMainLooper()).idle();

            // Item 1 of the home pager must be the course tab.
            assertEquals(1, ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem());
        } finally {
            UserStore.getInstance().setUser(new User());
        }
    }
}

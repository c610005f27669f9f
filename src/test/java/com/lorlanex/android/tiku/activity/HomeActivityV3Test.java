/*
 * Starts the home as the launcher would and checks its bottom bar against the title array: one
 * shown child per title, with the first selected. Tapping the fourth child must move the pager to
 * page 3 and show that page's record view. A second test saves a signed-in user before the home
 * starts. It logs out in a finally block so the stored user cannot reach other tests.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts, as Android starts it from the launcher, to the home with its four bottom tabs;
 * a tab shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityV3Test {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void theAppStartsToTheHomeAndItsTabsShow() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so this also proves HomeActivityV3 is the
        // launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivityV3.class.getName(), launch.getComponent().getClassName());

        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup bar = home.findViewById(R.id.home_bottom_bar);
        // The bar must hold exactly one child per title, in the array's order.
        String[] titles = home.getResources().getStringArray(R.array.home_bottom_bar_tiltes);
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertTrue(bar.getChildAt(i).isShown());
            assertEquals(titles[i], textOf(bar.getChildAt(i)));
        }
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        // Page index 3 matches child 3 of the bar, so tabs and pages keep the same order.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(bar.getChildAt(3).isSelected());
        assertTrue(home.findViewById(R.id.tv_record).isShown());
    }

    @Test
    public void aSignedInUsersHomeStarts() {
        Context app = RuntimeEnvironment.getApplication();
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        try {
            // Built without an intent; the saved user is the only difference from a plain start.
            HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(home.findViewById(R.id.home_bottom_bar).isShown());
        } finally {
            // Logging out in finally clears the saved user even when the assert fails.
            UserHelper.logout(app);
        }
    }

    /**
     * Depth-first search for text. A TextView returns its text even when empty, but a group skips
     * a child's empty or null text and tries the next child. Returns null when nothing under the
     * view has text.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }
}

/*
 * Starting it is a two-step hand-off. start puts the tab into an intent aimed at this class, and
 * onCreate copies that intent's extras onto the package's launch intent and then ends at once. So
 * this screen never draws anything itself.
 */
package com.lorlanex.android.tiku.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.platform.utils.PriorityDialogQueue;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.utils.URLUtils;
import com.velrono.data.server.newgift.entity.GiftEntranceInfo;

/**
 * The app's home as the other screens name it. It hands its extras ("extra_tab": the tab to show)
 * on to the launcher screen, the home with the bottom tabs, and closes; an open home is brought
 * forward and shows that tab.
 */
public class HomeActivity extends Activity {

    /** The other version's gift and banner windows (GiftDialogEnqueuer, BannerDialogEnqueuer) queue here. */
    final PriorityDialogQueue dialogQueue = new PriorityDialogQueue(4);
    /**
     * GiftDialogEnqueuer writes it, setting it to false when a gift bitmap arrives.
     */
    boolean giftDialogPending;

    /** The other version's current home tab; this screen shows no tab of its own, so it is the first. */
    public int mCurrentFragmentIndex;

    /** A tap on the gift window (GiftDialogEnqueuer): the gift's page, as from the home's window. */
    static void openGiftPage(HomeActivity activity, GiftEntranceInfo giftInfo) {
        // URLUtils adds a source-type parameter to the gift's URL before the browse screen opens
        // it.
        BrowseActivity.start(activity, URLUtils.addNewGiftSourceTypeParameter(giftInfo.getUrl(), true));
    }

    public static void start(Context context) {
        // -1 is passed as the tab when the caller names none, and it travels unchanged in the
        // extras.
        start(context, -1);
    }

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_tab", tab);
        // NEW_TASK lets this be started from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLaunchIntentForPackage returns null when the package has no launcher entry. Then
        // nothing is started and the activity only finishes.
        Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (home != null) {
            if (getIntent().getExtras() != null) {
                // Every extra is copied, not just extra_tab, so anything else the caller added
                // also reaches the launcher screen.
                home.putExtras(getIntent().getExtras());
            }
            // CLEAR_TOP together with SINGLE_TOP clears the activities above a running launcher
            // instance and delivers this intent to that instance instead of creating a new one.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
        }
        // This runs whether or not a launch intent was found, so this activity never stays in the
        // back stack.
        finish();
    }
}

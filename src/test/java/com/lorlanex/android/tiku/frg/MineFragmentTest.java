/*
 * Attaches a fresh MineFragment to a bare FragmentActivity, taps the user row, and checks that the
 * next screen started is the account module's avatar chooser.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's user row opens the account's avatar chooser. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void theUserRowOpensTheAvatarChooser() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        // commitNow attaches the fragment at once, so its view can be searched straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        mine.getView().findViewById(R.id.rlyt_my_user_info).performClick();

        // The chooser is started from the host activity, so the host's queue of started screens is
        // what gets checked.
        assertEquals(ChooseUserHeaderActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}

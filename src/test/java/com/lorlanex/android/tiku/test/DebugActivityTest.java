/*
 * Opens the debug screen and flips its two switches. It then checks where each change lands: the
 * HTTP downgrade in DebugPrefUtil, and the live switch in the LiveConfig singleton's
 * test-environment flag.
 */
package com.lorlanex.android.tiku.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.lorlanex.android.liveplatform.LiveConfig;
import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug screen's switches: the HTTP downgrade is kept in the debug settings, the live switch flips the live test environment. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void theSwitchesChangeTheDebugSettings() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        SwitchCompat http = activity.findViewById(R.id.switch_http);
        SwitchCompat live = activity.findViewById(R.id.switch_live);
        // The HTTP switch must start off, so turning it on below is a real change that the screen
        // has to store.
        assertFalse(http.isChecked());

        http.setChecked(true);
        // The live switch is inverted rather than set, so the click is a change whichever state
        // the screen opened in; the check below expects the test environment to be on afterwards.
        live.setChecked(!live.isChecked());

        assertTrue(DebugPrefUtil.isDegradeToHttp(activity));
        assertTrue(LiveConfig.getInstance().isTestEnv());
    }
}

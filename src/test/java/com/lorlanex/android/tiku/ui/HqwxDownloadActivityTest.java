/*
 * Opens the download screen and clicks its download button. With the school's app absent from the
 * Robolectric device, a confirming dialog appears. Confirming it must start an ACTION_VIEW intent
 * on the market details URI of that app's package.
 */
package com.lorlanex.android.tiku.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download screen: with the school's app not installed, the button asks first and then opens
 * the app market's page of that app.
 */
@RunWith(RobolectricTestRunner.class)
public class HqwxDownloadActivityTest {

    @Test
    public void withTheAppMissingTheMarketOpens() {
        Activity activity = Robolectric.buildActivity(HqwxDownloadActivity.class).setup().get();
        // Robolectric installs no other packages, so the click goes down the app-missing branch
        // and shows the dialog.
        activity.findViewById(R.id.downloadButton).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's right button is the confirmation.
        dialog.findViewById(R.id.comment_dialog_right_button).performClick();

        // The started intent is read from the activity's shadow; nothing is actually launched.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zaltenex.newclass", market.getDataString());
    }
}

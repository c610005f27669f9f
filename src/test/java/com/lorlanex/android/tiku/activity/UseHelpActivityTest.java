/*
 * Opens the user agreement screen through ActUtils.toUserHelpAct and checks that its web view
 * loaded the agreement URL from AccountConfig.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.ActUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The register screen's agreement link (ActUtils.toUserHelpAct) opens the user agreement's page. */
@RunWith(RobolectricTestRunner.class)
public class UseHelpActivityTest {

    @Test
    public void opensTheUserAgreement() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is read back from the plain activity's shadow and used to build the
        // help screen.
        ActUtils.toUserHelpAct(from, false);
        UseHelpActivity activity = Robolectric.buildActivity(UseHelpActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        WebView page = activity.findViewById(R.id.web_view);
        // The shadow web view keeps the last URL it was asked to load, so no page has to be
        // fetched.
        assertEquals(AccountConfig.getInstance().getUserAgreementUrl(), shadowOf(page).getLastLoadedUrl());
    }
}

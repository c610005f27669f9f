/*
 * Checks that ShareManager.loadConfig turns share platforms on from the application's manifest
 * meta-data. The test writes the meta-data straight into Robolectric's package info, loads it into
 * the shared instance and reads the enabled flags back.
 */
package com.lorlanex.android.platform.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @Test
    public void loadConfig_enablesThePlatformsWhoseKeysTheManifestGives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // WX gets an id and a secret, while DINGDING and QQ each get only an id. The expected
        // flags show that an id alone is enough for DINGDING but not for QQ, so each platform has
        // its own rule.
        metaData.putString("WX_APP_ID", "wx-id");
        metaData.putString("WX_APP_SECRET", "wx-secret");
        metaData.putString("DINGDING_APP_ID", "ding-id");
        metaData.putString("QQ_APP_ID", "qq-id");
        // The meta-data is replaced on the mutable package info, which is where loadConfig reads
        // it through the package manager.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;

        ShareManager manager = ShareManager.getInstance();
        manager.loadConfig(context);

        assertTrue(manager.getWxEnabled());
        assertTrue(manager.getDingEnabled());
        assertFalse(manager.getQqEnabled());
        assertFalse(manager.getWeiboEnabled());
        assertFalse(manager.getWxWorkEnabled());
        // Platforms with no keys at all, and the community flag, stay off.
        assertFalse(manager.getEnableCommunity());
    }
}

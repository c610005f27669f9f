/*
 * Checks the launcher that opens the class screen, and the class screen's first native step. The
 * launcher is filled through chained setters. start() is expected to refuse while the app token is
 * missing, showing a toast and starting nothing, and then to start LiveClassActivity carrying the
 * launcher itself as a serializable extra. The second test builds that activity on the host and
 * expects creation to fail on a missing native library.
 */
package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LiveClassLauncherTest {

    @Test
    public void enteringAClassOpensTheClassScreenOnlyWithEveryField() {
        Application app = RuntimeEnvironment.getApplication();
        // Every field except the app token is set, so the token is the only missing field when
        // start() is first called.
        LiveClassLauncher launcher = new LiveClassLauncher().setContext(app)
                .setAppId("qq-app").setAppVer("7").setAppName("tiku").setOrgId(2)
                .setCourseName("math").setSid(1001).setSubSid(2002)
                .setPluginClass(Object.class).setWechatAppId("wx")
                .setAppIMKey("im-key").setLessonId(9).setAppUid(55).setAppUsername("amy");

        assertFalse(launcher.start());
        assertEquals("appToken is empty", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the shadow's queue. Null here proves the
        // refused start launched nothing, and the next call sees only the intent from the
        // successful start.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(launcher.setAppToken("token").start());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaltenex.liveclass.LiveClassActivity", intent.getComponent().getClassName());
        // The launcher travels in the intent under KEY_LAUNCHER. Reading it back checks that
        // fields set before start(), such as the sub sid and the token, survive being carried as
        // an extra.
        LiveClassLauncher carried = (LiveClassLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        assertEquals(2002, carried.getSubSid());
        assertEquals("token", carried.getAppToken());
    }

    /**
     * SoLoader (with its nativeloader) sets up; the host then has none of the class's native
     * libraries. The host's app has no native folder, which a device's has: an empty one here.
     */
    @Test
    public void theClassScreenSetsUpSoLoaderThenNeedsItsNativeLibraries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createTempDirectory makes a fresh, empty folder on every run, so no earlier run can
        // leave a library behind in it.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        // The test expects creation to stop while loading native code, so the launcher passed in
        // is left with none of its fields set.
        Intent intent = new Intent(app, LiveClassActivity.class).putExtra("KEY_LAUNCHER", new LiveClassLauncher());
        try {
            Robolectric.buildActivity(LiveClassActivity.class, intent).create();
            // Reaching fail() means create() returned without a link error.
            fail();
        } catch (UnsatisfiedLinkError e) {
            // The message is passed as the assertion's text, so a failure prints which library was
            // actually missing.
            assertTrue(e.getMessage(), e.getMessage().contains("hqbjni"));
        }
    }
}

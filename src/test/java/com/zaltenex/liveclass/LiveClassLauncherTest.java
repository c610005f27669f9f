package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveClassLauncherTest {

    @Test
    public void enteringAClassOpensTheClassScreenOnlyWithEveryField() {
        Application app = RuntimeEnvironment.getApplication();
        LiveClassLauncher launcher = new LiveClassLauncher().setContext(app)
                .setAppId("qq-app").setAppVer("7").setAppName("tiku").setOrgId(2)
                .setCourseName("math").setSid(1001).setSubSid(2002)
                .setPluginClass(Object.class).setWechatAppId("wx")
                .setAppIMKey("im-key").setLessonId(9).setAppUid(55).setAppUsername("amy");

        assertFalse(launcher.start());
        assertEquals("appToken is empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(launcher.setAppToken("token").start());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaltenex.liveclass.LiveClassActivity", intent.getComponent().getClassName());
        LiveClassLauncher carried = (LiveClassLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        assertEquals(2002, carried.getSubSid());
        assertEquals("token", carried.getAppToken());
    }
}

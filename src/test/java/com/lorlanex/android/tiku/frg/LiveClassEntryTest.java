package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.zaltenex.liveclass.LiveClassActivity;
import com.zaltenex.liveclass.LiveClassLauncher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live job from its entry: the courses tab's 直播课堂 page, a live link in it, the channel's
 * token from a server on this machine, and the class screen the launcher opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassEntryTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void signOut() {
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLiveLinkOnTheCoursesTabEntersTheClass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The IM service's key is the build's (empty in the manifest); the class refuses without one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("APP_IM_KEY", "im-key");
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        final List<String> asked = new CopyOnWriteArrayList<>();
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{}}");
            }
        });
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class).setup().get();
        ViewGroup bar = home.findViewById(R.id.home_bottom_bar);
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LiveFragment live = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseTabsFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    live = page instanceof LiveFragment ? (LiveFragment) page : live;
                }
            }
        }
        assertTrue(live.shouldOverrideUrl(null, "tiku://live?sid=1001&ssid=2002&name=math&lessonId=9"));
        Intent started = null;
        for (int i = 0; i < 250 && !isTheClass(started); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(home).getNextStartedActivity();
        }

        assertTrue(asked.contains("/qbox_api/v1/user/udb_token"));
        assertEquals(LiveClassActivity.class.getName(), started.getComponent().getClassName());
        LiveClassLauncher launcher = (LiveClassLauncher) started.getSerializableExtra("KEY_LAUNCHER");
        assertEquals(1001, launcher.getSid());
        assertEquals(2002, launcher.getSubSid());
        assertEquals(9, launcher.getLessonId());
        assertEquals("passport-9", launcher.getAppToken());
        // The host stops here: the class screen's onCreate loads the native signalling library
        // (SoLoader, libhqbjni.so), which this machine doesn't have.
    }

    private static boolean isTheClass(Intent intent) {
        return intent != null && LiveClassActivity.class.getName().equals(intent.getComponent().getClassName());
    }
}

/*
 * Hosts this package's HomeCourseFragment in a bare FragmentActivity and checks what it shows
 * after a category-switch message. The mJApi slot holds a FakeApis stub whose getCountDown returns
 * a parsed CountDownRes and records its arguments; DataApiFactory's three apis get stubs with
 * empty answer maps. FakeApis.runIoAtOnce is called before anything loads, and back resets the
 * RxJava hooks and clears mJApi.
 */
package com.lorlanex.android.tiku.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.JApi;
import com.velrono.data.server.response.CountDownRes;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.liveinfo.ILiveInfoApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.plugins.RxJavaHooks;

/**
 * The other version's course tab: after a category switch it shows the new category's name and the
 * days to its exam that the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseFragmentTest {

    @After
    public void back() {
        RxJavaHooks.reset();
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void aCategorySwitchShowsItsExamCountdown() throws Exception {
        FakeApis.runIoAtOnce();
        // The stub stores each called method's arguments under its name, so the test can read the
        // category id that getCountDown received.
        Map<String, Object[]> calls = new HashMap<>();
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, Collections.singletonMap("getCountDown",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"countdown\":12,\"url\":\"https://x/exam\"}}",
                        CountDownRes.class)), calls));
        // The three DataApiFactory apis are replaced by reflection with stubs that have empty
        // answer maps.
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.emptyMap()));
        plant("liveInfoApi", FakeApis.answering(ILiveInfoApi.class, Collections.emptyMap()));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, Collections.emptyMap()));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The preferences are set after the activity exists and before the fragment is added.
        EduPrefStore.getInstance().setSecondCategoryId(activity, "6");
        EduPrefStore.getInstance().setCategoryName(activity, "一级建造师");
        HomeCourseFragment fragment = HomeCourseFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Posted after commitNow, so the fragment has already been added when the message arrives;
        // idle then runs the work it queued on the main looper.
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_SWITCH_CATEGORY));
        shadowOf(Looper.getMainLooper()).idle();

        View view = fragment.requireView();
        TextView examTime = view.findViewById(R.id.exam_time);
        assertEquals(View.VISIBLE, examTime.getVisibility());
        // The stub's countdown of 12 is shown after a label and a line break.
        assertEquals("距离考试\n12天", examTime.getText().toString());
        assertEquals("一级建造师", ((TextView) view.findViewById(R.id.homeTitleText)).getText().toString());
        // The first argument is the number 6, not the string "6" that was stored as the category
        // id.
        assertEquals(6, calls.get("getCountDown")[0]);
    }

    /**
     * Replaces a private field of the DataApiFactory singleton by reflection; null clears it.
     */
    private static void plant(String field, Object api) throws ReflectiveOperationException {
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}

/*
 * Hosts the course package's HomeCourseFragment in a bare FragmentActivity, with DataApiFactory's
 * three apis replaced by FakeApis stubs that share one answer map. The only answer is for
 * getCourseGroupData: a CourseGroupRes with one group holding one class. Only the server api's
 * stub records its call arguments. After commitNow and one idle, the test lays out the list and
 * checks the first row's title and that category 6 was requested; back resets the RxJava hooks and
 * clears the three fields.
 */
package com.lorlanex.android.tiku.ui.home.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.response.CourseGroupRes;
import com.zaltenex.android.hqdns.OkHttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

/**
 * The course tab: under the chosen category's name it lists that category's course groups that the
 * server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseFragmentTest {

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        plant("serverApi", null);
        plant("liveInfoApi", null);
        plant("otherjApi", null);
    }

    @Test
    public void listsTheCourseGroupsOfTheChosenCategory() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // The same map goes to all three stubs, so whichever api asks for course groups gets this
        // answer, but only the server api's calls are recorded.
        Map<String, Object> answers = Collections.<String, Object>singletonMap("getCourseGroupData",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"unitName\":\"精品班\","
                        + "\"classInfo\":[{\"id\":1,\"name\":\"全程班\"}]}]}", CourseGroupRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        plant("serverApi", FakeApis.answering(IServerApi.class, answers, calls));
        plant("liveInfoApi", FakeApis.answering(ILiveInfoApi.class, answers));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, answers));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EduPrefStore.getInstance().setSecondCategoryId(activity, "6");
        EduPrefStore.getInstance().setCategoryName(activity, "一级建造师");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeCourseFragment.newInstance()).commitNow();
        // A single idle is the only wait; the test does not poll.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("一级建造师", ((TextView) activity.findViewById(R.id.homeTitleText)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // measure(0, 0) passes unspecified specs, and the layout at 480 by 4000 then makes the
        // RecyclerView create its rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The first child shows the group's unitName.
        View title = list.getChildAt(0);
        assertEquals("精品班", ((TextView) title.findViewById(R.id.text_title)).getText().toString());
        // Category 6 reached getCourseGroupData as a number in its first argument.
        assertEquals(6, calls.get("getCourseGroupData")[0]);
    }

    /**
     * Sets a private DataApiFactory field by reflection; back calls it with null to remove the
     * stubs.
     */
    private static void plant(String field, Object api) throws ReflectiveOperationException {
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}

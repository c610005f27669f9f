/*
 * Drives the exam channel screen against canned server answers and reads back what its list draws.
 * Answering apis go into the DataApiFactory singleton by reflection. ExamChannelActivity then
 * starts for category 6, and the main looper is drained so loaded data reaches the list. The
 * RecyclerView is laid out tall enough for every row. Of the two groups served, one has two
 * classes and one has none, so the test checks both that a group's title is listed and that an
 * empty group leaves nothing behind.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.response.CourseGroupRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam channel: the page lists the course groups the server gives for its category, each
 * group's title above its courses.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamChannelActivityTest {

    @After
    public void schedulersBack() {
        // Puts RxJava's default hooks back, undoing any hook set during the test, so scheduler
        // changes don't carry into other test classes.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheCourseGroupsOfTheCategory() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object> answers = new HashMap<>();
        // Answers are keyed by the api method's name; the second group's empty classInfo is the
        // case under test.
        answers.put("getCourseGroupData", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"unitName\":\"精品班\",\"classInfo\":[{\"id\":1,\"name\":\"全程班\"},{\"id\":2,\"name\":\"冲刺班\"}]},"
                + "{\"unitName\":\"空组\",\"classInfo\":[]}]}", CourseGroupRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        plant("serverApi", FakeApis.answering(IServerApi.class, answers, calls));
        plant("liveInfoApi", FakeApis.answering(ILiveInfoApi.class, answers));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, answers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamChannelActivity.class)
                .putExtra("mSecondCategoryId", 6);
        ExamChannelActivity activity = Robolectric.buildActivity(ExamChannelActivity.class, intent).setup().get();
        // Runs the work queued on the main thread, including results posted back to the activity,
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // With a 4000-pixel height every row fits and is laid out, so getChildAt reaches all of
        // them; rows with no text_title view, the course rows, are skipped below.
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // One title row plus two course rows gives 3 items; the group with no classes adds neither
        // a title nor a row.
        assertEquals(java.util.Collections.singletonList("精品班"), titles);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static void plant(String field, Object api) throws ReflectiveOperationException {
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        // The field on the factory that getInstance returns is overwritten and not put back here,
        // so it stays for whatever runs next in this process.
        f.set(DataApiFactory.getInstance(), api);
    }
}

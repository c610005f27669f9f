/*
 * Checks the exam channel's live section from the user's side. The server gives one course group
 * and one live class for category 6, and the test finds the section's more link among the list's
 * rows. It checks the link's text, that it is visible with a real size, and that clicking it asks
 * to start LiveAuditoriumGroupListActivity. Apis are written into the DataApiFactory singleton by
 * reflection before the activity is built, so the screen reads the answers given here.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.response.CourseGroupRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam channel's live section: its "more" link shows with its word and leads to the live
 * auditorium.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamChannelLayoutTest {

    @After
    public void schedulersBack() {
        // Removes any RxJava hook set during the test so schedulers are back to their defaults for
        // other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void liveSectionsMoreLinkShowsAndOpensTheAuditorium() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object> answers = new HashMap<>();
        answers.put("getCourseGroupData", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"unitName\":\"精品班\",\"classInfo\":[{\"id\":1,\"name\":\"全程班\"}]}]}", CourseGroupRes.class));
        // getLiveBySecondCategory is answered under its method name, like the course groups, and
        // feeds the live section its one class.
        answers.put("getLiveBySecondCategory", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":"
                + "[{\"id\":1,\"title\":\"会计直播课\",\"liveOnlineNum\":3}]}}", CategoryLiveListItemRes.class));
        plant("serverApi", FakeApis.answering(IServerApi.class, answers));
        plant("liveInfoApi", FakeApis.answering(ILiveInfoApi.class, answers));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, answers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamChannelActivity.class)
                .putExtra("mSecondCategoryId", 6);
        ExamChannelActivity activity = Robolectric.buildActivity(ExamChannelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView more = null;
        // Stops at the first row holding tv_live_more; the list is not measured again here, so
        // only rows laid out after setup and the looper idle are searched.
        for (int i = 0; i < list.getChildCount() && more == null; i++) {
            more = list.getChildAt(i).findViewById(R.id.tv_live_more);
        }
        assertEquals("更多 ›", more.getText().toString());
        // Visible alone is not enough: a zero width or height would mean the link takes no space
        // on screen.
        assertTrue(more.getVisibility() == View.VISIBLE && more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        // getNextStartedActivity returns the intent the click asked to start; no activity is
        // actually launched.
        assertEquals(LiveAuditoriumGroupListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void plant(String field, Object api) throws Exception {
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        // Writes the given api into the named private field of the factory instance; it is not
        // restored afterwards.
        f.set(DataApiFactory.getInstance(), api);
    }
}

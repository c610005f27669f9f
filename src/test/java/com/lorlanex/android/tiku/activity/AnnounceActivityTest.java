/*
 * Swaps DataApiFactory's private msgCenterApi for a FakeApis stub through reflection. The
 * announcement screen's request then gets a canned one-item list, and its arguments are recorded
 * in calls. tearDown resets the Rx hooks set by runIoAtOnce and nulls the field, so no other test
 * sees the stub.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.IMsgCenterApi;
import com.velrono.data.server.msgcenter.MessageListRes;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

/** ActUtils.toAnnounceAct lists the user's announcements, the messages of type 1. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceActivityTest {

    @After
    public void tearDown() throws Exception {
        RxJavaHooks.reset();
        msgCenterApi(null);
    }

    private static void msgCenterApi(IMsgCenterApi api) throws Exception {
        // Found by field name; tearDown passes null to drop the stub.
        Field field = DataApiFactory.class.getDeclaredField("msgCenterApi");
        field.setAccessible(true);
        field.set(DataApiFactory.getInstance(), api);
    }

    @Test
    public void listsTheAnnouncements() throws Exception {
        FakeApis.runIoAtOnce();
        HQMessage announce = new HQMessage();
        announce.title = "题库系统维护公告";
        MessageListRes list = new MessageListRes();
        list.data = Collections.singletonList(announce);
        Map<String, Object> answers = new HashMap<>();
        // Answers are keyed by method name: getMsgList returns list, and calls receives that
        // method's arguments under the same key.
        answers.put("getMsgList", list);
        Map<String, Object[]> calls = new HashMap<>();
        msgCenterApi(FakeApis.answering(IMsgCenterApi.class, answers, calls));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the activity from from; the started intent is read from its shadow and used to
        // build AnnounceActivity.
        ActUtils.toAnnounceAct(from, false);
        AnnounceActivity activity = Robolectric.buildActivity(AnnounceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The argument at index 2 of getMsgList must be 1, the announcement type.
        assertEquals(1, calls.get("getMsgList")[2]);
        ListView announcements = activity.findViewById(R.id.message_list);
        // The adapter's item is the title string itself.
        assertEquals("题库系统维护公告", announcements.getAdapter().getItem(0));
    }
}

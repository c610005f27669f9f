/*
 * Uses reflection to swap DataApiFactory's msgCenterApi field for a fake that returns canned
 * replies by method name, and makes RxJava's IO scheduler run immediately. The test opens
 * MessageCenterActivity, checks the two listed messages and taps the first. It then builds
 * MessageDetailActivity from the started intent to check its title. tearDown resets the Rx hooks
 * and clears the planted field so later tests do not see this fake.
 */
package com.lorlanex.android.tiku.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.IMsgCenterApi;
import com.velrono.data.server.msgcenter.MessageListRes;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The message center lists the user's messages; a message with a body opens on a tap. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private static HQMessage message(String id, String title, boolean haveBody) {
        HQMessage message = new HQMessage();
        message.id = id;
        message.title = title;
        message.haveBody = haveBody;
        return message;
    }

    @After
    public void tearDown() throws Exception {
        RxJavaHooks.reset();
        plant(null);
    }

    /**
     * Writes the private msgCenterApi field on the factory's instance; passing null clears it.
     */
    private static void plant(IMsgCenterApi api) throws Exception {
        Field field = DataApiFactory.class.getDeclaredField("msgCenterApi");
        field.setAccessible(true);
        field.set(DataApiFactory.getInstance(), api);
    }

    @Test
    public void messagesAreListedAndOneWithABodyOpens() throws Exception {
        // IO work runs on the calling thread, so replies are delivered without waiting on another
        // thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        MessageListRes list = new MessageListRes();
        list.data = Arrays.asList(message("7", "开课通知", true), message("8", "欢迎", false));
        MessageListRes body = new MessageListRes();
        HQMessage detail = message("7", "开课通知", true);
        detail.body = "<p>明天开课</p>";
        body.data = Arrays.asList(detail);
        // Keys are API method names, so the list call and the body call each get their own reply.
        Map<String, Object> answers = new HashMap<>();
        answers.put("getMsgList", list);
        answers.put("getMsgBody", body);
        plant(FakeApis.answering(IMsgCenterApi.class, answers));

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = activity.findViewById(R.id.message_list);
        assertEquals(2, listView.getAdapter().getCount());
        // The adapter's item is the title string, not the message object.
        assertEquals("欢迎", listView.getAdapter().getItem(1));

        // Row 0 is message 7, which has haveBody set, so the tap is expected to start the detail
        // screen.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        MessageDetailActivity detailActivity = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开课通知", ((TextView) detailActivity.findViewById(R.id.tv_title)).getText().toString());
    }
}

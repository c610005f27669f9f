/*
 * Drives the background task service against a local mock server in two ways. With bookId and
 * chapterId, it fetches a chapter's knowledge points and stores them. With boxId and categoryId
 * and a failing server, it posts an update-fail message on the EventBus; this test object receives
 * that message through onEvent while registered, and the box's stored chapter must survive. Both
 * tests poll, because the service's work completes off the test thread.
 */
package com.lorlanex.android.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.ChapterStorage;
import com.lorlanex.android.tiku.storage.KnowledgeStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background task service: a chapter's knowledge points fetched from a server on this machine are stored. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMultiTaskServiceTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    /** The update's end, as the engine posts it. */
    private volatile CommonMessage updateEnd;

    /**
     * EventBus calls this for each CommonMessage while the object is registered, and the last
     * message wins.
     */
    public void onEvent(CommonMessage message) {
        updateEnd = message;
    }

    @Test
    public void aChaptersKnowledgePointsAreFetchedAndStored() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The server echoes chapter_id into the point's name, so the stored name proves
                // which chapter was requested.
                String chapter = request.getRequestUrl().queryParameter("chapter_id");
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"list\":["
                        + "{\"id\":301,\"name\":\"chapter " + chapter + " point\"}]}}");
            }
        });
        // chapterId is put as a long, 42L, and bookId as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundMultiTaskService.class)
                .putExtra("bookId", 9).putExtra("chapterId", 42L);

        // startCommand with flags 0 and startId 1 hands the intent to the service; storage is then
        // polled up to 200 times at 20 ms.
        Robolectric.buildService(BackgroundMultiTaskService.class, intent).create().startCommand(0, 1);
        List<Knowledge> stored = KnowledgeStorage.getInstance().loadAll();
        for (int i = 0; i < 200 && stored.isEmpty(); i++) {
            Thread.sleep(20);
            stored = KnowledgeStorage.getInstance().loadAll();
        }

        assertEquals(1, stored.size());
        // The name chapter 42 point shows the request used the intent's chapterId.
        assertEquals("chapter 42 point", stored.get(0).getName());
    }

    @Test
    public void aFailedUpdateKeepsTheBoxsChapters() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request fails with status 500.
                return new MockResponse().setResponseCode(500);
            }
        });
        Chapter chapter = new Chapter();
        chapter.setId(71L);
        chapter.setName("第一章 总论");
        // Box ids are stored as a comma-wrapped string, and ,5, ties this chapter to box 5.
        chapter.setBoxIdString(",5,");
        ChapterStorage.getInstance().saveAll(Collections.singletonList(chapter));
        // Registered before the service starts so the fail message cannot be missed, and
        // unregistered in finally even if the wait throws.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundMultiTaskService.class)
                .putExtra("boxId", "5").putExtra("categoryId", "9");

        try {
            Robolectric.buildService(BackgroundMultiTaskService.class, intent).create().startCommand(0, 1);
            for (int i = 0; i < 200 && updateEnd == null; i++) {
                Thread.sleep(20);
                // Idling the main looper between sleeps delivers anything posted to the main
                // thread, including the EventBus message.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(CommonMessage.Type.ON_UPDATE_FAIL, updateEnd.type);
        // After the failed update, box 5 still lists its one chapter.
        assertEquals(1, ChapterStorage.getInstance().listByBoxId("5").size());
    }
}

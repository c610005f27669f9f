package com.lorlanex.android.tiku.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.storage.KnowledgeStorage;
import com.lorlanex.android.tiku.storage.bean.Knowledge;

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

    @Test
    public void aChaptersKnowledgePointsAreFetchedAndStored() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String chapter = request.getRequestUrl().queryParameter("chapter_id");
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"list\":["
                        + "{\"id\":301,\"name\":\"chapter " + chapter + " point\"}]}}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundMultiTaskService.class)
                .putExtra("bookId", 9).putExtra("chapterId", 42L);

        Robolectric.buildService(BackgroundMultiTaskService.class, intent).create().startCommand(0, 1);
        List<Knowledge> stored = KnowledgeStorage.getInstance().loadAll();
        for (int i = 0; i < 200 && stored.isEmpty(); i++) {
            Thread.sleep(20);
            stored = KnowledgeStorage.getInstance().loadAll();
        }

        assertEquals(1, stored.size());
        assertEquals("chapter 42 point", stored.get(0).getName());
    }
}

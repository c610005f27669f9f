/*
 * Checks that the past papers screen asks the local server for type 2 papers of the stored box and
 * lists the answer newest first. The answer is queued on the shared server before the screen
 * starts. The test then blocks on takeRequest until the request arrives and finds the list by
 * walking the view tree under fl_papers. It polls until both rows are in, then binds row 0 to read
 * its texts.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.HistoryRealAdapterV2;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The past papers screen: the chosen box's tab lists its past real papers from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTestExamActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    /**
     * Depth-first search that returns the first RecyclerView at or under the view, or null when
     * the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBoxTabListsItsPastPapersNewestFirst() throws Exception {
        // The answer lists the 2023 paper first, so a 2024 first row proves the adapter reorders
        // the papers rather than keeping server order.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"32\",\"title\":\"2023 paper\",\"paper_year\":2023,\"type\":2},"
                + "{\"id\":\"31\",\"title\":\"2024 paper\",\"paper_year\":2024,\"type\":2}]}}"));
        Context app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        // The title passed to createIntent is only a label; the box comes from what was stored
        // above.
        HistoryTestExamActivity activity = Robolectric.buildActivity(HistoryTestExamActivity.class,
                HistoryTestExamActivity.createIntent(app, "历年真题")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // takeRequest blocks until the screen's request reaches the server, so the query can be
        // checked whatever state the list is in.
        RecordedRequest request = server.takeRequest();
        RecyclerView list = findList(activity.findViewById(R.id.fl_papers));
        // Up to 200 rounds of 20 ms, about four seconds, idling the main looper each time so
        // results posted from the network thread reach the adapter.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("2", request.getRequestUrl().queryParameter("paper_type"));
        // 11 is the box saved above under second category 5.
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        HistoryRealAdapterV2 adapter = (HistoryRealAdapterV2) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Creating and binding a row by hand gives its texts without relying on the list having
        // been laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("2024 paper", ((TextView) row.itemView.findViewById(R.id.tv_paper_item_title)).getText().toString());
        // The info line is the paper_year, 2024, with 年 appended.
        assertEquals("2024年", ((TextView) row.itemView.findViewById(R.id.tv_paper_item_info)).getText().toString());
    }
}

package com.lorlanex.android.tiku.ui.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** app://monthexam lists the current box's monthly exam papers (type 8) from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyExamActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void monthExamLinkListsTheMonthsPapers() throws Exception {
        // enqueue serves this body to the first request, whatever its path. The path is checked
        // afterwards instead.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"81\",\"title\":\"十二月月考\",\"paper_year\":2026,\"type\":8}]}}"));
        Application app = RuntimeEnvironment.getApplication();
        // Box "11" is expected back as the boxId query parameter.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(app, "11");

        // redirect must return true and leave the started intent on the application's shadow for
        // the next line.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://monthexam", null, null, null, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        MonthlyExamActivity activity = Robolectric.buildActivity(MonthlyExamActivity.class, started).setup().get();
        // takeRequest without a timeout blocks until a request arrives.
        RecordedRequest request = api.server.takeRequest();
        ListView list = activity.findViewById(R.id.lv_paper);
        // Waits at most 100 × 20 ms = 2 s for the adapter to hold one paper.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/qbox_api/v1/paper/examlist", request.getRequestUrl().encodedPath());
        assertEquals("8", request.getRequestUrl().queryParameter("paper_type"));
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        assertEquals("月考", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        // The list's item 0 is a PaperInfo whose title comes from the served JSON.
        assertEquals("十二月月考", ((PaperInfo) list.getItemAtPosition(0)).title);
    }
}

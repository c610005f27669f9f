package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first start with no exam stored, as a guest: the home opens the exam chooser, the chosen exam's
 * subjects are chosen, and the home that follows shows them under that exam.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosingTheExamFromStartTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void aGuestChoosesTheExamAndItsSubjectsAndTheHomeShowsThem() throws Exception {
        String base = api.server.url("/").toString();
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(base, JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(base, ITikuApi.class));
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = path.endsWith("/getCategoryGroup") ? "[{\"id\":1,\"name\":\"财会类\",\"level\":1,\"parent_id\":0},"
                        + "{\"id\":12,\"name\":\"初级会计\",\"level\":2,\"parent_id\":1},"
                        + "{\"id\":13,\"name\":\"中级会计\",\"level\":2,\"parent_id\":1},"
                        + "{\"id\":31,\"name\":\"初级会计实务\",\"alias\":\"实务\",\"level\":3,\"parent_id\":12},"
                        + "{\"id\":41,\"name\":\"中级会计实务\",\"alias\":\"中实\",\"level\":3,\"parent_id\":13}]"
                        : path.endsWith("/boxes") ? "[{\"id\":101,\"name\":\"初级会计实务题库\",\"category_id\":31,\"second_category\":12}]"
                        : "{}";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        HomeActivityV3 first = Robolectric.buildActivity(HomeActivityV3.class, launch).setup().get();
        Intent chooser = shadowOf(first).getNextStartedActivity();
        assertEquals(SelectJustExamActivity.class.getName(), chooser.getComponent().getClassName());

        SelectJustExamActivity exams = Robolectric.buildActivity(SelectJustExamActivity.class, chooser).setup().get();
        ListView list = exams.findViewById(R.id.list_view);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("初级会计", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent subjects = shadowOf(exams).getNextStartedActivity();
        assertEquals(EditSubjectActivity.class.getName(), subjects.getComponent().getClassName());

        EditSubjectActivity edit = Robolectric.buildActivity(EditSubjectActivity.class, subjects).setup().get();
        RecyclerView outer = edit.findViewById(R.id.edit_subject_parent_recycler_view);
        RecyclerView remain = null;
        for (int i = 0; i < 200 && (remain == null || remain.getChildCount() < 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            outer.measure(1080, 1920);
            outer.layout(0, 0, 1080, 1920);
            if (outer.getChildCount() == 2) {
                remain = outer.getChildAt(1).findViewById(R.id.remain_category_list_sub_recycler_view);
            }
        }
        assertEquals("+ 实务", ((TextView) remain.getChildAt(0)).getText().toString());
        remain.getChildAt(0).performClick();
        edit.findViewById(R.id.right_title_view).performClick();
        Intent home = shadowOf(edit).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity forward = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent again = shadowOf(forward).getNextStartedActivity();
        HomeActivityV3 second = Robolectric.buildActivity(HomeActivityV3.class, again).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(second).getNextStartedActivity());
        assertEquals("12", EduPrefStore.getInstance().getSecondCategoryId(app));
        assertEquals("31", EduPrefStore.getInstance().getCurrentQuestionCategoryId(app));
        TextView title = second.findViewById(R.id.tv_home_title);
        assertNotNull(title);
        assertEquals("初级会计实务题库", title.getText().toString());
        assertTrue(title.isShown());
    }
}

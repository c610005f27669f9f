/*
 * Serves one mock exam with one subject through MockExamServer and adds MyMockListFragment to a
 * bare activity. It then starts the fragment's lazy load and checks the category sent and the
 * drawn row. findList locates the list without knowing its view id.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's mock exams: the server's mock exams of the category, each with its subjects. */
@RunWith(RobolectricTestRunner.class)
public class MyMockListFragmentTest {

    @Rule
    public final MockExamServer api = new MockExamServer();

    @Test
    public void listsTheMockExamsTheServerSends() throws Exception {
        // One exam, id 7 "万人模考", with one subject "会计" whose examStatus is 1. For that subject the
        // test expects the label "会计：查看报告".
        api.answer(Collections.singletonMap("/tiku/mock/getMyMockList", "{\"status\":{\"code\":0},\"data\":[{\"id\":7,"
                + "\"mockName\":\"万人模考\",\"mockSubjectList\":[{\"categoryName\":\"会计\",\"examStatus\":1}]}]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The category is stored only after the activity exists, because the store call takes a
        // Context. It must still come before performLazyLoad reads it.
        EduPrefStore.getInstance().setSecondCategoryId(activity, "5");
        MyMockListFragment fragment = MyMockListFragment.newInstance();
        // commitNow attaches the fragment and creates its view right away, so requireView() on the
        // lines below does not throw.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.performLazyLoad();
        RecyclerView list = findList(fragment.requireView());
        // Waits for at least one adapter item, up to about 4 s, and then lays the list out so its
        // rows exist.
        MockExamServer.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // The first recorded request must carry the stored category "5" as secondCategory.
        assertEquals("5", api.server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("secondCategory"));
        assertEquals("万人模考", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mock_name)).getText().toString());
        LinearLayout subjects = list.getChildAt(0).findViewById(R.id.subject_container);
        // The subject container's first child is a TextView joining the category name and the
        // report label.
        assertEquals("会计：查看报告", ((TextView) subjects.getChildAt(0)).getText().toString());
    }

    /**
     * Depth-first, pre-order search that returns the first RecyclerView at or below view, or null
     * if there is none. For a view that is not a ViewGroup the loop body never runs.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}

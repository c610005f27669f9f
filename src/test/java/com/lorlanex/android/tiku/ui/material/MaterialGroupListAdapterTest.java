/*
 * Builds a MaterialGroupListAdapter inside a bare RecyclerView and checks the rows it lays out.
 * list() creates a fresh activity and gives the adapter a click callback that records each tapped
 * bean. It then sets the items and forces a measure and layout so the children exist. The first
 * test feeds two parsed activities and expects three rows, the last holding the rules. The second
 * feeds an empty list and expects the single status view.
 */
package com.lorlanex.android.tiku.ui.material;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes;
import com.lorlanex.android.tiku.ui.material.widget.MaterialGroupListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The material group list: each group activity of the server's answer is a row with its name,
 * how many have joined and the user's status, the rules follow, and a tap hands the activity on;
 * with no activities the list shows its empty row.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialGroupListAdapterTest {

    /**
     * Filled by the adapter's click callback in the order of taps. JUnit makes a new test instance
     * per method, so each test starts with it empty.
     */
    private final List<ActivityListRes.DataBean.ListBean> tapped = new ArrayList<>();

    private RecyclerView list(List<ActivityListRes.DataBean.ListBean> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback is a Kotlin function type, so from Java it has to return Unit.INSTANCE.
        MaterialGroupListAdapter adapter = new MaterialGroupListAdapter(bean -> {
            tapped.add(bean);
            return Unit.INSTANCE;
        });
        adapter.setItems(items);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Without a measure and layout pass the RecyclerView has no children. The raw ints act as
        // UNSPECIFIED measure specs.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void rowsShowTheActivitiesThenTheRules() {
        // Two activities: id 3 has 12 joined and user status 2, and id 4 has none joined and
        // status 0. The rows below show how each maps to text.
        ActivityListRes res = FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":["
                + "{\"id\":3,\"category_id\":5,\"activity_name\":\"考前资料拼团\",\"open_group_num\":12,\"user_group_status\":2},"
                + "{\"id\":4,\"category_id\":5,\"activity_name\":\"章节资料拼团\",\"open_group_num\":0,\"user_group_status\":0}]}}",
                ActivityListRes.class);
        RecyclerView list = list(res.getData().getList());
        // Two activity rows plus one rules row make three children.
        assertEquals(3, list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.title);
        TextView count = list.getChildAt(0).findViewById(R.id.count);
        TextView status = list.getChildAt(0).findViewById(R.id.status);
        assertEquals("考前资料拼团", title.getText().toString());
        // The count text puts the joined label before open_group_num, which is 12 here.
        assertEquals("已拼团 12", count.getText().toString());
        assertEquals("已成团", status.getText().toString());
        // Status 0 on the second row gives a different label from status 2 on the first.
        assertEquals("去拼团", ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
        // The last child is itself a TextView holding the rules.
        assertTrue(((TextView) list.getChildAt(2)).getText().toString().startsWith("拼团规则"));

        list.getChildAt(1).performClick();
        // Tapping the second row hands its bean, id 4, to the callback.
        assertEquals(4, tapped.get(0).getId());
    }

    @Test
    public void noActivitiesShowTheEmptyRow() {
        RecyclerView list = list(Collections.emptyList());
        // An empty list still yields one child, the status view.
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof LoadingDataStatusView);
    }
}

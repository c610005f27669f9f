/*
 * Queues one answer with a single goods awaiting comment, starts the comment screen and waits for
 * its request with takeRequest. It then polls until the inner RecyclerView of the pull-to-load
 * list has a row. Finally it checks the title and binds row 0 by hand to read the goods name.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's comment row: under its title, the goods that wait for the user's comment, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void showsTheGoodsToComment() throws Exception {
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                + "{\"goods_id\":301,\"order_id\":9001,\"goods_name\":\"会计实务精讲班\"}]}"));
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        api.server.takeRequest();
        // The ID names the PullLoadMoreRecyclerView wrapper; the adapter lives on the RecyclerView
        // it holds.
        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.comment_recycler_view)).getRecyclerView();
        // About four seconds at most, idling the main looper so the answer posted from the network
        // thread reaches the adapter.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("我的评论", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        // Row 0 is created and bound directly, so its text does not depend on layout having run.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals("会计实务精讲班", ((TextView) row.itemView.findViewById(R.id.tv_goods_comment_name)).getText().toString());
    }
}

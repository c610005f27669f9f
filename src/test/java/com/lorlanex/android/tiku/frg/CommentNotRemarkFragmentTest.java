/*
 * Hosts CommentNotRemarkFragment in a bare FragmentActivity whose API a local server answers, and
 * checks how it pages the goods waiting for a comment. Replies are either queued one per request
 * or produced by pagesOf, whose goods total can change between requests. Rows are created and
 * bound by hand from the list's adapter. The waits poll the main looper because the replies come
 * from a background request. The first test also follows a tap into CommentCommitActivity, checks
 * the form it sends, and checks that the commit message empties the list.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.CommentCommitActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;
import com.lorlanex.android.tiku.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods that wait for a comment, from a server on this machine; a tap opens the comment, which is sent with the goods' order. */
@RunWith(RobolectricTestRunner.class)
public class CommentNotRemarkFragmentTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The same server as the rule's; requests are read back from it in the order they were sent.
     */
    private final MockWebServer server = api.server;

    /**
     * Polls up to 200 times, 20 ms apart, until the adapter has at least the given number of rows;
     * on timeout it returns quietly and leaves the assertions to fail.
     */
    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pages of up to 20 of the goods the server holds at the time, from the asked offset. */
    private static Dispatcher pagesOf(IntSupplier goods) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The offset comes from the from query parameter, and goods are numbered by
                // position, so offset 20 of 25 yields ids 20 to 24 and offset 19 of 19 yields
                // none.
                int from = Integer.parseInt(request.getRequestUrl().queryParameter("from"));
                StringBuilder items = new StringBuilder();
                for (int i = from; i < Math.min(from + 20, goods.getAsInt()); i++) {
                    // A comma goes before every item except the first.
                    items.append(i > from ? "," : "").append("{\"goods_id\":").append(i).append('}');
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[" + items + "]}");
            }
        };
    }

    @Test
    public void listsTheGoodsToCommentAndSendsTheComment() throws Exception {
        // The first reply is the list page with one goods item; the second is the reply to the
        // submitted comment.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                + "{\"goods_id\":301,\"order_id\":9001,\"goods_name\":\"会计实务精讲班\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentNotRemarkFragment fragment = CommentNotRemarkFragment.newInstance();

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Consumes the list request so the next takeRequest returns the submission.
        server.takeRequest();
        RecyclerView list = ((PullLoadMoreRecyclerView) fragment.getView().findViewById(R.id.comment_recycler_view)).getRecyclerView();
        waitFor(list, 1);
        // The row for position 0 is created and bound by hand.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals("会计实务精讲班", ((TextView) row.itemView.findViewById(R.id.tv_goods_comment_name)).getText().toString());

        // Tapping the row starts the comment screen, which is then built from that intent.
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentCommitActivity.class.getName(), next.getComponent().getClassName());
        CommentCommitActivity commit = Robolectric.buildActivity(CommentCommitActivity.class, next).setup().get();
        ((RatingBar) commit.findViewById(R.id.rb_goods_comment_star)).setRating(4);
        ((EditText) commit.findViewById(R.id.et_goods_comment_content)).setText("讲得清楚");
        // The rating 4 and the text are set before the submit tap.
        commit.findViewById(R.id.tv_goods_comment_commit).performClick();
        RecordedRequest sent = server.takeRequest();
        // Polls until the comment screen finishes after the reply arrives.
        for (int i = 0; i < 200 && !commit.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String body = sent.getBody().readUtf8();
        assertEquals("/comment/submit_evaluation", sent.getRequestUrl().encodedPath());
        // The form body carries the goods and order of the tapped row and the star rating.
        assertTrue(body, body.contains("goodsId=301") && body.contains("orderId=9001") && body.contains("star=4"));
        assertTrue(commit.isFinishing());
        // The list hears that the comment was taken and drops the goods; the next page asks from what is left.
        assertEquals(0, list.getAdapter().getItemCount());
        ((PullLoadMoreRecyclerView) fragment.getView().findViewById(R.id.comment_recycler_view)).loadMore();
        // With the only row dropped, the next page is asked from offset 0.
        assertEquals("0", server.takeRequest().getRequestUrl().queryParameter("from"));
    }

    @Test
    public void aRefreshAfterTheLastPageStartsFromTheFirstAndLoadsMoreAgain() throws Exception {
        // The server holds 25 goods: a full page of 20, then a short page of 5.
        server.setDispatcher(pagesOf(() -> 25));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentNotRemarkFragment fragment = CommentNotRemarkFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PullLoadMoreRecyclerView pull = fragment.getView().findViewById(R.id.comment_recycler_view);
        waitFor(pull.getRecyclerView(), 20);
        // The second page is short, so it ends the list.
        pull.loadMore();
        waitFor(pull.getRecyclerView(), 25);

        pull.triggerRefresh();
        // The first two requests are the two pages; the third is the refresh, asked from 0.
        server.takeRequest();
        server.takeRequest();
        assertEquals("0", server.takeRequest().getRequestUrl().queryParameter("from"));
        // Waits for the refresh to replace the 25 rows.
        MockExamServer.waitUntil(() -> pull.getRecyclerView().getAdapter().getItemCount() != 25);
        assertEquals(20, pull.getRecyclerView().getAdapter().getItemCount());
        assertTrue("the end was reached before the pull-down; the next page can be asked again", pull.getPushRefreshEnable());
    }

    /** A short page ends the list, a refresh's too; an empty answer after listed goods is the end, not an empty list; an empty list shows the tip alone. */
    @Test
    public void theTipShowsOnlyOverAnEmptyListAndAShortOrEmptyPageEndsIt() throws Exception {
        // The goods total is read at each request, so it can change between calls.
        AtomicInteger goods = new AtomicInteger(20);
        server.setDispatcher(pagesOf(goods::get));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentNotRemarkFragment fragment = CommentNotRemarkFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PullLoadMoreRecyclerView pull = fragment.getView().findViewById(R.id.comment_recycler_view);
        RecyclerView list = pull.getRecyclerView();
        View tip = fragment.getView().findViewById(R.id.empty_view);
        waitFor(list, 20);

        // Tapping the first row and then posting the commit message drops that row, which leaves
        // 19.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        row.itemView.performClick();
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_COMMIT_GOODS_COMMENT));
        // The server now holds 19, so a page from 19 is empty.
        goods.set(19);
        pull.loadMore();
        // Skips the first page's request; the next one is the load-more.
        server.takeRequest();
        assertEquals("19", server.takeRequest().getRequestUrl().queryParameter("from"));
        // Waits for either outcome so the checks below decide: an empty reply after listed goods
        // ends paging and leaves the tip hidden.
        MockExamServer.waitUntil(() -> !pull.getPushRefreshEnable() || tip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(pull.getPushRefreshEnable());

        // A refresh answered with 14 goods, fewer than 20, replaces the rows and also ends paging.
        goods.set(14);
        pull.triggerRefresh();
        MockExamServer.waitUntil(() -> list.getAdapter().getItemCount() == 14 && !pull.isRefreshing());
        assertEquals(14, list.getAdapter().getItemCount());
        assertFalse("a refresh page shorter than 20 is the end", pull.getPushRefreshEnable());

        // With no goods at all, the refresh shows the tip over an empty list.
        goods.set(0);
        pull.triggerRefresh();
        MockExamServer.waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // Goods coming back after an empty list hide the tip again.
        goods.set(3);
        pull.triggerRefresh();
        MockExamServer.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, tip.getVisibility());
    }
}

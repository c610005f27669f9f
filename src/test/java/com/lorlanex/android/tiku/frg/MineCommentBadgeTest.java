/*
 * The mine tab's comment badge is checked against a local server that reports 2 goods comments and
 * 1 question comment, each after its own delay. Both counts are summed into 3, whichever reply
 * arrives last. A sent goods comment brings the badge to 2, and read messages posted on the
 * EventBus lower it until it shows empty text at 0. The tab is hosted alone in a bare
 * FragmentActivity, and badge changes are polled for.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.CommentCommitActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.model.GoodsComment;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The mine tab's comment badge counts the goods and question comments that wait for the user, as
 * a server on this machine gives them, in either order; a goods comment sent takes one off, and at
 * 0 the badge shows no number.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCommentBadgeTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void aSentGoodsCommentLowersTheBadge() throws Exception {
        // The goods count answers at once and the question count after 300 ms, so here the
        // question reply arrives last.
        TextView badge = openMine(0, 300);
        // 2 goods comments plus 1 question comment gives 3.
        waitFor(badge, "3");

        GoodsComment comment = new GoodsComment();
        comment.goods_id = 301;
        comment.order_id = 9001;
        comment.goods_name = "会计实务精讲班";
        // The comment screen is started with the goods comment as its "comment" extra, then given
        // 5 stars and text before it is submitted.
        CommentCommitActivity commit = Robolectric.buildActivity(CommentCommitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentCommitActivity.class).putExtra("comment", comment)).setup().get();
        ((RatingBar) commit.findViewById(R.id.rb_goods_comment_star)).setRating(5);
        ((EditText) commit.findViewById(R.id.et_goods_comment_content)).setText("讲得清楚");
        commit.findViewById(R.id.tv_goods_comment_commit).performClick();

        // The submitted goods comment takes one off the badge: 3 becomes 2.
        waitFor(badge, "2");
    }

    @Test
    public void theBadgeSumsTheGoodsCountAnsweringLastAndShowsNoNumberAtZero() throws Exception {
        // Here the goods count arrives 300 ms after the question count, and the sum must still be
        // 3.
        TextView badge = openMine(300, 0);
        waitFor(badge, "3");
        // Two question reads against a question count of 1, plus one goods read against 2, must
        // leave 1. So the second question read takes nothing off.
        for (CommonMessage.Type read : new CommonMessage.Type[]{CommonMessage.Type.ON_READ_QUESTION_COMMENT,
                CommonMessage.Type.ON_READ_QUESTION_COMMENT, CommonMessage.Type.ON_READ_GOODS_COMMENT}) {
            EventBus.getDefault().post(new CommonMessage(read));
        }
        // Checked right after posting, with no wait.
        assertEquals("1", badge.getText().toString());
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_READ_GOODS_COMMENT));
        // The last goods read brings the sum to 0, which the badge shows as empty text rather than
        // "0".
        assertEquals("", badge.getText().toString());
    }

    /** Goods 2 and question 1, each answering after its delay; returns the mine tab's badge. */
    private TextView openMine(long goodsDelay, long questionDelay) {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // "/goods_count" is checked first because it also contains "/count"; in the other
                // order, the goods path would get the question reply.
                String path = request.getPath();
                if (path.contains("/goods_count")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"num\":2}}")
                            .setHeadersDelay(goodsDelay, TimeUnit.MILLISECONDS);
                }
                if (path.contains("/count")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"num\":1}}")
                            .setHeadersDelay(questionDelay, TimeUnit.MILLISECONDS);
                }
                // Answers the comment submission with success, so the send in the first test goes
                // through.
                if (path.startsWith("/comment/submit_evaluation")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{}}");
                }
                // Any other path answers 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        // commitNow attaches the fragment right away, so its view and badge exist when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine.getView().findViewById(R.id.tv_comment_count);
    }

    private static void waitFor(TextView badge, String text) throws InterruptedException {
        // Polls for up to 200 rounds of 20 ms, idling the main looper each time so that server
        // replies reach the badge, then asserts the final text.
        for (int i = 0; i < 200 && !text.equals(badge.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, badge.getText().toString());
    }
}

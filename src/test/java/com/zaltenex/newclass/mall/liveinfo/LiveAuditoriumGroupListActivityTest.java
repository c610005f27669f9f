/*
 * Robolectric tests for the live auditorium screen. They plant a proxy of ILiveInfoApi in
 * DataApiFactory's private liveInfoApi field; the proxy answers each method by name from a map and
 * can record the arguments. The activity opens on subject "5". openSubject makes the category list
 * return one subject with that id, so a LiveCommCategoryAuditorTypeFragment exists. The tests then
 * refresh that page or tap its rows, and read back the adapter's models or the share bean held by
 * the fragment's event delegate. The user and the RxJava hooks are reset after each test because
 * both are process-wide.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.ExamChannelAdapter;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveVideoModel;
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveSubscribeClickImpl;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.plugins.RxJavaHooks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live auditorium: its first page lists the lives the server returns, each with its teacher; a
 * subject's page plays the live on air as a pull-down finds it, and shares the live just booked.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAuditoriumGroupListActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
        // The booking test logs a user in through the UserStore singleton; a fresh User replaces
        // it so later tests do not see that id.
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void listsTheServersLives() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object> answers = new HashMap<>();
        // The category list is empty here, so only the single group from getAllLive, with its one
        // live by teacher Wang, can supply the text.
        answers.put("getLiveCategoryList", FakeApis.json("{\"status\":{\"code\":0},\"data\":[]}", LiveCategoryListRes.class));
        answers.put("getAllLive", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"secondCategoryName\":\"CPA\","
                + "\"list\":[{\"id\":4,\"teacherName\":\"Wang\",\"liveLessonName\":\"Tax law\",\"startTime\":1797900000000,"
                + "\"endTime\":1797903600000}]}]}", AllLiveListItemRes.class));
        Field f = DataApiFactory.class.getDeclaredField("liveInfoApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(ILiveInfoApi.class, answers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAuditoriumGroupListActivity.class)
                .putExtra("targetIntentIdString", "5");
        LiveAuditoriumGroupListActivity activity = Robolectric.buildActivity(LiveAuditoriumGroupListActivity.class, intent).setup().get();
        // idleFor moves the looper's clock on by three seconds, so delayed posts run as well, not
        // only the ones due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080 by 4000 makes the RecyclerView create
        // its rows before the text walk.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);

        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // The row shows the teacher's name with the prefix 讲师:.
        assertTrue(texts.toString(), texts.contains("讲师:Wang"));
    }

    @Test
    public void aPullDownPicksTheLiveOnAirAgain() throws Exception {
        long now = System.currentTimeMillis();
        Map<String, Object> answers = new HashMap<>();
        // Live 1 runs from ten minutes ago (600000 ms) to fifty minutes ahead (3000000 ms), so it
        // is on air; live 3 starts a day later.
        answers.put("getLiveBySecondCategory", lives(live(1, now - 600000, now + 3000000) + "," + live(3, now + 86400000, now + 90000000)));
        LiveCommCategoryAuditorTypeFragment page = openSubject(answers, new HashMap<>());
        // The page's video row holds the live that is on air.
        assertEquals(1, videoLiveOf(page));

        // live 1 has ended and live 3 is on air
        answers.put("getLiveBySecondCategory", lives(live(1, now - 18000000, now - 14400000) + "," + live(3, now - 600000, now + 3000000)));
        ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.recycler_view)).triggerRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, videoLiveOf(page));
    }

    @Test
    public void aBookedLivesShareIsThatLive() throws Exception {
        // Booking is done as user 9 with passport pp9, set in the UserStore singleton.
        User user = new User();
        user.setId(9);
        user.setPassport("pp9");
        UserStore.getInstance().setUser(user);
        long tomorrow = System.currentTimeMillis() + 86400000;
        Map<String, Object> answers = new HashMap<>();
        // Both lives start tomorrow, two hours apart, so neither is on air when the rows are
        // tapped.
        answers.put("getLiveBySecondCategory", lives(live(4, tomorrow, tomorrow + 3600000) + "," + live(6, tomorrow + 7200000, tomorrow + 10800000)));
        answers.put("subscribeGoodsLive", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"type\":0}}", GoodsLiveSubscribeRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        LiveCommCategoryAuditorTypeFragment page = openSubject(answers, calls);

        bookLive(page, 4);
        bookLive(page, 6);
        // Lives 4 and 6 are booked in that order, and the recorded subscribe call carries 6 as its
        // argument 0.
        assertEquals(6, calls.get("subscribeGoodsLive")[0]);
        // what the booking dialog's 分享 shares
        Field handler = GoodsLiveEventDelegate.class.getDeclaredField("subscribeClickDelegate");
        handler.setAccessible(true);
        GoodsLiveShareBean shared = ((OnLiveSubscribeClickImpl) handler.get(page.liveEventDelegate)).sharePopWindowListener.getGoodsLiveShareBean();
        // The share bean must follow the latest booking, id 6 with theme 直播6, and not the first
        // booked live, 4.
        assertEquals(6, shared.getShareLiveId());
        assertEquals("直播6", shared.getShareLiveTitle());
    }

    /** The auditorium opened on subject 5, whose lives the server answers; its page. */
    private static LiveCommCategoryAuditorTypeFragment openSubject(Map<String, Object> answers, Map<String, Object[]> calls) throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // One subject whose secondCategoryId 5 matches the intent's targetIntentIdString, so a
        // subject page is created for it.
        answers.put("getLiveCategoryList", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"secondCategoryId\":5,\"secondCategoryName\":\"CPA\"}]}", LiveCategoryListRes.class));
        // getAllLive answers with an empty list, so the first page adds no live rows of its own.
        answers.put("getAllLive", FakeApis.json("{\"status\":{\"code\":0},\"data\":[]}", AllLiveListItemRes.class));
        Field f = DataApiFactory.class.getDeclaredField("liveInfoApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(ILiveInfoApi.class, answers, calls));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAuditoriumGroupListActivity.class)
                .putExtra("targetIntentIdString", "5");
        LiveAuditoriumGroupListActivity activity = Robolectric.buildActivity(LiveAuditoriumGroupListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The subject page is found among the activity's fragments by its type. If none is found,
        // the test fails with an AssertionError rather than returning null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveCommCategoryAuditorTypeFragment) {
                return (LiveCommCategoryAuditorTypeFragment) fragment;
            }
        }
        throw new AssertionError("no subject page");
    }

    private static String live(int id, long start, long end) {
        // Each live gets the theme 直播 followed by its id, and an rtmp URL ending in its id, so
        // assertions can tie a model or share back to its live.
        return "{\"id\":" + id + ",\"liveTheme\":\"直播" + id + "\",\"liveUrl\":\"rtmp://live/" + id + "\",\"startTime\":" + start + ",\"endTime\":" + end + "}";
    }

    private static CategoryLiveListItemRes lives(String lives) {
        // Wraps the given live objects into a success response whose data.list holds them.
        return FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":[" + lives + "]}}", CategoryLiveListItemRes.class);
    }

    /** The id of the live the page plays in its video row, or 0. */
    private static int videoLiveOf(LiveCommCategoryAuditorTypeFragment page) {
        RecyclerView list = ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRecyclerView();
        // The first ExamChannelLiveVideoModel in the adapter's data gives the answer; a list
        // without one gives 0.
        for (Visitable item : ((ExamChannelAdapter) list.getAdapter()).getDataList()) {
            if (item instanceof ExamChannelLiveVideoModel) {
                return ((ExamChannelLiveVideoModel) item).getLiveDetail().id;
            }
        }
        return 0;
    }

    /** Taps the 预约 of the live's row. */
    private static void bookLive(LiveCommCategoryAuditorTypeFragment page, int id) {
        RecyclerView list = ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRecyclerView();
        // Rows exist only after a layout pass, so the list is laid out at 1080 by 4000 to bind
        // them before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View state = list.getChildAt(i).findViewById(R.id.text_state);
            // The state view carries its GoodsLiveDetailBean as its tag, which is how the row of a
            // given live id is recognised. Rows without a text_state view are skipped.
            if (state != null && ((GoodsLiveDetailBean) state.getTag()).id == id) {
                state.performClick();
                // Idling lets the subscribe request and its result run before the next booking or
                // assertion.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row of live " + id);
    }

    private static void collect(View view, List<String> texts) {
        // Only TextViews that are shown count, so hidden labels cannot satisfy the assertion. The
        // walk is depth-first in child order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

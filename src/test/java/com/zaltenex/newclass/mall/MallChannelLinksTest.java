/*
 * Tests two mall navigation paths against a local mock server that records every request path.
 * Before each test, the base URL is pointed at the server and otherjApi is planted on the factory.
 * The serverApi and liveInfoApi fields are left empty. The first test follows a category redirect
 * into the exam channel and checks the category id on the banner request. The second test clicks a
 * group's "more" link on the live auditorium's all page and checks the pager position. It then
 * opens the live page with that subject stored and checks its web view's URL. back() undoes the
 * URL, the planted fields, the hooks and the user.
 */
package com.zaltenex.newclass.mall;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.frg.LiveFragment;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.velrono.data.server.impl.IOtherjApi;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.examchannel.ExamChannelActivity;
import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's category links, answered by a server on this machine: the exam channel's link loads
 * its own category, and the live auditorium's 全部 page's group link opens that group's subject,
 * which the live page then opens with.
 */
@RunWith(RobolectricTestRunner.class)
public class MallChannelLinksTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The dispatcher thread appends while the test thread streams the list, so a copy-on-write
     * list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Holds the base URL from before the test, restored in back().
     */
    private String kjBaseUrl;

    @Before
    public void pointTheMallApisHere() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        kjBaseUrl = DataConstant.kjBaseUrl;
        String base = api.server.url("/").toString();
        // The last character, the trailing slash, is cut from the server URL before it becomes the
        // base.
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
        // serverApi and liveInfoApi are left empty. otherjApi is built directly against the
        // slash-ended base URL.
        plant("serverApi", null);
        plant("liveInfoApi", null);
        plant("otherjApi", DataApiFactory.createApi(base, IOtherjApi.class));
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path recorded includes the query string, so tests can check the parameters
                // it carries.
                requests.add(request.getPath());
                String path = request.getPath();
                // The category list has two second categories, 3 and 5.
                if (path.contains("/getLiveCategoryList")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                            + "{\"secondCategoryId\":3,\"secondCategoryName\":\"ACCA\"},{\"secondCategoryId\":5,\"secondCategoryName\":\"CPA\"}]}");
                }
                // The all page has one group, CPA with id "5", holding a single live lesson.
                if (path.contains("/getAll?")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[{\"secondCategoryName\":\"CPA\","
                            + "\"secondCategoryId\":\"5\",\"list\":[{\"id\":4,\"teacherName\":\"Wang\",\"liveLessonName\":\"Tax law\","
                            + "\"startTime\":1797900000000,\"endTime\":1797903600000}]}]}");
                }
                // Every other request gets a bare success status with no data.
                return new MockResponse().setBody("{\"status\":{\"code\":0}}");
            }
        });
    }

    @After
    public void back() throws Exception {
        DataConstant.kjBaseUrl = kjBaseUrl;
        // The planted fields are cleared after the test as well as before it.
        plant("serverApi", null);
        plant("liveInfoApi", null);
        plant("otherjApi", null);
        RxJavaHooks.reset();
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void categoryLinkLoadsItsCategory() {
        Application app = RuntimeEnvironment.getApplication();
        // The redirect starts the exam channel from the application, so the application's shadow
        // holds the intent.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://redirect/category?id=27", null, null, null, null));
        Intent started = shadowOf(app).getNextStartedActivity();

        Robolectric.buildActivity(ExamChannelActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Finds the first banner request. If there is none, "none" is used, so it fails the assert
        // with a readable message.
        String banner = requests.stream().filter(p -> p.startsWith("/mobile/v2/goods/getBanner")).findFirst().orElse("none");
        // The category id from the link must reach the banner request.
        assertTrue(banner, banner.contains("categoryId=27"));
    }

    @Test
    public void allPagesGroupLinkOpensItsSubjectForTheLivePage() {
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        UserStore.getInstance().setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAuditoriumGroupListActivity.class)
                .putExtra("targetIntentIdString", "0");
        ActivityController<LiveAuditoriumGroupListActivity> controller =
                Robolectric.buildActivity(LiveAuditoriumGroupListActivity.class, intent).setup();
        // Idling for three seconds lets delayed main-thread work run before the layout is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = controller.get().getWindow().getDecorView();
        // An exact 1080 by 4000 measure gives the tall page room, so every group row is laid out
        // and can be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);

        findGroupLink(root, "CPA").performClick();
        // Clicking CPA's link moves the pager to item 2.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.live_auditorium_view_pager)).getCurrentItem());

        // The group list is taken through its full teardown before the live page is opened.
        controller.pause().stop().destroy();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The live page's host stores CPA's second category, 5.
        EduPrefStore.getInstance().setSecondCategoryId(home, "5");
        LiveFragment live = LiveFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        QuestionBox box = new QuestionBox();
        box.setSecond_category(5);
        // A question box for second category 5 is handed to the live fragment. The fragment must
        // then load the transfer page for 5.
        live.updateQuestionBoxes(Collections.singletonList(box));
        String url = shadowOf(findWebView(live.getView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/examination/transfer/5?"));
    }

    private static WebView findWebView(View view) {
        // Searches depth-first and returns the first WebView found, or null if there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // A view that isn't a ViewGroup fails the loop condition, so it is not searched further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The "more" link of the title row that names the group. */
    private static View findGroupLink(View view, String group) {
        // findViewById searches the whole subtree, so the title and link must share a parent to
        // count as one row. Otherwise the search goes on into each child.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            View title = parent.findViewById(R.id.text_title);
            View more = parent.findViewById(R.id.tv_live_more);
            if (title != null && more != null && title.getParent() == more.getParent()
                    && group.equals(((TextView) title).getText().toString())) {
                return more;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View found = findGroupLink(parent.getChildAt(i), group);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reflection sets a private field on the current factory instance. A null value clears it.
     */
    private static void plant(String field, Object value) throws ReflectiveOperationException {
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), value);
    }
}

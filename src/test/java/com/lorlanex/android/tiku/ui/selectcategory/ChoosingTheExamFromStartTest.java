/*
 * Runs the app from its launcher intent through the exam chooser, the subject editor and the home.
 * A mock web server stands in for the question bank and a fake account server for login. serve
 * must come first: it points JApi and ITikuApi at the server, sets one dispatcher for all bank
 * paths, and records the body of each save sent to /qbox_api/v1/data. start builds whatever
 * activity an intent names and idles the looper, so each step hands the next started intent on.
 * tearDown nulls the apis and logs out, so nothing stored by one test carries into the next.
 */
package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * Choosing the exam from the app's start: a guest's first start opens the exam chooser, the chosen
 * exam's subjects are chosen and the home shows them; a guest who chose and then signs in has no
 * exam of their own, so the login asks for one, and the next start goes on without a chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosingTheExamFromStartTest {

    /**
     * The question bank server, which answers only after serve has set its dispatcher.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The account server, which answers each path with the reply set for it through reply().
     */
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    /**
     * The application context, used for the stored prefs and the launcher intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
        // Logging out ends the sign-in the second test makes.
        UserHelper.logout(app);
    }

    /**
     * The server of the exams, their boxes (three for 初级会计; the first activated for a user) and
     * papers (none), which takes the saved exam (its requests' bodies go to saves) and the intent
     * exam; the apis point at it.
     */
    public static void serve(LocalApiServer api, FakeAccountServer account, List<String> saves) {
        // Both api fields use the server's root, so the paths matched below arrive as the apis
        // send them.
        String base = api.server.url("/").toString();
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(base, JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(base, ITikuApi.class));
        // The account server accepts the user info update with rCode 1.
        account.reply("/user/v1/updateUserInfo", "{\"rCode\":1,\"rMsg\":\"ok\"}");
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // A save's body is recorded before the reply is chosen. The dispatcher runs on the
                // server's thread while the test reads the list, which is why callers pass a
                // CopyOnWriteArrayList.
                if (path.equals("/qbox_api/v1/data")) {
                    saves.add(request.getBody().readUtf8());
                }
                // Category groups: one level-1 class, two level-2 exams under it, and level-3
                // subjects with aliases. The subject editor shows those aliases, as in + 实务.
                String data = path.endsWith("/getCategoryGroup") ? "[{\"id\":1,\"name\":\"财会类\",\"level\":1,\"parent_id\":0},"
                        + "{\"id\":12,\"name\":\"初级会计\",\"level\":2,\"parent_id\":1},"
                        + "{\"id\":13,\"name\":\"中级会计\",\"level\":2,\"parent_id\":1},"
                        + "{\"id\":31,\"name\":\"初级会计实务\",\"alias\":\"实务\",\"level\":3,\"parent_id\":12},"
                        + "{\"id\":32,\"name\":\"经济法基础\",\"alias\":\"经济法\",\"level\":3,\"parent_id\":12},"
                        + "{\"id\":41,\"name\":\"中级会计实务\",\"alias\":\"中实\",\"level\":3,\"parent_id\":13}]"
                        : path.endsWith("/boxes") ? "[{\"id\":101,\"name\":\"初级会计实务题库\",\"category_id\":31,\"second_category\":12},"
                        + "{\"id\":102,\"name\":\"经济法基础题库\",\"category_id\":32,\"second_category\":12},"
                        + "{\"id\":103,\"name\":\"经济法真题\",\"category_id\":32,\"second_category\":12}]"
                        : path.endsWith("/permissions") ? "{\"101\":[{\"permission\":true}]}"
                        : path.endsWith("/paper/examlist") ? "{\"total\":0,\"list\":[]}"
                        : path.equals("/qbox_api/v1/data") ? "true" : "{}";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
    }

    /** In the chooser the first exam (初级会计), then its first two boxes, saved: the home that follows. */
    public static HomeActivityV3 chooseTheFirstExamAndTwoBoxes(Intent chooser) throws Exception {
        // The intent must name the exam chooser, or the flow has taken another route.
        assertEquals(SelectJustExamActivity.class.getName(), chooser.getComponent().getClassName());
        SelectJustExamActivity exams = Robolectric.buildActivity(SelectJustExamActivity.class, chooser).setup().get();
        ListView list = exams.findViewById(R.id.list_view);
        // Polls until the chooser's list holds both exams.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The items are exam names, with 初级会计 first as the reply ordered them.
        assertEquals("初级会计", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking an exam starts the subject editor for it.
        Intent subjects = shadowOf(exams).getNextStartedActivity();
        assertEquals(EditSubjectActivity.class.getName(), subjects.getComponent().getClassName());

        EditSubjectActivity edit = Robolectric.buildActivity(EditSubjectActivity.class, subjects).setup().get();
        RecyclerView outer = edit.findViewById(R.id.edit_subject_parent_recycler_view);
        RecyclerView remain = null;
        // Lays out the outer list each round, since its sections only get child views after
        // layout. The second section lists the subjects not yet chosen, and the loop waits until
        // it has two.
        for (int i = 0; i < 200 && (remain == null || remain.getChildCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layout(outer);
            if (outer.getChildCount() == 2) {
                remain = outer.getChildAt(1).findViewById(R.id.remain_category_list_sub_recycler_view);
            }
        }
        assertEquals("+ 实务", ((TextView) remain.getChildAt(0)).getText().toString());
        // The first click moves 实务 out of the remaining list, so after a new layout child 0 is the
        // next subject. The two clicks therefore choose boxes 101 and 102.
        remain.getChildAt(0).performClick();
        layout(outer);
        remain.getChildAt(0).performClick();
        // The title's right view saves the choice; the home intent follows the save reply, so the
        // loop polls for it.
        edit.findViewById(R.id.right_title_view).performClick();
        Intent home = null;
        for (int i = 0; i < 200 && home == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(edit).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // HomeActivity at once starts another screen, and that next intent builds the
        // HomeActivityV3 returned.
        Activity forward = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        return start(shadowOf(forward).getNextStartedActivity());
    }

    @Test
    public void aGuestChoosesTheExamAndItsSubjectsAndTheHomeShowsThem() throws Exception {
        serve(api, account, new CopyOnWriteArrayList<>());
        // A guest's first start from the launcher opens the chooser from the home.
        HomeActivityV3 first = start(launcher());

        HomeActivityV3 second = chooseTheFirstExamAndTwoBoxes(shadowOf(first).getNextStartedActivity());

        // After the choice, the home starts no further screen.
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        // Exam 12 is stored as the second category, the boxes as 101,102, and the first box's
        // category 31 as current; the title names box 101.
        assertEquals("12", EduPrefStore.getInstance().getSecondCategoryId(app));
        assertEquals("101,102", EduPrefStore.getInstance().getQuestionBoxIds(app));
        assertEquals("31", EduPrefStore.getInstance().getCurrentQuestionCategoryId(app));
        TextView title = second.findViewById(R.id.tv_home_title);
        assertNotNull(title);
        assertEquals("初级会计实务题库", title.getText().toString());
        assertTrue(title.isShown());
    }

    @Test
    public void aGuestWhoChoseAndSignsInIsAskedForAnExamAndStartsAgainWithIt() throws Exception {
        List<String> saves = new CopyOnWriteArrayList<>();
        serve(api, account, saves);
        HomeActivityV3 first = start(launcher());
        HomeActivityV3 home = chooseTheFirstExamAndTwoBoxes(shadowOf(first).getNextStartedActivity());

        // The login reply carries uid 7 and token tk7, which the user's save sends later.
        account.reply("/user/v1/login", "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7,\"uName\":\"lin\","
                + "\"nickName\":\"Lin\",\"token\":\"tk7\",\"secToken\":\"st7\",\"isMobileVerified\":1}}");
        // The mine tab's login row opens the phone login, whose password link then opens the
        // username login.
        openMineTab(home).findViewById(R.id.rlyt_click_to_login).performClick();
        Activity phoneLogin = start(shadowOf(home).getNextStartedActivity());
        phoneLogin.findViewById(com.lorlanex.android.account.R.id.password_login_view).performClick();
        Activity login = start(shadowOf(phoneLogin).getNextStartedActivity());
        ((EditText) login.findViewById(com.lorlanex.android.account.R.id.et_username)).setText("lin");
        ((EditText) login.findViewById(com.lorlanex.android.account.R.id.et_password)).setText("secret");
        ((CheckBox) login.findViewById(com.lorlanex.android.account.R.id.checkBox)).setChecked(true);
        login.findViewById(com.lorlanex.android.account.R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After sign-in the second category reads "0", since the user has no exam yet. The login's
        // next intent is the chooser again.
        assertEquals("0", EduPrefStore.getInstance().getSecondCategoryId(app));

        chooseTheFirstExamAndTwoBoxes(shadowOf(login).getNextStartedActivity());
        // the guest's save, then the user's
        assertEquals(2, saves.size());
        // The second save is the user's, and its body carries the login token and the exam as
        // cid=12.
        assertTrue(saves.get(1), saves.get(1).contains("zaltenex_token=tk7") && saves.get(1).contains("cid=12"));

        // A new start from the launcher opens no chooser now that the user has an exam.
        HomeActivityV3 again = start(launcher());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        View mine = openMineTab(again);
        TextView desc = mine.findViewById(R.id.tv_user_desc);
        // the mine tab's activation line follows the permissions of the stored boxes (the one not
        // chosen stays stored) and names the user's current box
        for (int i = 0; i < 200 && desc.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("lin", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // Only box 101 has a permission, so it is the box named.
        assertEquals("你已经激活初级会计实务题库题库~", desc.getText().toString());
    }

    /**
     * The package's launch intent, the same one a tap on the app icon sends.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The mine tab's view. */
    private static View openMineTab(HomeActivityV3 home) {
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 3 of the bottom bar is the tab clicked above; the mine fragment is found by type
        // among those the manager holds, and its view is returned.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Measures and lays out at 1080 by 1920 so the RecyclerView creates child views for what fits;
     * without this, getChildAt returns null.
     */
    private static void layout(RecyclerView view) {
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }
}

/*
 * Checks the mine tab's account flows against two local servers: the app's API server and a fake
 * account server that returns canned replies per path. A password login started from the tab must
 * sign the app in and update the tab. Each settings row must open its screen, and log-out must
 * clear both the app's and the account module's user. A chosen avatar must be saved and loaded
 * into the tab's avatar view. Each test starts and ends signed out, and shared helpers open the
 * tab, start screens from their intents, and seed a signed-in user.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.activity.SettingActivity;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The mine tab's account jobs: a password login from 点击登录 signs the app in, the settings' rows
 * open their screens and its log-out signs out of both stores, and a new avatar shows on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {
    /**
     * The canned login reply has uid 7 and token "tk7". The login test then expects user id 7 and
     * passport "tk7" to be stored by UserHelper.
     */
    private static final String LOGGED_IN = "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7,\"uName\":\"lin\","
            + "\"nickName\":\"Lin\",\"token\":\"tk7\",\"secToken\":\"st7\",\"isMobileVerified\":1}}";

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The account module's requests, such as login and avatar update, are answered by this fake
     * server.
     */
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so no signed-in user leaks between tests in either
     * direction.
     */
    @Before
    @After
    public void signOut() {
        UserHelper.logout(app);
    }

    @Test
    public void aPasswordLoginFromTheMineTabShowsTheUserThere() {
        account.reply("/user/v1/login", LOGGED_IN);
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class).setup().get();
        MineFragment mine = openMineTab(home);
        // While signed out, the tab's name line shows "点击登录".
        assertEquals("点击登录", mine.mTvUserName.getText().toString());

        mine.mRlytLogin.performClick();
        // The login row opens the phone login screen first. Its password-login link then opens the
        // screen with the username and password fields.
        Activity phoneLogin = start(shadowOf(home).getNextStartedActivity());
        phoneLogin.findViewById(com.lorlanex.android.account.R.id.password_login_view).performClick();
        Activity login = start(shadowOf(phoneLogin).getNextStartedActivity());
        ((EditText) login.findViewById(com.lorlanex.android.account.R.id.et_username)).setText("lin");
        ((EditText) login.findViewById(com.lorlanex.android.account.R.id.et_password)).setText("secret");
        ((CheckBox) login.findViewById(com.lorlanex.android.account.R.id.checkBox)).setChecked(true);
        login.findViewById(com.lorlanex.android.account.R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The login screen finishing is the sign that the canned reply was accepted.
        assertTrue(login.isFinishing());
        assertEquals(7, (int) UserHelper.getUserId());
        assertEquals("tk7", UserHelper.getUserPassport(app));
        // The tab must switch its name line from "点击登录" to the logged-in name without being
        // reopened.
        assertEquals("lin", mine.mTvUserName.getText().toString());
    }

    @Test
    public void theSettingsRowsOpenTheirScreensAndTheLogOutSignsOutOfBothStores() {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This array and screens are read together: row i must start screens[i]. Both feedback
        // rows lead to FeedBackActivity, and the last four rows lead to BrowseActivity.
        int[] rows = {R.id.tv_account_security, R.id.tv_address, R.id.tv_announce_list, R.id.tv_feed_back,
                R.id.tv_feedback, R.id.tv_about, R.id.tv_user_protocol, R.id.tv_privacy, R.id.tv_private, R.id.tv_3rd_part_policy};
        String[] screens = {"com.lorlanex.android.account.ui.userinfo.AccountSecurityActivity",
                "com.zaltenex.newclass.address.UserAddressManListActivity",
                "com.lorlanex.android.tiku.activity.AnnounceActivity",
                "com.lorlanex.android.tiku.activity.FeedBackActivity",
                "com.lorlanex.android.tiku.activity.FeedBackActivity",
                "com.lorlanex.android.tiku.activity.AppAboutActivity",
                "com.lorlanex.android.tiku.ui.browse.BrowseActivity",
                "com.lorlanex.android.tiku.ui.browse.BrowseActivity",
                "com.lorlanex.android.tiku.ui.browse.BrowseActivity",
                "com.lorlanex.android.tiku.ui.browse.BrowseActivity"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            // Only the account-security, announcement and about screens (indexes 0, 2 and 5) are
            // actually built. This checks that they come up for a signed-in user.
            if (i == 0 || i == 2 || i == 5) {
                start(next);
            }
        }
        // Each protocol row sends its page in "extra_url", which must equal the URL from
        // AccountConfig.
        assertEquals(AccountConfig.getInstance().getUserAgreementUrl(), urlOfRow(settings, R.id.tv_user_protocol));
        assertEquals(AccountConfig.getInstance().getPrivacyPolicyUrl(), urlOfRow(settings, R.id.tv_privacy));

        settings.findViewById(R.id.btn_exit_logined).performClick();

        // Log-out must clear all three places: the app's user, the account store's user (read back
        // with id 0), and the account prefs.
        assertNull(UserHelper.getUser(app));
        assertEquals(0, UserStore.getInstance().getUser().getId());
        assertNull(AccountPrefUtils.getUser(app));
    }

    @Test
    public void aNewAvatarShowsOnTheMineTab() throws Exception {
        signIn();
        // A canned success reply for the avatar update, so that submitting the choice goes
        // through.
        account.reply("/user/v1/updateUserInfo", "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7}}");
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class).setup().get();
        MineFragment mine = openMineTab(home);

        mine.mCivAvatar.performClick();
        Activity chooser = start(shadowOf(home).getNextStartedActivity());
        assertEquals(ChooseUserHeaderActivity.class, chooser.getClass());
        RecyclerView list = chooser.findViewById(com.lorlanex.android.account.R.id.choose_header_list_recycle_view);
        // measure(0, 0) asks for unspecified size. The 1000×4000 layout then makes the list bind
        // its rows, so the holder at position 2 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Position 2 is the third avatar, whose URL ends in "03.png" after the prefix.
        list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.lorlanex.android.account.R.id.item_header_image).performClick();
        chooser.findViewById(com.lorlanex.android.account.R.id.choose_header_sure_submit_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected face URL is the account module's URL prefix followed by "03.png".
        String face = chooser.getString(com.lorlanex.android.account.R.string.prefix_of_net_user_header_url_string)
                + "03.png";
        assertEquals(face, UserHelper.getUser(app).Face);
        // the avatar view's Glide request loads the new face
        Object request = mine.mCivAvatar.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(face, model.get(request));
    }

    /**
     * Writes user 7 with passport "tk7" into both the account store and UserHelper. The old face
     * "old.png" differs from any chosen avatar, so a change can be seen.
     */
    private void signIn() {
        com.lorlanex.android.account.entity.User user = new com.lorlanex.android.account.entity.User();
        user.setId(7);
        user.setName("lin");
        user.setPassport("tk7");
        UserStore.getInstance().saveUser(app, user);
        UserHelper.saveUser(app, new com.lorlanex.android.tiku.model.User(7, "lin", "tk7", 0, "old.png", null,
                false, null, true, null, "Lin", null));
    }

    /**
     * Idles once before the click so that the home's start-up work has run, then clicks child 3 of
     * the bottom bar (the mine tab) and idles again. It fails if no MineFragment is attached.
     */
    private static MineFragment openMineTab(HomeActivityV3 home) {
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Builds the activity that the intent names through its full set-up, then idles the looper. A
     * class name that cannot be loaded becomes a test failure.
     */
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the row and returns the "extra_url" of the screen it started. This consumes that
     * start from the queue.
     */
    private static String urlOfRow(Activity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity().getStringExtra("extra_url");
    }
}

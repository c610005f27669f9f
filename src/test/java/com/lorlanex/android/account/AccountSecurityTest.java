/*
 * Drives the account security screen against FakeAccountServer for a signed-in user. Each test
 * builds the activity, lets the profile and bound-account replies arrive on the main looper, then
 * checks the rows and where a click leads. The user is put in UserStore before the screen is
 * built. The rule's server is already running by then, because JUnit rules wrap the @Before
 * method.
 */
package com.lorlanex.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.ui.userinfo.AccountSecurityActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.account.util.UserStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    @Rule
    public FakeAccountServer server = new FakeAccountServer();

    private User user;

    @Before
    public void signIn() {
        // Every test starts from user 7 with a phone number. The replies for the two profile calls
        // give a nickname and no bound third-party accounts. A test can replace either one by
        // calling reply again for the same path.
        user = new User();
        user.setId(7);
        user.setPassport("tk7");
        user.setMob("13800000000");
        UserStore.getInstance().setUser(user);
        server.reply("/user/v1/getUserInfo", "{\"rCode\":1,\"data\":{\"nickName\":\"Lin\"}}");
        server.reply("/user/v1/getThirdUserInfo", "{\"rCode\":1,\"data\":{\"userInfoArr\":[]}}");
    }

    @Test
    public void showsThePhoneAndSendsAVerifiedUserToChangeIt() {
        user.setMobileVerified(true);
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Runs the work the replies posted to the main looper; the phone and id rows are read only
        // after it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.user_info_phone_num_view)).getText().toString());
        // The id row is expected to show the user id 7 as text.
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_xuehao)).getText().toString());
        activity.findViewById(R.id.user_info_change_phone_num_layout_view).performClick();
        assertEquals(VerifyOldPhoneNumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherPlatformsBoundAccountIsNotShownAsWeChat() {
        // Replaces the empty list from signIn with one account whose source is 4. The wechat row
        // must keep the text it shows when nothing is bound.
        server.reply("/user/v1/getThirdUserInfo",
                "{\"rCode\":1,\"data\":{\"userInfoArr\":[{\"uid\":7,\"openId\":\"qq-77\",\"source\":4,\"srvName\":\"qq\"}]}}");
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("尚未绑定", ((TextView) activity.findViewById(R.id.user_info_wechat_view)).getText().toString());
    }

    @Test
    public void anUnboundPhoneMustBeBoundBeforeChangingThePassword() {
        user.setMobileVerified(false);
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // No idle follows the click: with the phone unverified, the test expects the click itself
        // to raise the toast.
        activity.findViewById(R.id.user_info_change_pass_layout_view).performClick();

        assertEquals("手机尚未绑定，请先绑定手机，再进行密码修改", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the account login screens under Robolectric against FakeAccountServer, a JUnit rule whose
 * reply stubs an endpoint path with a JSON answer and whose lastRequest returns what was sent to
 * that path. Each test fills the views, clicks, idles the main looper so queued work runs, then
 * checks the request body, the user held by the UserStore singleton and whether the screen is
 * finishing. A signed-out User is stored before every test, so the tests treat id 0 as nobody
 * signed in. Screen changes are followed by taking the next started intent and building the target
 * activity from it.
 */
package com.lorlanex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.account.ui.activity.PasswordLoginActivity;
import com.lorlanex.android.account.ui.activity.PhoneLoginActivity;
import com.lorlanex.android.account.ui.activity.ResetPasswordActivity;
import com.lorlanex.android.account.ui.activity.VerifyCodeInputActivity;
import com.lorlanex.android.account.util.UserStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Canned success answer: rCode 1 with uid 7 and nick name Lin, the values the login tests read
     * back from UserStore; the reset test reuses it so the account lookup yields uid 7.
     */
    private static final String LOGGED_IN = "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7,\"nickName\":\"Lin\","
            + "\"phone\":\"13800000000\",\"token\":\"tk7\",\"isMobileVerified\":1}}";

    @Rule
    public FakeAccountServer server = new FakeAccountServer();

    @Before
    public void signOut() {
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void passwordLoginSignsTheUserInAndCloses() {
        server.reply("/user/v1/login", LOGGED_IN);
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("lin");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        activity.findViewById(R.id.btn_finish).performClick();
        // Runs what the click queued on the main looper so the login answer is handled before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/user/v1/login").contains("\"uinfo\":\"lin\""));
        assertEquals(7, UserStore.getInstance().getUser().getId());
        assertEquals("Lin", UserStore.getInstance().getUser().getNickName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsLoginSendsTheCodeToThePhoneAndSignsInWithIt() {
        server.reply("/user/v1/sendSmsCode", "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{}}");
        PhoneLoginActivity phoneScreen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText("13900000000");
        ((CheckBox) phoneScreen.findViewById(R.id.checkBox)).setChecked(true);
        phoneScreen.findViewById(R.id.btn_get_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/user/v1/sendSmsCode").contains("\"phone\":\"13900000000\""));
        // Robolectric does not launch the code screen itself; its intent is read and replayed into
        // a new activity, so the extras set by the phone screen reach it.
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(VerifyCodeInputActivity.class.getName(), next.getComponent().getClassName());
        VerifyCodeInputActivity codeScreen = Robolectric.buildActivity(VerifyCodeInputActivity.class, next).setup().get();
        // The expected text ends with the number typed on the first screen, which shows the number
        // travelled in the intent.
        assertEquals("验证码已发送至：13900000000",
                ((TextView) codeScreen.findViewById(R.id.verify_code_desc_second_view)).getText().toString());

        // The whole code signs in; the app service (the tiku app's) gives the exam intentions.
        server.reply("/user/v1/login", LOGGED_IN);
        ((EditText) codeScreen.findViewById(R.id.verify_code_input_layout)).setText("246810");
        // No button is clicked: setting the text alone is expected to send the login, and idling
        // lets its answer land.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.lastRequest("/user/v1/login").contains("246810"));
        assertEquals(7, UserStore.getInstance().getUser().getId());
    }

    @Test
    public void aForgottenPasswordIsResetOnTheAccountOfThePhone() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        login.findViewById(R.id.pass_login_forget_pass_view).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        // The stubs go in after the reset screen is built but before the click; checkUser answers
        // with uid 7, which the reset request must then carry.
        server.reply("/user/v1/checkUser", LOGGED_IN);
        server.reply("/user/v1/resetPassword", "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{}}");
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText("5555");
        ((EditText) reset.findViewById(R.id.et_password)).setText("newpass1");
        reset.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/user/v1/checkUser").contains("\"phone\":\"13800000000\""));
        String sent = server.lastRequest("/user/v1/resetPassword");
        assertTrue(sent.contains("\"uid\":7") && sent.contains("\"smsCode\":\"5555\""));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void anEmptyPhoneNumberShowsItsMessage() {
        PhoneLoginActivity phoneScreen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Nothing is typed, so validation should stop the click: the prompt toast appears and
        // lastRequest stays null because nothing reached the server.
        phoneScreen.findViewById(R.id.btn_get_verify_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/user/v1/sendSmsCode"));
    }

    @Test
    public void oneKeyLoginFallsBackWhenTheOperatorServiceIsUnavailable() {
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // Called directly rather than through a view; the test expects this environment to leave
        // the user at id 0 and send no login request.
        activity.startOneKeyLogin();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, UserStore.getInstance().getUser().getId());
        assertNull(server.lastRequest("/user/v1/login"));
    }
}

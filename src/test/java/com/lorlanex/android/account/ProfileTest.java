/*
 * Exercises the profile edit screens against FakeAccountServer for a signed-in user with a
 * verified phone. It covers binding a phone, changing the nickname or email, replacing the phone
 * across two screens, and changing the password. Success tests set an rCode 1 reply, type, click
 * and idle the main looper, then check the posted reqData and UserStore. Refusal tests skip the
 * idle and check for a toast and no request. The phone change builds the second screen from the
 * intent the first one started, so extras pass between them as they would between real activities.
 */
package com.lorlanex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.ui.activity.BindPhoneNumActivity;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameOrEmailActivity;
import com.lorlanex.android.account.ui.changephone.ChangeToNewPhoneNumActivity;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * One reply body serves every success path here; the screens are expected to need no more than
     * rCode 1 from it.
     */
    private static final String OK = "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7}}";

    @Rule
    public FakeAccountServer server = new FakeAccountServer();

    @Before
    public void signIn() {
        // Each test puts a new User in UserStore, so changes made by one test never reach the
        // next.
        User user = new User();
        user.setId(7);
        user.setPassport("tk7");
        user.setNickName("Lin");
        user.setMob("13800000000");
        user.setMobileVerified(true);
        UserStore.getInstance().setUser(user);
    }

    /**
     * Sets text on a plain EditText; fields inside a NewEditTextLayout are reached through
     * getEditText instead.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindingAPhoneNumberMarksTheUserVerified() {
        // Cleared before the bind, so the final check shows that the successful bind set it to
        // true.
        UserStore.getInstance().getUser().setMobileVerified(false);
        server.reply("/user/v1/bindPhone", OK);
        BindPhoneNumActivity activity = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
        type(activity, R.id.et_phone, "13900000000");
        type(activity, R.id.et_verify_code, "4321");
        activity.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String sent = server.lastRequest("/user/v1/bindPhone");
        // The phone and the SMS code are both expected in the same reqData JSON.
        assertTrue(sent.contains("\"phone\":\"13900000000\"") && sent.contains("\"smsCode\":\"4321\""));
        assertTrue(UserStore.getInstance().getUser().isMobileVerified());
        // The new number is expected to replace the one stored for the signed-in user, not just
        // the value on the screen.
        assertEquals("13900000000", UserStore.getInstance().getUser().getMob());
    }

    @Test
    public void changingTheNicknameSavesItForTheUser() {
        server.reply("/user/v1/updateUserInfo", OK);
        // true selects the nickname form; the email test passes false to the same activity.
        Intent intent = new Intent().putExtra("extra_is_change_nick_name", true);
        ChangeUserNickNameOrEmailActivity activity =
                Robolectric.buildActivity(ChangeUserNickNameOrEmailActivity.class, intent).setup().get();
        ((NewEditTextLayout) activity.findViewById(R.id.change_user_nick_edit_text_layout)).getEditText().setText("Linnea");
        activity.findViewById(R.id.change_user_nick_sure_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/user/v1/updateUserInfo").contains("\"nickName\":\"Linnea\""));
        assertEquals("Linnea", UserStore.getInstance().getUser().getNickName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBadEmailIsRefusedBeforeAnyRequest() {
        Intent intent = new Intent().putExtra("extra_is_change_nick_name", false);
        ChangeUserNickNameOrEmailActivity activity =
                Robolectric.buildActivity(ChangeUserNickNameOrEmailActivity.class, intent).setup().get();
        ((NewEditTextLayout) activity.findViewById(R.id.change_user_nick_edit_text_layout)).getEditText().setText("lin@");
        activity.findViewById(R.id.change_user_nick_sure_view).performClick();

        assertEquals("邮箱格式不正确，检查后重新输入", ShadowToast.getTextOfLatestToast());
        // An empty list means no path at all was called, not just updateUserInfo.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void changingThePhoneChecksTheOldNumberThenBindsTheNewOne() {
        server.reply("/user/v1/authSmsCode", OK);
        server.reply("/user/v1/bindPhone", OK);
        VerifyOldPhoneNumActivity oldScreen = Robolectric.buildActivity(VerifyOldPhoneNumActivity.class).setup().get();
        // Only the code is typed; the old number has to come from the signed-in user.
        type(oldScreen, R.id.base_verify_old_phone_num_verify_code_view, "1111");
        oldScreen.findViewById(R.id.verify_old_phone_num_next_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/user/v1/authSmsCode").contains("\"smsCode\":\"1111\""));
        Intent next = shadowOf(oldScreen).getNextStartedActivity();
        assertEquals(ChangeToNewPhoneNumActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so any extras the first screen added reach the second.
        ChangeToNewPhoneNumActivity newScreen = Robolectric.buildActivity(ChangeToNewPhoneNumActivity.class, next).setup().get();
        ((NewEditTextLayout) newScreen.findViewById(R.id.change_to_new_phone_edit_text_view)).getEditText().setText("13700000000");
        type(newScreen, R.id.change_to_new_phone_num_verify_code_view, "2222");
        newScreen.findViewById(R.id.change_to_new_phone_num_sure_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String sent = server.lastRequest("/user/v1/bindPhone");
        assertTrue(sent.contains("\"phone\":\"13700000000\"") && sent.contains("\"smsCode\":\"2222\""));
        // Here the success toast is expected to be the last one shown.
        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePasswordSignsTheUserOut() {
        server.reply("/user/v1/resetPassword", OK);
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The password screen reuses the old-phone verification view id for its SMS code field.
        type(activity, R.id.base_verify_old_phone_num_verify_code_view, "3333");
        ((NewEditTextLayout) activity.findViewById(R.id.reset_pass_new_pass_edit_text_layout)).getEditText().setText("newpass1");
        ((NewEditTextLayout) activity.findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout)).getEditText().setText("newpass1");
        activity.findViewById(R.id.reset_pass_sure_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/user/v1/resetPassword").contains("\"smsCode\":\"3333\""));
        // the home route then asks the signed-out user to log in, so the success toast is not the last one
        assertTrue(ShadowToast.showedToast("密码修改成功，请重新登录"));
        // The id back at 0 shows that the user was signed out.
        assertEquals(0, UserStore.getInstance().getUser().getId());
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(activity, R.id.base_verify_old_phone_num_verify_code_view, "3333");
        ((NewEditTextLayout) activity.findViewById(R.id.reset_pass_new_pass_edit_text_layout)).getEditText().setText("newpass1");
        ((NewEditTextLayout) activity.findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout)).getEditText().setText("newpass2");
        activity.findViewById(R.id.reset_pass_sure_view).performClick();

        // The mismatch is expected to be caught by the click itself, so no idle is needed.
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // requests.toString joins every entry, and each entry starts with its path, so any
        // resetPassword call would show up here.
        assertFalse(server.requests.toString().contains("resetPassword"));
    }
}

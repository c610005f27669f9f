/*
 * Fills the register form and checks what the account server receives and what the app keeps
 * afterwards. setUp gives the LocalApiServer rule a dispatcher that records the register body and
 * answers uid 77. It then swaps the private userApi field of the UserDataApiFactory singleton: the
 * app's instance is saved, the field is cleared, and init is called with the local server's URL.
 * tearDown puts the saved instance back and logs out. The test clicks register and polls for the
 * success toast, since the answer comes back from a real local server.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.PasswordLayout;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sylera.user.IUserApi;
import com.sylera.user.UserDataApiFactory;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering: the form goes to the account server (on this machine) and its answer signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Volatile because the dispatcher writes it on the server's thread.
     */
    private volatile String registerForm;
    /**
     * The app's own user API, held so tearDown can restore it.
     */
    private IUserApi appUserApi;

    @Before
    public void setUp() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/user/v1/register")) {
                    registerForm = request.getBody().readUtf8();
                    return new MockResponse().setBody("{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":77,"
                            + "\"uName\":\"u77\",\"phone\":\"13800138000\",\"token\":\"tk\"}}");
                }
                // Every other path gets a success envelope with empty data.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[]}");
            }
        });
        // The user API keeps the account server it was started with: here it is this machine.
        Field userApi = UserDataApiFactory.class.getDeclaredField("userApi");
        userApi.setAccessible(true);
        appUserApi = (IUserApi) userApi.get(UserDataApiFactory.getInstance());
        userApi.set(UserDataApiFactory.getInstance(), null);
        UserDataApiFactory.getInstance().init(HttpUtils.getClient(), api.server.url("/").toString(), "ua",
                "device", "model", 2, "1.0", "Android", "app", "key", "secret");
    }

    @After
    public void tearDown() throws Exception {
        Field userApi = UserDataApiFactory.class.getDeclaredField("userApi");
        userApi.setAccessible(true);
        userApi.set(UserDataApiFactory.getInstance(), appUserApi);
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeringSendsTheFormAndSignsTheUserIn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) activity.findViewById(R.id.et_authcode)).setText("1234");
        // The password field is expected to be the first child of PasswordLayout.
        PasswordLayout password = activity.findViewById(R.id.passwork_llt);
        ((EditText) password.getChildAt(0)).setText("secret1");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);

        // Checked before clicking: the button must be enabled once phone, code, password and the
        // agreement box are set.
        assertTrue(activity.findViewById(R.id.btn_register).isEnabled());
        activity.findViewById(R.id.btn_register).performClick();
        // Up to 200 rounds of 20 ms, about four seconds, idling the main looper until the success
        // toast appears.
        for (int i = 0; i < 200 && !"注册成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The body is URL-encoded, so it is decoded before searching for the JSON fields.
        String reqData = URLDecoder.decode(registerForm, "UTF-8");
        assertTrue(reqData, reqData.contains("\"phone\":\"13800138000\"") && reqData.contains("\"smsCode\":\"1234\""));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // 77 is the uid from the stubbed register answer, now read as the signed-in user's id.
        assertEquals(Integer.valueOf(77), UserHelper.getUserId(RuntimeEnvironment.getApplication()));
        // No password is expected to be kept in preferences after registering.
        assertEquals("", EduPrefStore.getInstance().getPassword(RuntimeEnvironment.getApplication()));
        assertTrue(activity.isFinishing());
    }
}

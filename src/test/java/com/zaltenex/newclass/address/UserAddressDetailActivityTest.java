/*
 * Tests the address form in both of its modes, driving real activities under Robolectric. The edit
 * case builds the form from the intent that launchForEdit produces and checks that the fields are
 * filled from the bean. The create case starts from the list's add button and points the data
 * layer at the local mock server. It fills the form, confirms the region picker and saves. It then
 * checks the shown region, the query parameters of the recorded create request and the form's
 * result. tearDown restores the base URL, the RxJava hooks and the stored user that the create
 * case changes.
 */
package com.zaltenex.newclass.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataConstant;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;
import okhttp3.HttpUrl;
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
import org.robolectric.shadows.ShadowAlertDialog;
import rx.plugins.RxJavaHooks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address form: an edited address fills it; a new one is saved with the region picked from the shipped list. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressDetailActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Base URL held before the create case pointed it at the mock server, so that back() can put
     * it back.
     */
    private String kjBaseUrl;
    /**
     * Written on the mock server's dispatcher thread and read on the test thread, so it is
     * volatile.
     */
    private volatile HttpUrl created;

    @After
    public void back() {
        // Clears every RxJava hook so that scheduler changes made during a test do not carry over
        // to the next one.
        RxJavaHooks.reset();
        DataConstant.kjBaseUrl = kjBaseUrl;
        // A blank user replaces the logged-in one so that the passport set here does not leak into
        // other tests.
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void theEditedAddressFillsTheForm() {
        UserAddressDetailBean bean = new UserAddressDetailBean();
        bean.id = 3;
        bean.name = "Lin";
        bean.mobile = "13800000000";
        bean.addressDetail = "北京 北京 朝阳";
        bean.address = "1号院";
        // A plain activity acts as the caller, so its shadow records the intent that launchForEdit
        // starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UserAddressDetailActivity.launchForEdit(list, 3, bean);
        // The recorded intent is replayed into a real form activity below, carrying the id and
        // bean exactly as launchForEdit packed them.
        Intent intent = shadowOf(list).getNextStartedActivity();

        Activity form = Robolectric.buildActivity(UserAddressDetailActivity.class, intent).setup().get();

        // Passing a bean puts the form into edit mode, which this title shows.
        assertEquals("修改收货地址", ((TitleBar) form.findViewById(R.id.title_bar)).getTitle().toString());
        assertEquals("Lin", ((TextView) form.findViewById(R.id.user_address_detail_name_edit)).getText().toString());
        // The location field shows addressDetail exactly as given, space-separated, with no
        // reformatting.
        assertEquals("北京 北京 朝阳", ((TextView) form.findViewById(R.id.user_address_detail_location_edit)).getText().toString());
        assertEquals("1号院", ((TextView) form.findViewById(R.id.user_address_location_detail_edit)).getText().toString());
    }

    @Test
    public void theListsAddButtonSavesAnAddressInThePickedRegion() throws Exception {
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        UserStore.getInstance().setUser(user);
        // The order matters here: I/O runs at once, the factory is dropped, and OkHttp is set up
        // before the base URL is repointed.
        FakeApis.runIoAtOnce();
        UserAddressManListActivityTest.freshApis();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        kjBaseUrl = DataConstant.kjBaseUrl;
        // The trailing slash is cut from the server URL so that request paths, which start with
        // '/', match the dispatcher's exact path checks.
        DataConstant.kjBaseUrl = api.server.url("/").toString().replaceAll("/$", "");
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the create call is recorded. Any other request, such as the list loading,
                // gets an empty list.
                if (request.getRequestUrl().encodedPath().equals("/public/address/createAddress")) {
                    // The whole URL is kept because the form sends its fields as query parameters,
                    // which the asserts read back.
                    created = request.getRequestUrl();
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":9}}");
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[]}");
            }
        });
        // The list's add button, rather than launchForCreate, starts the form, so this also checks
        // how the list opens it.
        UserAddressManListActivity list = Robolectric.buildActivity(UserAddressManListActivity.class).setup().get();
        list.findViewById(R.id.add_user_address_view).performClick();
        Activity form = Robolectric.buildActivity(UserAddressDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) form.findViewById(R.id.user_address_detail_name_edit)).setText("Lin");
        ((TextView) form.findViewById(R.id.user_address_detail_phone_edit)).setText("13800000000");
        ((TextView) form.findViewById(R.id.user_address_location_detail_edit)).setText("1号院");

        // Tapping the location field opens the region picker. Idling the looper runs the posted
        // work so that the dialog is showing.
        form.findViewById(R.id.user_address_detail_location_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // Confirming without scrolling takes the picker's first region at each level, which the
        // asserts below expect.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.user_address_location_save_view).performClick();
        // Idling lets the create response's callback reach the main thread before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("北京市 北京市 东城区", ((TextView) form.findViewById(R.id.user_address_detail_location_edit)).getText().toString());
        // The token parameter carries the stored user's passport.
        assertEquals("pp5", created.queryParameter("zaltenex_token"));
        assertEquals("北京市 北京市 东城区", created.queryParameter("address_detail"));
        // The ids sent are those of the picked region, not the text shown in the field.
        assertEquals("110000", created.queryParameter("provinceId"));
        assertEquals("110101", created.queryParameter("countyId"));
        // A successful save sets RESULT_OK for the list and closes the form.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }
}

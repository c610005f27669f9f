/*
 * Runs the ambassador sign-up dialog and the real-name verification form against a MockWebServer
 * from LocalApiServer. Before each test, the distribution and upload API singletons are replaced
 * by reflection with clients aimed at that server. One dispatcher answers every path in the
 * envelope the clients read and stores each request body by path in sent. The verification test
 * goes from the home screen's withdrawal button to the form, fills it, picks two card pictures
 * through the album, and reads the saved application from sent. After each test the singletons,
 * hooks, ambassador and user are put back.
 */
package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.AmbassadorManager;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.upload.IUploadApi;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

/**
 * The ambassador's sign-up and real-name verification, answered by a server on this machine: the
 * adviser the sign-up shows can be added through the mini program, and a first application sends
 * both sides of the identity card with the details.
 */
@RunWith(RobolectricTestRunner.class)
public class AmbassadorSignUpAndVerificationTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Keyed by path without its query string, holding only the latest body for each path. It is
     * concurrent because the dispatcher runs on the server's own threads.
     */
    private final Map<String, String> sent = new ConcurrentHashMap<>();

    @Before
    public void pointTheApisHere() throws Exception {
        FakeApis.runIoAtOnce();
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        // User 5 with passport pp5 is signed in before either API client is built.
        UserStore.getInstance().setUser(user);
        // Both clients share the server's root URL, so the one dispatcher sees every path.
        String base = api.server.url("/").toString();
        plantDistributionApi(DataApiFactory.createApi(base, DistributionApi.class));
        plantUploadApi(DataApiFactory.createApi(base, IUploadApi.class));
        // Counts uploads, so the first picture comes back as img/1.jpg and the second as
        // img/2.jpg.
        final AtomicInteger pictures = new AtomicInteger();
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // A path such as /x?uid=5 is stored as /x.
                sent.put(path.replaceAll("\\?.*", ""), request.getBody().readUtf8());
                String data = "{}";
                if (path.startsWith("/shop/promote/v1/registerPromoteAmbassador")) {
                    data = "{\"status\":true}";
                } else if (path.startsWith("/shop/promote/v1/getPromoteAmbassadorAssistance")) {
                    data = "{\"id\":12,\"title\":\"Adviser\"}";
                } else if (path.startsWith("/shop/promote/v1/getPromoteAmbassador")) {
                    data = "{\"id\":42,\"uid\":5,\"status\":1}";
                } else if (path.startsWith("/buy/fenxiao/getRealApplyStateByUid")) {
                    data = "{\"auditResult\":0}";
                } else if (path.startsWith("/upload/images")) {
                    data = "{\"imageUrls\":[\"http://img/" + pictures.incrementAndGet() + ".jpg\"]}";
                } else if (path.startsWith("/buy/fenxiao/realApplySave")) {
                    data = "{\"code\":0}";
                }
                // Every reply, including unmatched paths that get {}, wraps its data with status
                // code 0.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
    }

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        // Null removes the clients aimed at this server from the shared singletons.
        plantDistributionApi(null);
        plantUploadApi(null);
        AmbassadorManager.INSTANCE.reset();
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void signUpsAdviserIsAddedThroughTheMiniProgram() {
        DistributionRegisterDialogActivity activity = Robolectric.buildActivity(DistributionRegisterDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributionRegisterDialogActivity.class)).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog adviser = ShadowDialog.getLatestDialog();
        // The adviser dialog's button id comes from the wechatsale module's resources.
        adviser.findViewById(com.lorlanex.android.wechatsale.R.id.tv_add_wechat).performClick();

        // The test checks only that the latest toast is not this error text.
        assertNotEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRealNameApplicationSendsBothCardSides() throws Exception {
        // Opening on the profit center tab puts tv_withdrawal on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionHomeActivity.class)
                .putExtra(DistributionHomeActivity.EXTRA_TAB, DistributionHomeActivity.TAB_PROFIT_CENTER);
        Activity home = Robolectric.buildActivity(DistributionHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_withdrawal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With auditResult 0 from the server, the withdrawal click is expected to open the
        // verification form.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DistributionRealVerificationActivity.class.getName(), started.getComponent().getClassName());

        DistributionRealVerificationActivity form = Robolectric.buildActivity(DistributionRealVerificationActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.et_card_owner)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.et_id_number)).setText("110101");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_address)).setText("Beijing");
        ((EditText) form.findViewById(R.id.et_bank_card_number)).setText("6222 0202");
        // Choosing male is expected to send sex=1.
        form.findViewById(R.id.layout_male).performClick();
        // The front is picked first, so it takes upload number 1 and the back takes number 2.
        pickPicture(form, R.id.iv_personal, "front.png");
        pickPicture(form, R.id.iv_national, "back.png");
        // The space typed in the card number is expected to be gone from bankCardId. The two-word
        // owner name is expected to arrive form-encoded with %20.
        form.findViewById(R.id.btn_authentication).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String apply = sent.get("/buy/fenxiao/realApplySave");
        assertTrue(apply, apply.contains("name=Li%20Lei") && apply.contains("sex=1") && apply.contains("bankCardId=62220202"));
        assertTrue(apply, apply.contains("cardFront=http%3A%2F%2Fimg%2F1.jpg") && apply.contains("cardBack=http%3A%2F%2Fimg%2F2.jpg"));
        assertTrue(form.isFinishing());
    }

    /** Taps the card side and answers the album with a picture of the device's media store. */
    private static void pickPicture(Activity form, int side, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert gives a media store row whose DATA column names a file path, but it writes no
        // file.
        Uri picture = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = form.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The file is written here so that reading the picture finds a real 8 by 8 PNG.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(side).performClick();
        // Answers the intent the click started with the row's Uri, as the album would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static void plantDistributionApi(DistributionApi value) throws ReflectiveOperationException {
        // api is a static field, so the object passed to set is null.
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void plantUploadApi(IUploadApi value) throws ReflectiveOperationException {
        Field f = DataApiFactory.class.getDeclaredField("uploadApi");
        f.setAccessible(true);
        // uploadApi is an instance field, so it is set on the DataApiFactory singleton.
        f.set(DataApiFactory.getInstance(), value);
    }
}

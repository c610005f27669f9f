/*
 * Drives UpgradePolicy against mock servers by pointing DomainConfig's secondary API domain at
 * them. The first test serves a newer version and waits for onVersionChecked. It then checks the
 * request body and the popup's description, and that tapping yes starts UpgradeService with the
 * download URL. The second test serves the version reply and then the apk bytes from one server,
 * with an MD5 that matches those bytes. It runs the started UpgradeService and waits for an
 * install intent.
 */
package com.lorlanex.android.tiku.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;

import com.lorlanex.android.tiku.net.DomainConfig;
import com.lorlanex.android.tiku.service.UpgradeService;
import com.lorlanex.android.tiku.widgets.UpdateTipPopupWindow;

import java.math.BigInteger;
import java.net.InetAddress;
import java.security.MessageDigest;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradePolicyTest {
    /**
     * Started only in the first test, which queues its reply here instead of on the rule's server.
     */
    private final MockWebServer server = new MockWebServer();

    /** Also has the app read its domains again for each test. */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAsAnUpgrade() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        DomainConfig.getInstance().secondaryApiDomain = base.substring(0, base.length() - 1);
        // versionId 99999 is meant to be newer than the app's own version, so the policy offers
        // the upgrade and reports 99999.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"versionId\":99999,"
                + "\"version\":\"9.9.9\",\"updateInfo\":\"Faster exams\",\"force\":0,\"apkSize\":\"12M\",\"md5\":\"x\",\"downloadUrl\":\"https://dl.example/app.apk\"}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "4f1c2a9b7e3d5a60");
        final int[] checked = new int[1];

        UpgradePolicy policy = UpgradePolicy.create(activity, new FrameLayout(activity));
        policy.setCallback(new UpgradePolicy.UpgradePolicyCallBack() {
            @Override
            public void onVersionChecked(int serverVersionId, String versionName) {
                checked[0] = serverVersionId;
            }

            @Override
            public void onUpgradeStart() {
            }

            @Override
            public void onUpgradeEnd() {
            }
        });
        policy.check();
        // Waits at most about five seconds for the callback, idling the main looper each pass so
        // the result can be delivered.
        for (int i = 0; i < 100 && checked[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Released only after the dialog has been shown and the callback has run.
        policy.release();

        // The only request this server received is the version check, and its body must carry
        // versionId.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("versionId"));
        assertEquals(99999, checked[0]);
        UpdateTipPopupWindow tip = (UpdateTipPopupWindow) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("Faster exams", ((TextView) tip.findViewById(R.id.tv_update_desc)).getText().toString());
        tip.findViewById(R.id.btn_update_yes).performClick();
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://dl.example/app.apk", download.getStringExtra("url"));
    }

    @Test
    public void aSmallUpgradeDownloadGoesToTheInstaller() throws Exception {
        String base = api.server.url("/").toString();
        DomainConfig.getInstance().secondaryApiDomain = base.substring(0, base.length() - 1);
        byte[] apk = "PK small apk".getBytes("UTF-8");
        // Hex MD5 of the apk bytes, zero-padded to 32 digits because BigInteger drops leading
        // zeros; the reply carries it so the downloaded file's hash can match.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"versionId\":99999,"
                + "\"version\":\"9.9.9\",\"updateInfo\":\"Faster exams\",\"force\":0,\"apkSize\":\"12M\",\"md5\":\"" + md5
                + "\",\"downloadUrl\":\"" + api.server.url("/app.apk") + "\"}}"));
        // Queued second: the version check takes the first reply and the apk download the second.
        api.server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "4f1c2a9b7e3d5a60");
        UpgradePolicy policy = UpgradePolicy.create(activity, new FrameLayout(activity));
        policy.check();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_yes).performClick();
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();

        // Starting the service only recorded its intent, so the service is built and run here for
        // the download to happen.
        Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
        Intent install = null;
        // Polls the activity's started activities until the installer intent appears or about five
        // seconds pass.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        policy.release();

        // An ACTION_VIEW with the package-archive type is the intent that opens the installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}

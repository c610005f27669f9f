package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.utils.LiveCommandShareHelper;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.zaltenex.ghost.image.picker.PhotoGridAdapter;
import com.zaltenex.liveclass.LiveClassActivity;
import com.velrono.data.DataConstant;
import com.zaltenex.liveclass.LiveClassLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import rx.subscriptions.CompositeSubscription;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The live job from its entry: the courses tab's 直播课堂 page, a live link in it, the channel's
 * token from a server on this machine, and the class screen the launcher opens, whose photo picker
 * draws photos with the app's loader; and a copied share
 * command, whose class the server names and lets the user into.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassEntryTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    /**
     * The dispatcher adds to this list on the server's own threads while the test thread reads it,
     * hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Holds the static base URL as it was before the test, so that tear-down can put it back for
     * tests that run later in the same process.
     */
    private String kjBaseUrl;

    @Before
    public void signInAndAnswer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cached meta-data must be dropped first; otherwise a cache filled by an earlier test
        // would hide the APP_IM_KEY added next.
        forgetMetaData();
        // The IM service's key is the build's (empty in the manifest); the class refuses without one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("APP_IM_KEY", "im-key");
        // Signs in user 9 whose passport is "passport-9", the value assertTheClass later expects
        // from the launcher's getAppToken.
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        kjBaseUrl = DataConstant.kjBaseUrl;
        String base = api.server.url("/").toString();
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                asked.add(path);
                // The share info names class 2002 in course 1001. These are the same sid 1001 and
                // subSid 2002 that assertTheClass checks for the shared class.
                if (path.equals("/live/live/get_share_info")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"clsId\":2002,"
                            + "\"courseId\":1001,\"roomId\":77,\"course_name\":\"math\"}}");
                }
                if (path.equals("/live/live/check_authority")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"authority\":true}");
                }
                // An empty data object is enough for this token call. The first test only checks
                // that the call was made.
                if (path.equals("/qbox_api/v1/user/udb_token")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{}}");
                }
                // Every other path answers 404, but it has already been recorded in asked above.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void signOut() throws Exception {
        // The cache is cleared again so that no later test reads the "im-key" value this set-up
        // put in.
        forgetMetaData();
        DataConstant.kjBaseUrl = kjBaseUrl;
        UserHelper.logout(RuntimeEnvironment.getApplication());
        // Puts an empty account user back in the account module's store, undoing the sign-in that
        // the share test places there.
        UserStore.getInstance().setUser(new com.lorlanex.android.account.entity.User());
    }

    @Test
    public void aLiveLinkOnTheCoursesTabEntersTheClass() throws Exception {
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class).setup().get();
        ViewGroup bar = home.findViewById(R.id.home_bottom_bar);
        // Child 1 of the bottom bar is the courses tab. The looper is idled after the click so the
        // tab's pages are attached before they are searched.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Looks through the child fragments of the courses tab for its live page. If more than one
        // matches, the last one found is kept.
        LiveFragment live = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseTabsFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    live = page instanceof LiveFragment ? (LiveFragment) page : live;
                }
            }
        }
        // The link carries sid 1001, ssid 2002 and lessonId 9, which are the values assertTheClass
        // checks. The call must return true, meaning the page took the link itself.
        assertTrue(live.shouldOverrideUrl(null, "tiku://live?sid=1001&ssid=2002&name=math&lessonId=9"));
        Intent started = startedFrom(home, LiveClassActivity.class);

        // Shows that the user's token was fetched from the server on the way to the class screen.
        assertTrue(asked.contains("/qbox_api/v1/user/udb_token"));
        assertTheClass(started, 9);
        // The host stops here: the class screen's onCreate loads the native signalling library
        // (SoLoader, libhqbjni.so), which this machine doesn't have.

        // The class's photo picker (咨询 → + → 图片) draws each photo through the loader the app handed in.
        File photo = File.createTempFile("photo", ".png");
        // An 8×8 PNG written to a temporary file stands in as the photo that the picker shows.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's grid is built on its own, away from the class screen, which cannot be
        // created on this host.
        PhotoGridAdapter grid = new PhotoGridAdapter(100, 100, 9);
        grid.replacePhotos(Collections.singletonList(photo.getPath()));
        // The cell gets an exact 100×100 measure and layout before it is bound, so it has a real
        // size when the photo is drawn into it.
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(new FrameLayout(home), 0);
        cell.itemView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        cell.itemView.layout(0, 0, 100, 100);
        grid.onBindViewHolder(cell, 0);
        ImageView picture = cell.itemView.findViewById(com.zaltenex.edu.R.id.lc_photo_item_image);
        // The loader delivers the image later, so this waits until the cell's drawable has turned
        // into a rounded bitmap.
        MockExamServer.waitUntil(() -> picture.getDrawable() instanceof RoundedBitmapDrawable);
        // If the check fails, the message shows which drawable the cell ended up with.
        assertTrue(String.valueOf(picture.getDrawable()), picture.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void aCopiedShareCommandEntersTheSharedClass() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The command text carries the key "k1" between ¥ signs. The proxy intent later carries
        // that same key as extra_share_key.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "来上课 ¥k1¥"));
        // The router's sign-in check asks the account module's store.
        com.lorlanex.android.account.entity.User signedIn = new com.lorlanex.android.account.entity.User();
        signedIn.setId(9);
        signedIn.setPassport("passport-9");
        // The signed-in user is put in the account store only, with id 9 and the passport that
        // assertTheClass expects.
        UserStore.getInstance().setUser(signedIn);
        // A screen comes to the front and checks the clipboard, as the app's base screen does.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // getShareInfo must return true for this clipboard text. The share-info request it makes
        // is answered by the dispatcher with class 2002 in course 1001.
        assertTrue(new LiveCommandShareHelper(screen, new CompositeSubscription(),
                ApiFactory.getInstance().getServerApi()).getShareInfo());
        Button enter = null;
        // Polls for up to 250 rounds of 20 ms, about 5 s. Each round idles the main looper so the
        // server's reply can open the dialog, then looks for that dialog's right-hand button.
        for (int i = 0; i < 250 && enter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            enter = dialog == null ? null : dialog.findViewById(R.id.comment_dialog_right_button);
        }
        // The button must read "是" before it is clicked.
        assertEquals("是", enter.getText().toString());
        enter.performClick();

        Intent proxy = startedFrom(screen, LiveActivityProxy.class);
        assertEquals("k1", proxy.getStringExtra("extra_share_key"));
        // The proxy screen is built from the intent that the click started. Its own start-up is
        // what launches the class screen checked next.
        LiveActivityProxy entering = Robolectric.buildActivity(LiveActivityProxy.class, proxy).setup().get();
        // The share names its class room, no lesson.
        assertTheClass(startedFrom(entering, LiveClassActivity.class), 0);
    }

    /** The app keeps the meta-data it read first; it is made to read it again. */
    private static void forgetMetaData() throws Exception {
        // Reflection sets the static metaDataCache field to null, so the next meta-data read goes
        // to the package manager again.
        Field cache = Manifest.MetaData.class.getDeclaredField("metaDataCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /**
     * Pops started intents every 20 ms, for up to 250 rounds, until one names the given screen.
     * Any other screens started before it are skipped and lost.
     */
    private static Intent startedFrom(Activity activity, Class<?> screen) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 250 && (started == null || !screen.getName().equals(started.getComponent().getClassName())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        // If no matching screen started, this fails and shows the last start seen, or throws if
        // none was seen at all.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Reads the LiveClassLauncher from the "KEY_LAUNCHER" extra. It checks sid 1001, subSid 2002,
     * the given lesson, and the signed-in passport as the app token.
     */
    private static void assertTheClass(Intent started, long lessonId) {
        LiveClassLauncher launcher = (LiveClassLauncher) started.getSerializableExtra("KEY_LAUNCHER");
        assertEquals(1001, launcher.getSid());
        assertEquals(2002, launcher.getSubSid());
        assertEquals(lessonId, launcher.getLessonId());
        assertEquals("passport-9", launcher.getAppToken());
    }
}

/*
 * Walks from the purchased pack list to one pack's document list, with the tiku api set through
 * FakeApis.useApi. That api answers the open id, the user's packs and the pack's documents, and
 * records each call's arguments. io work runs at once, so idling the main looper in laidOut
 * delivers each screen's data before the list is measured. apisBack resets the Rx hooks and clears
 * the api slot.
 */
package com.lorlanex.android.tiku.ui.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes;
import com.lorlanex.android.tiku.ui.material.data.UserPackRes;
import com.lorlanex.android.tiku.ui.material.data.WxAppOpenIdRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchased materials: the pack list shows the user's packs, a tap opens the pack, and the
 * pack's screen lists its documents by file name, each ready to download.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialPackageScreensTest {

    @After
    public void apisBack() {
        RxJavaHooks.reset();
        FakeApis.useApi("mTikuApi", null);
    }

    private static RecyclerView laidOut(Activity activity) {
        // Idles first so the loaded rows reach the adapter, then forces a layout pass so
        // getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // The raw ints act as UNSPECIFIED measure specs with 1080 and 1920 as sizes.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void packsShowAndOpenTheirDocuments() {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        answers.put("getWxAppOpenId", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"openid\":\"o-17\"}}",
                WxAppOpenIdRes.class));
        answers.put("getUserPack", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":8,\"pack_name\":\"真题资料包\",\"category_name\":\"一建\"}]}", UserPackRes.class));
        answers.put("getDocuments", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"document_url\":\"https://files.example/pack/8/notes.pdf\"}]}", DocumentsRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        // Set before either activity is built, so both screens use this api.
        FakeApis.useApi("mTikuApi", FakeApis.answering(ITikuApi.class, answers, calls));

        Activity packs = Robolectric.buildActivity(MaterialPackageListActivity.class).setup().get();
        RecyclerView list = laidOut(packs);
        assertEquals(1, list.getChildCount());
        assertEquals("真题资料包", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("一建", ((TextView) list.getChildAt(0).findViewById(R.id.categoryName)).getText().toString());

        // The tap starts the detail screen. Its intent is reused to build that screen, so the
        // pack's extras carry over.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(packs).getNextStartedActivity();
        assertEquals(MaterialPackageDetailActivity.class.getName(), opened.getComponent().getClassName());

        Activity pack = Robolectric.buildActivity(MaterialPackageDetailActivity.class, opened).setup().get();
        RecyclerView documents = laidOut(pack);
        // Pack id 8 from the list answer reached getDocuments as a long.
        assertEquals(8L, calls.get("getDocuments")[0]);
        assertEquals(1, documents.getChildCount());
        // The row shows only the last path segment of document_url, notes.pdf here.
        assertEquals("notes.pdf", ((TextView) documents.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The second line shows the download prompt.
        assertEquals("点击下载", ((TextView) documents.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }
}

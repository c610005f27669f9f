/*
 * Opens the area picker with a fake JApi whose getMockSysArea returns two areas, Beijing with id
 * 11 and Shanghai with id 12. It then checks the grid and the result handed back after a tap.
 * FakeApis.runIoAtOnce() and the "mJApi" slot are set up before the activity is built. The @After
 * method undoes both, so no later test inherits the fake or the changed schedulers.
 */
package com.lorlanex.android.tiku.ui.mockexam.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mock exam's area screen: the areas the server names for the category are a grid of cells,
 * and a tap ends the screen handing back the tapped area.
 */
@RunWith(RobolectricTestRunner.class)
public class MockAreaActivityTest {

    /**
     * RxJavaHooks.reset() puts every RxJava hook back to its default, which removes the scheduler
     * change made by runIoAtOnce. Emptying "mJApi" keeps the fake from reaching other tests.
     */
    @After
    public void apisBack() {
        RxJavaHooks.reset();
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void areasShowAndATapHandsTheAreaBack() {
        FakeApis.runIoAtOnce();
        // The response holds two areas in order: id 11 "北京" and id 12 "上海". Child 0 must therefore
        // show 北京, and child 1 carries id 12.
        MockSysAreaRes res = FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":11,\"name\":\"北京\"},{\"id\":12,\"name\":\"上海\"}]}", MockSysAreaRes.class);
        // The fake answers only getMockSysArea, with the parsed res. Any other JApi call gets no
        // answer.
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, Collections.singletonMap("getMockSysArea", res)));
        // secondCategoryId 5 and selectedId 12 are the intent extras the screen starts from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MockAreaActivity.class)
                .putExtra("secondCategoryId", 5).putExtra("selectedId", 12);
        Activity activity = Robolectric.buildActivity(MockAreaActivity.class, intent).setup().get();
        // Draining the main looper delivers any result that was posted back from the fetch.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates its child views only during layout. Without these two calls,
        // getChildCount() would be 0 even with a filled adapter.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        assertEquals("北京", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // Tapping child 1, Shanghai, should finish the activity with RESULT_OK. The result intent
        // then holds that cell's DataBean under "area", so its id is 12.
        grid.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        MockSysAreaRes.DataBean area = (MockSysAreaRes.DataBean) shadow.getResultIntent().getSerializableExtra("area");
        assertEquals(12, area.getId());
    }
}

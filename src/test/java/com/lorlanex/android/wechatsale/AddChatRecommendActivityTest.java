/*
 * Checks that an assistTeacher link starts the recommend page with the banner id from the link,
 * and that the page asks the server for that banner and shows its teacher in a dialog. The api is
 * a fake that answers by method name from a map and records each call's arguments. It is planted
 * into the data factory by reflection and cleared afterwards.
 */
package com.lorlanex.android.wechatsale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.tiku.redirect.addchat.AddWechatRecommend;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.response.StudyCenterBannerRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

/**
 * The "/addChatRecommendAct" page: an assistTeacher link opens it with a banner, and it shows the
 * teacher the server gives for that banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AddChatRecommendActivityTest {

    /**
     * Clears the planted fake and undoes the scheduler hooks so later tests start from the
     * defaults.
     */
    @After
    public void apiBack() throws Exception {
        plantOtherjApi(null);
        RxJavaHooks.reset();
    }

    @Test
    public void anAssistTeacherLinkShowsTheBannersTeacher() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // The canned answer for getBannerById, parsed into the response type the api returns.
        answers.put("getBannerById", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"title\":\"春季班\","
                + "\"teacher\":{\"name\":\"李老师\"}}}", StudyCenterBannerRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        plantOtherjApi(FakeApis.answering(IOtherjApi.class, answers, calls));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AddWechatRecommend().redirect(caller, "app://redirect/assistTeacher?bannerId=12&title=banner", null, null, null, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Robolectric.buildActivity(AddChatRecommendActivity.class, started).setup();
        // Runs the main-thread posts so the banner response reaches the page before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The link's bannerId=12 arrives as the long 12 in the call's first argument.
        assertEquals(12L, calls.get("getBannerById")[0]);
        // The teacher is shown in the latest dialog, not in the activity's own views.
        assertEquals("李老师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_teacher_name)).getText().toString());
    }

    private static void plantOtherjApi(Object api) throws ReflectiveOperationException {
        Field f = DataApiFactory.class.getDeclaredField("otherjApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}

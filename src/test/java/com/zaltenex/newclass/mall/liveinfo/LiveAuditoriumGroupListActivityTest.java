package com.zaltenex.newclass.mall.liveinfo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.plugins.RxJavaHooks;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live auditorium: its first page lists the lives the server returns, each with its teacher. */
@RunWith(RobolectricTestRunner.class)
public class LiveAuditoriumGroupListActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheServersLives() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object> answers = new HashMap<>();
        answers.put("getLiveCategoryList", FakeApis.json("{\"status\":{\"code\":0},\"data\":[]}", LiveCategoryListRes.class));
        answers.put("getAllLive", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"secondCategoryName\":\"CPA\","
                + "\"list\":[{\"id\":4,\"teacherName\":\"Wang\",\"liveLessonName\":\"Tax law\",\"startTime\":1797900000000,"
                + "\"endTime\":1797903600000}]}]}", AllLiveListItemRes.class));
        Field f = DataApiFactory.class.getDeclaredField("liveInfoApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(ILiveInfoApi.class, answers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAuditoriumGroupListActivity.class)
                .putExtra("targetIntentIdString", "5");
        LiveAuditoriumGroupListActivity activity = Robolectric.buildActivity(LiveAuditoriumGroupListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);

        List<String> texts = new ArrayList<>();
        collect(root, texts);
        assertTrue(texts.toString(), texts.contains("讲师:Wang"));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

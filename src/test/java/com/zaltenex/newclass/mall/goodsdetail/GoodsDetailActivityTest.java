package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods detail: the screen shows the goods its presenter loads from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheGoodsTheServerGives() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsGroupDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":8,"
                + "\"name\":\"初级会计全程班\",\"showTime\":\"3月开课\",\"lessonCount\":40}}", GoodsGroupDetailRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        // The detail's other parts are read at once (not as Observables); with no answer they are
        // null, which the presenter takes as missing.
        IServerApi api = (IServerApi) Proxy.newProxyInstance(IServerApi.class.getClassLoader(),
                new Class<?>[]{IServerApi.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    Object answer = answers.get(method.getName());
                    if (method.getReturnType() == Observable.class) {
                        return answer != null ? Observable.just(answer) : Observable.error(new java.io.IOException());
                    }
                    return answer;
                });
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        serverApi.set(DataApiFactory.getInstance(), api);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("extra_group_id", 8);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, calls.get("getGoodsGroupDetail")[0]);
        assertEquals("初级会计全程班",
                ((TextView) activity.findViewById(R.id.category_course_detail_class_name)).getText().toString());
    }
}

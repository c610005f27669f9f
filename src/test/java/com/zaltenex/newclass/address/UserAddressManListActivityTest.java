package com.zaltenex.newclass.address;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Address management: the user's addresses that the server lists fill the screen's list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAddressManListActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void serverAddressesAreListed() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        serverApi.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, Collections.singletonMap("getUserAddressDetailList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                        + "{\"id\":1,\"name\":\"张三\",\"mobile\":\"13812345678\",\"addressDetail\":\"广东省,广州市,天河区\",\"address\":\"体育西路1号\",\"status\":1},"
                        + "{\"id\":2,\"name\":\"李四\",\"mobile\":\"13900000000\",\"addressDetail\":\"北京市,北京市,海淀区\",\"address\":\"中关村大街1号\",\"status\":0}]}",
                        UserAddressDetailListRes.class))));

        UserAddressManListActivity activity = Robolectric.buildActivity(UserAddressManListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.user_address_list_recycler_view);
        UserAddressManListAdapter adapter = (UserAddressManListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("李四", ((UserAddressDetailBean) adapter.getItem(1)).name);
    }
}

package com.zaltenex.newclass.address;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing an address: the address that the list hands on opens in the form, under the edit title. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressDetailActivityTest {

    @Test
    public void theEditedAddressFillsTheForm() {
        UserAddressDetailBean bean = new UserAddressDetailBean();
        bean.id = 3;
        bean.name = "Lin";
        bean.mobile = "13800000000";
        bean.addressDetail = "北京 北京 朝阳";
        bean.address = "1号院";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UserAddressDetailActivity.launchForEdit(list, 3, bean);
        Intent intent = shadowOf(list).getNextStartedActivity();

        Activity form = Robolectric.buildActivity(UserAddressDetailActivity.class, intent).setup().get();

        assertEquals("修改收货地址", ((TitleBar) form.findViewById(R.id.title_bar)).getTitle().toString());
        assertEquals("Lin", ((TextView) form.findViewById(R.id.user_address_detail_name_edit)).getText().toString());
        assertEquals("北京 北京 朝阳", ((TextView) form.findViewById(R.id.user_address_detail_location_edit)).getText().toString());
        assertEquals("1号院", ((TextView) form.findViewById(R.id.user_address_location_detail_edit)).getText().toString());
    }
}

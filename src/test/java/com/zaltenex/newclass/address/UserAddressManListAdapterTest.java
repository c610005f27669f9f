/*
 * Checks one row of the address list adapter in isolation, without a RecyclerView or server. A
 * single bean marked as default is bound through onCreateViewHolder and onBindViewHolder. The test
 * then checks the name, the masked phone, the joined address text and the default checkbox.
 * Clicking the row's delete view must pass exactly that bean to the listener's
 * onDeleteAddressClick.
 */
package com.zaltenex.newclass.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserAddressManListAdapterTest {

    @Test
    public void addressListShowsTheAddressAndHandsOnItsDeletion() {
        // A bare activity serves only as the context that inflates the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserAddressDetailBean address = new UserAddressDetailBean();
        address.name = "张三";
        address.mobile = "13812345678";
        address.addressDetail = "广东省,广州市,天河区";
        address.address = "体育西路1号";
        // Status 1 makes this the default address, which the checkbox must reflect.
        address.status = 1;
        UserAddressManListAdapter adapter = new UserAddressManListAdapter(activity);
        adapter.setData(Arrays.asList(address));
        List<UserAddressDetailBean> deleted = new ArrayList<>();
        adapter.setItemClickListener(new UserAddressManListAdapter.OnUserAddressItemClickListener() {
            public void onEditAddressClick(UserAddressDetailBean bean) { }
            public void onCheckAddressClick(UserAddressDetailBean bean, boolean checked) { }
            public void onDeleteAddressClick(UserAddressDetailBean bean) { deleted.add(bean); }
            public void onUserAddressItemClick(UserAddressDetailBean bean) { }
        });

        // The adapter is driven by hand: a FrameLayout stands in as the row's parent, and view
        // type 0 is used.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("张三", ((TextView) holder.itemView.findViewById(R.id.item_user_address_name_view)).getText().toString());
        // The phone is masked so that only the first three and last four digits remain, turning
        // 13812345678 into 138****5678.
        assertEquals("138****5678", ((TextView) holder.itemView.findViewById(R.id.item_user_address_phone_view)).getText().toString());
        // The commas in addressDetail are dropped, and the street address is appended with no
        // separator.
        assertEquals("广东省广州市天河区体育西路1号", ((TextView) holder.itemView.findViewById(R.id.item_user_address_detail_add_view)).getText().toString());
        CheckBox defaultBox = holder.itemView.findViewById(R.id.item_user_address_default_add_chx);
        assertTrue(defaultBox.isChecked());
        // A default row's checkbox is checked and disabled, so the default cannot be cleared from
        // the row.
        assertFalse(defaultBox.isEnabled());

        holder.itemView.findViewById(R.id.item_user_address_delete_view).performClick();
        // The listener got this same bean once, and no other bean.
        assertEquals(Arrays.asList(address), deleted);
    }
}

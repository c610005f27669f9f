/*
 * Feeds PayTypeLayout seven pay types on a bare Robolectric activity and checks, through its
 * OrderPayMethodAdapter, the items listed, the first selection and the callbacks heard. The
 * listener appends one tag per callback in call order. The chosen list therefore records both the
 * selection made while the methods are set and each later toggle.
 */
package com.zaltenex.newclass.order.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaltenex.newclass.order.adapter.OrderPayMethodAdapter;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;
import com.zaltenex.newclass.order.model.OrderPayMethodItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTypeLayoutTest {

    @Test
    public void payScreenListsTheMethodsAndReportsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayTypeLayout layout = new PayTypeLayout(activity);
        List<String> chosen = new ArrayList<>();
        layout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            public void onWeChatPaySelected() { chosen.add("Weixin"); }
            public void onAliPaySelected() { chosen.add("Zfb"); }
            public void onHBFQPaySelected() { chosen.add("HbFq"); }
            public void onJDPaySelected() { chosen.add("Jd"); }
            public void onFenQiLePaySelected() { chosen.add("lepay"); }
            public void onStudyCardPaySelected() { chosen.add("Studycard"); }
            public void onHBMontyPaySelected() { chosen.add("Hbyyf"); }
        });

        // as PayActivity does before the order's methods arrive: type 7 has no case there
        layout.setPayMethodsByType(new int[]{2, 1, 3, 4, 5, 6, 7}, -1);

        OrderPayMethodAdapter adapter = (OrderPayMethodAdapter) layout.getAdapter();
        // Seven types in, six items out: type 7 adds no item.
        assertEquals(6, adapter.getItemCount());
        // Type 2, first in the array, is listed first as 支付宝支付 and is selected without a toggle,
        // which is why the listener has already heard onAliPaySelected.
        assertEquals("支付宝支付", ((OrderPayMethodItemModel) adapter.getItem(0)).getMethod().getName());
        assertEquals("[Zfb]", chosen.toString());

        adapter.toggleItemAt(1);
        PayMethod weChat = ((OrderPayMethodItemModel) adapter.getItem(1)).getMethod();
        assertEquals("微信支付", weChat.getName());
        assertEquals("[Zfb, Weixin]", chosen.toString());
        // Toggling the second item, type 1 (微信支付), replaces the first choice rather than adding to
        // it: one item stays selected.
        assertEquals(1, adapter.getSelectedItems().size());
        assertEquals(weChat, adapter.getSelectedItems().get(0));
    }
}

/*
 * Binds one goods card through GoodsListAdapter against a bare Activity. It checks the card's
 * name, lesson count, enrolment count and both prices, then checks that a click hands the very
 * same bean to the adapter's listener. The bean is parsed with Gson from JSON, so its field names
 * follow the server's.
 */
package com.zaltenex.newclass.mall.goodslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListAdapterTest {

    @Test
    public void goodsListCardShowsTheCourseAndOpensIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // its limited discount begins tomorrow, so the card counts no time down yet
        long tomorrow = System.currentTimeMillis() + 86400000;
        GoodsGroupListBean goods = new Gson().fromJson("{\"name\":\"会计实务精讲\",\"origin_price\":199,"
                + "\"min_price\":199,\"max_price\":199,\"min_sale_price\":99,\"max_sale_price\":99,"
                + "\"lesson_count\":12,\"bought_count\":30,\"limit\":0,"
                + "\"activity_start_time\":" + tomorrow + ",\"activity_end_time\":" + (tomorrow + 86400000) + "}", GoodsGroupListBean.class);
        GoodsListAdapter adapter = new GoodsListAdapter(activity);
        adapter.setData(Arrays.asList(goods));
        List<GoodsGroupListBean> opened = new ArrayList<>();
        // opened::add records every bean the click listener receives.
        adapter.setOnBaseGoodsListAdapterClickListener(opened::add);

        // The holder is created and bound by hand, without a RecyclerView, so no layout pass is
        // needed before its views are read.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("会计实务精讲", ((TextView) holder.itemView.findViewById(R.id.text_course_name)).getText().toString());
        // The expected text keeps a trailing space after 课, the way the adapter formats it.
        assertEquals("共12次课 ", ((TextView) holder.itemView.findViewById(R.id.class_count)).getText().toString());
        assertEquals("30人已报名", ((TextView) holder.itemView.findViewById(R.id.text_buy_number)).getText().toString());
        // The final price comes from min_sale_price 99, while origin_price 199 goes to the
        // original-price view.
        assertEquals("¥99", ((TextView) holder.itemView.findViewById(R.id.text_price_final)).getText().toString());
        assertEquals("¥199", ((TextView) holder.itemView.findViewById(R.id.text_price_original)).getText().toString());

        holder.itemView.performClick();
        assertEquals(1, opened.size());
        // assertSame requires the listener to receive the bound instance itself, not an equal
        // copy.
        assertSame(goods, opened.get(0));
    }
}

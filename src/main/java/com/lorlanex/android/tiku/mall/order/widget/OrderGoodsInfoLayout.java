/*
 * Compound view that shows one ordered product: its name, optional alias tags, an optional gift
 * list and the delivery rows of its materials. Gifts and tags start hidden and appear only when
 * the matching setter gets data. Materials are passed on to the nested OrderMaterialLayout, which
 * builds one row per delivery.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrono.data.server.cart.entity.OrderDetail;
import com.lorsato.common.widget.flowlayout.FlowLayout;
import com.lorsato.common.widget.flowlayout.TagAdapter;
import com.lorsato.common.widget.flowlayout.TagFlowLayout;
import com.lorlanex.android.tiku.R;

import java.util.List;

public class OrderGoodsInfoLayout extends FrameLayout {

    TextView goodsNameView;
    TextView giftView;
    TextView giftListView;
    TagFlowLayout tagLayout;
    OrderMaterialLayout materialLayout;

    public OrderGoodsInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public OrderGoodsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderGoodsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_order_goods_info, this);

        goodsNameView = findViewById(R.id.tv_goods_name);
        giftView = findViewById(R.id.tv_gift);
        // Gift and tag sections stay hidden unless a setter later receives content, so an order
        // without gifts shows no empty headings.
        giftView.setVisibility(GONE);
        giftListView = findViewById(R.id.tv_gift_list);
        giftListView.setVisibility(GONE);
        tagLayout = findViewById(R.id.flow_layout);
        tagLayout.setVisibility(GONE);
        // A maximum of zero means tapping a tag never selects it; together with isSelected
        // returning false, tags are display-only.
        tagLayout.setMaxSelectCount(0);
        materialLayout = findViewById(R.id.order_material_layout);
    }

    public void setGoodsName(String name) {
        goodsNameView.setText(name);
    }

    /**
     * Shows the tag area on every call, even for an empty list, and replaces any earlier adapter.
     * Each tag becomes its own inflated TextView.
     */
    public void setTags(List<String> tags) {
        tagLayout.setVisibility(VISIBLE);
        tagLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_goods_alias, null);
                tv.setText(tag);
                return tv;
            }

            @Override
            public boolean isSelected(int position) {
                return false;
            }
        });
    }

    /**
     * Null or empty input returns early and leaves both gift views hidden. Otherwise the gifts are
     * joined one per line; for example "A" and "B" become "A\nB" with no trailing newline.
     */
    public void setGiftList(List<String> gifts) {
        if (gifts == null || gifts.isEmpty()) {
            return;
        }

        giftView.setVisibility(VISIBLE);
        giftListView.setVisibility(VISIBLE);

        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (String gift : gifts) {
            if (isFirst) isFirst = false;
            else builder.append("\n");

            builder.append(gift);
        }
        giftListView.setText(builder.toString());
    }

    /**
     * Each call appends rows and never clears old ones, so passing the same list twice shows every
     * material twice.
     */
    public void setMaterials(List<OrderDetail.DeliveryListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (OrderDetail.DeliveryListBean bean : list) {
            materialLayout.addMaterial(bean);
        }
    }
}

/*
 * Inflates a goods card and fills it either field by field or in one pass from an
 * OrderGoodsInfoModel through setInfoModel. initViews looks up every view once and hides the gift,
 * tag, price, delivery-time and count views, so each one appears only when a setter gets data for
 * it. setInfoModel drives the name, tag, count, price and gift setters. setDeliverTimeTips and
 * hideDeliverTime are called on their own. setGiftList and setTags do nothing on null or empty
 * input, so anything they showed earlier stays shown.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.model.OrderGoodsInfoModel;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 订单详情页/我的订单详情页---商品信息布局
 */
public class OrderGoodsInfoLayout extends FrameLayout {
    /**
     * Views found once in initViews; the layout must hold every id, because the setters use these
     * fields without null checks.
     */
    TextView goodsNameText;
    TextView giftText;
    TextView giftListText;
    TagFlowLayout tagFlowLayout;
    TextView priceText;
    TextView deliverTimeText;
    View deliverTimeGroup;
    TextView countText;

    public OrderGoodsInfoLayout(Context context) {
        this(context, null);
    }

    public OrderGoodsInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both this constructor and the four-argument one run initViews after super, so every
     * constructor path ends with the layout inflated and the fields set.
     */
    public OrderGoodsInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public OrderGoodsInfoLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's children directly to this frame, which
        // is what lets the findViewById calls below reach them.
        LayoutInflater.from(context)
                .inflate(R.layout.order_widget_order_goods_info_layout, this);
        goodsNameText = findViewById(R.id.tv_goods_name);
        giftText = findViewById(R.id.tv_gift);
        giftText.setVisibility(View.GONE);
        giftListText = findViewById(R.id.tv_gift_list);
        giftListText.setVisibility(View.GONE);
        tagFlowLayout = findViewById(R.id.flow_layout);
        tagFlowLayout.setVisibility(View.GONE);
        tagFlowLayout.setMaxSelectCount(0);
        priceText = findViewById(R.id.tv_goods_price);
        priceText.setVisibility(View.GONE);
        deliverTimeGroup = findViewById(R.id.group_deliver_time);
        deliverTimeText = findViewById(R.id.tv_delivery_time);
        // The whole group is hidden, not just the text, so the label goes away with the value
        // until setDeliverTimeTips gets a non-empty tip.
        deliverTimeGroup.setVisibility(View.GONE);

        countText = findViewById(R.id.tv_goods_count);
        countText.setVisibility(View.GONE);
    }

    public void hideDeliverTime() {
        deliverTimeGroup.setVisibility(GONE);
    }

    public void setDeliverTimeTips(String deliverTimeTips) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the group; any other string
        // shows the group with that exact text.
        if (!TextUtils.isEmpty(deliverTimeTips)) {
            deliverTimeGroup.setVisibility(VISIBLE);
            deliverTimeText.setText(deliverTimeTips);
        } else {
            deliverTimeGroup.setVisibility(View.GONE);
        }
    }

    public void setGiftList(List<String> giftList) {
        // Null or empty lists return at once and leave both gift views as they were, hidden unless
        // an earlier call showed them.
        if (giftList != null && !giftList.isEmpty()) {
            giftText.setVisibility(View.VISIBLE);
            giftListText.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String gift : giftList) {
                // The first flag keeps a newline off the front, so ["A", "B", "C"] becomes
                // "A\nB\nC", one gift per line.
                if (first) {
                    first = false;
                } else {
                    builder.append("\n");
                }
                builder.append(gift);
            }
            giftListText.setText(builder.toString());
        }
    }

    public void setGoodsName(String goodsName) {
        goodsNameText.setText(goodsName);
    }

    public void setGoodsPrice(double price) {
        // Only a strictly positive price is shown; 0, a negative value or NaN hides the view and
        // clears its text.
        if (price > 0d) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(StringUtils.formatYuanSpan(price));
        } else {
            priceText.setVisibility(View.GONE);
            priceText.setText("");
        }
    }

    /**
     * infoModel must not be null, since its getters are called directly.
     */
    public void setInfoModel(OrderGoodsInfoModel infoModel) {
        setGoodsName(infoModel.getGoodsName());
        setTags(infoModel.getTags());
        // Type 2 is the only case that shows a quantity line, e.g. count 3 gives "数量 x 3"; every
        // other type hides it.
        if (infoModel.getType() == 2) {
            countText.setVisibility(VISIBLE);
            countText.setText("数量 x "+infoModel.getCount());
        } else {
            countText.setVisibility(GONE);
        }
        setGoodsPrice(infoModel.getPrice());
        setGiftList(infoModel.getDetails());
    }

    public void setTags(List<String> tags) {
        // A new adapter is built on each call. Null or empty lists leave the flow layout
        // untouched, so it stays hidden if it was never filled.
        if (tags != null && !tags.isEmpty()) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String goodsAlias) {
                    // Each tag is inflated from order_tag_goods_alias with no parent, and the
                    // layout root must be a TextView for the cast to succeed.
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.order_tag_goods_alias, null);
                    tv.setText(goodsAlias);
                    return tv;
                }

                @Override
                public boolean isSelected(int position) {
                    return false;
                }
            });
        }
    }
}

/*
 * Inflates a fixed layout into itself and shows an order count in its text view, followed by the
 * character 人.
 */
package com.zaltenex.newclass.mall.liveinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.newclass.mall.R;

public class StaticOrderView extends LinearLayout {

    private Context context;

    private TextView countView;

    public StaticOrderView(Context context) {
        this(context, null);
    }

    public StaticOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout's views are added under this view and this view is
        // returned, so the lookup searches the new children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.static_order_person_count_layout, this, true);
        countView = view.findViewById(R.id.already_order_count_view);
    }

    /**
     * The count is turned into text and the suffix appended, so 12 shows as "12人".
     */
    public void setAlreadyOrderCount(int orderCount) {
        countView.setText(String.valueOf(orderCount) + "人");
    }
}

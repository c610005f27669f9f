/*
 * A compound RelativeLayout that inflates its own layout into itself and shows an activity tip
 * plus a day/hour/minute/second countdown. setCountdown updates the digit views and also rebuilds
 * a plain-text copy of the countdown that getCountStr returns. setGoodsActivityTips stores the tip
 * and writes it to the label.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltenex.newclass.mall.R;

public class GoodsDetailActivityView extends RelativeLayout {

    private String activityTips;
    /**
     * Reused between calls; setCountdown empties it before each rebuild, so getCountStr reflects
     * only the latest call.
     */
    private StringBuilder countBuilder = new StringBuilder();
    TextView activityTipsView;
    TextView hourView;
    TextView minuteView;
    TextView secondView;
    TextView dayView;
    TextView dayTipsView;

    public GoodsDetailActivityView(Context context) {
        this(context, null);
    }

    public GoodsDetailActivityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    /**
     * Inflating with this view as the root attaches the layout as a child, so the findViewById
     * calls search the inflated content.
     */
    private void bindViews() {
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.mall_layout_goods_detail_activity_view, this);

        activityTipsView = root.findViewById(R.id.text_activity_tips);
        dayView = root.findViewById(R.id.text_day);
        dayTipsView = root.findViewById(R.id.text_day_tips);
        hourView = root.findViewById(R.id.text_hour);
        minuteView = root.findViewById(R.id.text_minute);
        secondView = root.findViewById(R.id.text_second);

        if (!TextUtils.isEmpty(activityTips)) {
            activityTipsView.setText(activityTips);
        }
    }

    public String getCountStr() {
        return countBuilder.toString();
    }

    /**
     * Pads hours, minutes and seconds below 10 with a leading zero; does nothing until the day
     * view has been bound.
     */
    public void setCountdown(int day, int hour, int minute, int second) {
        if (dayView != null) {
            countBuilder.setLength(0);

            String h = String.valueOf(hour);
            if (hour < 10) {
                h = "0" + hour;
            }
            String m = String.valueOf(minute);
            if (minute < 10) {
                m = "0" + minute;
            }
            String s = String.valueOf(second);
            if (second < 10) {
                s = "0" + second;
            }

            // The day digits and their label only appear when day is positive. For example, day 2
            // and hour 5 display "02" and "05", and the text copy starts "02天05:".
            if (day > 0) {
                String d = String.valueOf(day);
                if (day < 10) {
                    d = "0" + day;
                }
                dayView.setVisibility(View.VISIBLE);
                dayTipsView.setVisibility(View.VISIBLE);
                dayView.setText(d);
                countBuilder.append(d + "天");
            } else {
                dayView.setVisibility(View.GONE);
                dayTipsView.setVisibility(View.GONE);
            }

            hourView.setText(h);
            countBuilder.append(h + ":");
            minuteView.setText(m);
            countBuilder.append(m + ":");
            secondView.setText(s);
            countBuilder.append(s + ":");
        }
    }

    /**
     * The value is kept in the field as well as written to the label when the label exists.
     */
    public void setGoodsActivityTips(String activityTips) {
        this.activityTips = activityTips;
        if (activityTipsView != null) {
            activityTipsView.setText(this.activityTips);
        }
    }

}

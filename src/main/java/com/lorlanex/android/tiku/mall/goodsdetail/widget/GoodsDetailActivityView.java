/*
 * Shows a countdown with an optional day part plus hours, minutes and seconds, and a line of
 * activity tips, in a view inflated from one layout. The constructors inflate the layout and look
 * up every child view before any setter can run. Callers push each new remaining time into
 * updateCountDown, which writes two-digit text into the separate views. It also builds a combined
 * text form that getCountStr returns until the next update.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

public class GoodsDetailActivityView extends RelativeLayout {
    TextView activityTipsView;

    TextView dayView;
    TextView dayTipsView;
    TextView hourView;
    TextView minuteView;
    TextView secondView;

    private String goodsActivityTips;

    /**
     * Reused for every update: it is cleared and refilled on each updateCountDown call, so
     * getCountStr reflects only the latest call.
     */
    private StringBuilder countBuilder = new StringBuilder();

    public GoodsDetailActivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public GoodsDetailActivityView(Context context) {
        this(context, null);
    }

    public GoodsDetailActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_detail_activity_view, this);
        activityTipsView = (TextView) root.findViewById(R.id.text_activity_tips);
        dayView = (TextView) root.findViewById(R.id.text_day);
        dayTipsView = (TextView) root.findViewById(R.id.text_day_tips);
        hourView = (TextView) root.findViewById(R.id.text_hour);
        minuteView = (TextView) root.findViewById(R.id.text_minute);
        secondView = (TextView) root.findViewById(R.id.text_second);

        if (!TextUtils.isEmpty(goodsActivityTips)) {
            activityTipsView.setText(goodsActivityTips);
        }
    }

    /**
     * Keeps the text in a field and, if the tips view has already been looked up, writes it to
     * that view at once.
     */
    public void setGoodsActivityTips(String tips) {
        this.goodsActivityTips = tips;
        if (activityTipsView != null) {
            activityTipsView.setText(tips);
        }
    }

    /**
     * Pads each value below 10 with a leading zero. For example, day=3, hour=5, minute=7,
     * second=42 shows 03 / 05 / 07 / 42 and builds "03天05:07:42". With day=0 the day views are
     * hidden and the text is "05:07:42".
     */
    public void updateCountDown(int day, int hour, int minute, int second) {
        // Returns before clearing countBuilder, so when the day view was not found the previous
        // text stays in place.
        if (dayView == null) {
            return;
        }

        countBuilder.setLength(0);
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        String minuteStr = String.valueOf(minute);
        if (minute < 10) {
            minuteStr = "0" + minute;
        }
        String secondStr = String.valueOf(second);
        if (second < 10) {
            secondStr = "0" + second;
        }

        String dayStr;
        // Zero or negative days hide both the day number and its label, and leave the day part out
        // of the combined text.
        if (day > 0) {
            dayStr = String.valueOf(day);
            if (day < 10) {
                dayStr = "0" + day;
            }

            dayView.setVisibility(View.VISIBLE);
            dayTipsView.setVisibility(View.VISIBLE);
            dayView.setText(dayStr);
            countBuilder.append(dayStr + "天");
        } else {
            dayView.setVisibility(View.GONE);
            dayTipsView.setVisibility(View.GONE);
        }

        hourView.setText(hourStr);
        countBuilder.append(hourStr + ":");

        minuteView.setText(minuteStr);
        countBuilder.append(minuteStr + ":");

        secondView.setText(secondStr);
        countBuilder.append(secondStr);
    }

    /**
     * Returns the text built by the last updateCountDown that got past the null check.
     */
    public String getCountStr() {
        return countBuilder.toString();
    }
}

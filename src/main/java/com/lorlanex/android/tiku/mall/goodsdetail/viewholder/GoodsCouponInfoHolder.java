/*
 * Fills one coupon row: validity range, taken state, type label and offer text, styled differently
 * for couponType 0 and other types. bind attaches a fresh click listener on every call that
 * forwards to model.clickListener, and puts the coupon bean in the button's tag so that listener
 * can read it from the clicked view. Because rows are recycled, bind resets visibilities and the
 * enabled state, then picks one of two layouts depending on whether the coupon has a rule
 * condition. applyTypeStyle runs only for coupons not yet taken.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.entity.UserCouponBean;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.RoundBackgroundColorSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GoodsCouponInfoHolder extends BaseViewHolder<GoodsCouponInfoModel> {

    private View typeLayout;
    private TextView offerDescView;
    private TextView useConditionView;
    private TextView noDetailInfoView;
    private TextView nameView;
    private TextView effectTimeView;
    private ImageView statusView;
    private TextView takeCouponView;
    /**
     * Pattern for the begin and end times; DateFormat.format accepts a Date or a Number of epoch
     * milliseconds and throws IllegalArgumentException for anything else.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public GoodsCouponInfoHolder(View itemView) {
        super(itemView);
        this.typeLayout = itemView.findViewById(R.id.item_coupon_type_layout);
        this.offerDescView = (TextView) itemView.findViewById(R.id.item_coupon_type_offer_desc);
        this.useConditionView = (TextView) itemView.findViewById(R.id.item_coupon_type_use_condition);
        this.noDetailInfoView = (TextView) itemView.findViewById(R.id.item_coupon_type_no_detail_info);
        this.nameView = (TextView) itemView.findViewById(R.id.item_coupon_name_view);
        this.effectTimeView = (TextView) itemView.findViewById(R.id.item_coupon_effect_time_range_view);
        this.statusView = (ImageView) itemView.findViewById(R.id.item_coupon_status_view);
        this.takeCouponView = (TextView) itemView.findViewById(R.id.text_take_coupon);
    }


    @Override
    public void bind(Context context, GoodsCouponInfoModel model, int position) {
        UserCouponBean couponBean = model.coupon;
        // The tag carries the current coupon, so a listener reading v.getTag() gets the coupon
        // this row was last bound to.
        this.takeCouponView.setTag(couponBean);
        this.takeCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // model is read when the click happens; a null clickListener only skips the
                // forward, and the analytics tracking still runs.
                if(model.clickListener != null) {
                    model.clickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (couponBean.isTake()) {
            this.statusView.setVisibility(View.VISIBLE);
            this.takeCouponView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the status icon's space in the layout.
            this.statusView.setVisibility(View.INVISIBLE);
            this.takeCouponView.setVisibility(View.VISIBLE);
            applyTypeStyle(couponBean.couponType);
        }
        String beginTime = dateFormat.format(couponBean.beginTime);
        String endTime = dateFormat.format(couponBean.endTime);
        // The range is shown as begin, hyphen, end, each in the yyyy.MM.dd pattern.
        this.effectTimeView.setText(beginTime + "-" + endTime);

        // Reset to the default state on each bind, since a recycled holder may still show the
        // no-rule layout from a previous coupon.
        this.itemView.setEnabled(true);
        offerDescView.setVisibility(View.VISIBLE);
        useConditionView.setVisibility(View.VISIBLE);
        noDetailInfoView.setVisibility(View.GONE);

        if (couponBean.getCouponRuleCondition() == null) {
            offerDescView.setVisibility(View.GONE);
            useConditionView.setVisibility(View.GONE);
            noDetailInfoView.setVisibility(View.VISIBLE);

            // 无规则条件时只显示券类型
            if (couponBean.couponType == 0) {
                noDetailInfoView.setText("折扣券");
            } else {
                noDetailInfoView.setText("优惠券");
            }
            // In this branch nameView gets plain text, replacing any span set by an earlier bind.
            nameView.setText(couponBean.useRemark);

        } else {

            String offerDesc = couponBean.getOfferDesc();
            String text;
            useConditionView.setText(couponBean.getUseCondition());
            String nameViewRoundBgColor = "#f64b7f";

            if (couponBean.couponType == 0) {
                // 折扣券
                if (!TextUtils.isEmpty(offerDesc)) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder(offerDesc);
                    // For type 0 only the last character of offerDesc gets a size of 15 in dip
                    // units; a 4-character offerDesc gets the span on index 3 only.
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), offerDesc.length() -1, offerDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    offerDescView.setText(spannable);
                } else {
                    // setText(null) clears text left by a previous bind.
                    offerDescView.setText(null);
                }

                // The three spaces separate the two-character label from useRemark; the rounded
                // span below covers only indexes 0 to 2, so for "满减   abc" only "满减" gets the
                // background.
                text = "折扣   " + couponBean.useRemark;
                // #f64b7f
                nameViewRoundBgColor = "#f64b7f";
            } else {
                // 满减券
                if (!TextUtils.isEmpty(offerDesc)) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder(offerDesc);
                    // For other types the first character is enlarged instead, the span running
                    // from index 0 to 1.
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    offerDescView.setText(spannable);
                } else {
                    offerDescView.setText(null);
                }

                text = "满减   " + couponBean.useRemark;
                // #f6614c
                nameViewRoundBgColor = "#f6614c";
            }

            SpannableString spString = new SpannableString(text);
            // The background color follows the type chosen above and the text is white; the 11sp
            // and 12dp values are converted to pixels before being handed to the span.
            RoundBackgroundColorSpan roundBgSpan = new RoundBackgroundColorSpan(context, Color.parseColor(nameViewRoundBgColor),
                    Color.parseColor("#FFFFFF"), DisplayUtils.sp2px(context, 11), DisplayUtils.dp2px(context, 12));
            int top = DisplayUtils.dp2px(context, -2);
            int bottom = DisplayUtils.dp2px(context, 36);
            int leftPadding = DisplayUtils.dp2px(context, 5);
            int rightPadding = DisplayUtils.dp2px(context, 7);
            int originLeftPadding = DisplayUtils.dp2px(context, 2);
            // All offsets are dp values converted to pixels: top is -2dp, bottom 36dp, left
            // padding 5dp, right padding 7dp and original left padding 2dp, passed in the order
            // setOffsets takes them.
            roundBgSpan.setOffsets(0, top, bottom, leftPadding,
                    rightPadding, originLeftPadding);
            spString.setSpan(roundBgSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            nameView.setText(spString);
        }

        // Only types 0 and 1 set a background, so any other type keeps whatever background the
        // view already had.
        if (couponBean.couponType == 0) {
            // 折扣券
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_type_discount_icon));
        } else if (couponBean.couponType == 1) {
            // 满减券
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_type_satisfy_reduce_icon));
        }
    }

    /**
     * 根据优惠券类型动态设置颜色
     */
    private void applyTypeStyle(int couponType) {
        // 分为折扣券和满减券
        if (couponType == 0 /*折扣券*/) {
            // Type 0 uses this color and drawable pair; every other value, including 1, falls to
            // the else branch.
            takeCouponView.setTextColor(0xFFF6614C);
            takeCouponView.setBackgroundResource(R.drawable.coupon_take_text_bg);
        } else {
            takeCouponView.setTextColor(0xFFF64B7F);
            takeCouponView.setBackgroundResource(R.drawable.coupon_take_text_bg_1);
        }
    }
}

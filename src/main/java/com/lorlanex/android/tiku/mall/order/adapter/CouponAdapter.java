/*
 * Renders each user coupon as a list card and adapts the card to the coupon's data and to the list
 * it is shown in. The date range, offer text, use condition and a name line headed by a rounded
 * tag are filled from the bean. After that, the type background, status stamp and enabled state
 * are chosen from usableState or tabMode. Each bound view carries its coupon as its tag, and
 * clicks go to the listener given at construction, which can read the coupon back from the view.
 * Call setTabMode, then refresh the adapter, to switch between the usable and unusable look.
 */
package com.lorlanex.android.tiku.mall.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.entity.UserCouponBean;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.widget.RoundBackgroundColorSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * List adapter for UserCouponBean items that builds one CouponViewHolder per row from
 * item_coupon_list_layout and styles it in onBindViewHolder.
 */
public class CouponAdapter extends AbstractBaseRecycleViewAdapter<UserCouponBean> {

    private View.OnClickListener itemClickListener;
    /**
     * One formatter is shared by every bind, so both ends of the validity range always print in
     * the same day-level pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    /**
     * Coupon status code checked in bind: 1, 2 and 3 pick the usable, used and expired styles. Any
     * value of 0 or less makes getDisplayType fall back to tabMode.
     */
    private int usableState = -1;
    private int tabMode = -1;//0-可用，1-不可用

    public CouponAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.itemClickListener = clickListener;
    }

    /**
     * Chooses which switch in onBindViewHolder styles the card. For example, with tabMode 0 and
     * usableState -1 it returns 1, so the look follows the tab. With usableState 2 it returns 0
     * whatever the tab, so the status stamp decides.
     */
    public int getDisplayType() {
        if (tabMode >= 0 && usableState < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only stores the mode. Rows already on screen keep their old look until the caller refreshes
     * the data.
     */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {

            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            UserCouponBean userCouponBean = getItem(position);
            // The click listener in CouponWindow reads this tag to find out which coupon was
            // picked.
            holder.itemView.setTag(userCouponBean);


            couponViewHolder.effectTimeRangeView.setText(dateFormat.format(userCouponBean.beginTime) + "-" + dateFormat.format(userCouponBean.endTime));

            couponViewHolder.statusView.setVisibility(View.GONE);
            couponViewHolder.itemView.setEnabled(true);
            couponViewHolder.offerDescView.setVisibility(View.VISIBLE);
            couponViewHolder.useConditionView.setVisibility(View.VISIBLE);
            couponViewHolder.noDetailInfoView.setVisibility(View.GONE);

            // With no rule condition there is no offer text or condition to show. A single generic
            // label replaces both, chosen by couponType: 0 gives the discount label and anything
            // else the general coupon label. The name line shows the bare remark with no tag.
            if (userCouponBean.getCouponRuleCondition() == null) {
                couponViewHolder.offerDescView.setVisibility(View.GONE);
                couponViewHolder.useConditionView.setVisibility(View.GONE);
                couponViewHolder.noDetailInfoView.setVisibility(View.VISIBLE);
                if (userCouponBean.couponType == 0) {
                    couponViewHolder.noDetailInfoView.setText("折扣券");
                } else {
                    couponViewHolder.noDetailInfoView.setText("优惠券");
                }

                couponViewHolder.nameView.setText(userCouponBean.useRemark);

            } else {
                String offerDesc = userCouponBean.getOfferDesc();
                couponViewHolder.useConditionView.setText(userCouponBean.getUseCondition());
                String nameText;
                String tagColor;

                if (userCouponBean.couponType == 0) {//打折

                    // Only the last character of the offer text is drawn at 15dp. For a
                    // four-character text the span covers index 3 to 4. An empty text clears the
                    // view instead, because the span would need at least one character.
                    if (!TextUtils.isEmpty(offerDesc)) {
                        SpannableStringBuilder textBuilder = new SpannableStringBuilder(offerDesc);
                        textBuilder.setSpan(new AbsoluteSizeSpan(15, true), offerDesc.length() - 1, offerDesc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        couponViewHolder.offerDescView.setText(textBuilder);
                    } else {
                        couponViewHolder.offerDescView.setText(null);
                    }
                    nameText = "折扣" + "   " + userCouponBean.useRemark;
                    // The tag is coloured only when usableState is 1; every other status value
                    // gets the grey #BCBDC2.
                    tagColor = usableState == 1 ? "#f64b7f" : "#BCBDC2";

                } else {

                    if (!TextUtils.isEmpty(offerDesc)) {
                        SpannableStringBuilder textBuilder = new SpannableStringBuilder(offerDesc);
                        // For full-reduction coupons the enlarged character is the first one,
                        // covering index 0 to 1.
                        textBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        couponViewHolder.offerDescView.setText(textBuilder);
                    } else {
                        couponViewHolder.offerDescView.setText(null);
                    }

                    // The three spaces keep the remark clear of the rounded tag, which is painted
                    // over the two-character label.
                    nameText = "满减" + "   " + userCouponBean.useRemark;
                    tagColor = usableState == 1 ? "#f6614c" : "#BCBDC2";
                }

                SpannableString spannableString = new SpannableString(nameText);
                // The span gets the tag colour, white text and its text size and sizes converted
                // from sp and dp to pixels, so the tag scales with screen density.
                RoundBackgroundColorSpan tagSpan = new RoundBackgroundColorSpan(mContext, Color.parseColor(tagColor), Color.parseColor("#FFFFFF"), DisplayUtils.sp2px(mContext, 11), DisplayUtils.dp2px(mContext, 12));
                tagSpan.setDimensions(0, DisplayUtils.dp2px(mContext, -2), DisplayUtils.dp2px(mContext, 36), DisplayUtils.dp2px(mContext, 5), DisplayUtils.dp2px(mContext, 7), DisplayUtils.dp2px(mContext, 2));
                // Index 0 to 2 covers exactly the two-character type label that starts nameText.
                spannableString.setSpan(tagSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                couponViewHolder.nameView.setText(spannableString);

            }

            // Display type 0 styles the card by the coupon's own status; type 1 styles it by the
            // tab the list is showing.
            switch (getDisplayType()) {
                case 0:
                    switch (usableState) {
                        case 1://可用
                            if (userCouponBean.couponType == 0) {
                                couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_discount_icon));
                            } else if (userCouponBean.couponType == 1) {
                                couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_satisfy_reduce_icon));
                            }
                            break;
                        case 2://已使用
                            couponViewHolder.statusView.setImageResource(R.mipmap.coupon_already_use_icon);
                            couponViewHolder.statusView.setVisibility(View.VISIBLE);
                            couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_unable_bg));

                            break;
                        case 3://已失效
                            couponViewHolder.statusView.setImageResource(R.mipmap.coupon_out_date_icon);
                            couponViewHolder.statusView.setVisibility(View.VISIBLE);
                            couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_unable_bg));
                            break;
                    }
                    break;

                case 1:
                    switch (tabMode) {
                        case 0:
                            if (userCouponBean.couponType == 0) {
                                couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_discount_icon));
                            } else if (userCouponBean.couponType == 1) {
                                couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_satisfy_reduce_icon));
                            }
                            break;

                        case 1:
                            // A disabled item view ignores taps, so coupons in the unusable tab
                            // cannot be selected, and they get the greyed background.
                            couponViewHolder.itemView.setEnabled(false);
                            couponViewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_type_unable_bg));
                            break;
                    }
                    break;
            }
        }

    }


    /**
     * Inflates with attachToRoot false so the RecyclerView adds the row itself while the parent's
     * layout params still apply.
     */
    public CouponViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list_layout, parent, false);
        return new CouponViewHolder(itemView, itemClickListener);
    }

    /**
     * Caches the card's child views once per row so binding does no view lookups.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        private View typeLayout;

        private TextView offerDescView;
        private TextView useConditionView;
        private TextView noDetailInfoView;

        private TextView nameView;
        private TextView effectTimeRangeView;

        private ImageView statusView;

        public CouponViewHolder(View itemView, final View.OnClickListener clickListener) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.item_coupon_type_layout);

            offerDescView = itemView.findViewById(R.id.item_coupon_type_offer_desc);
            useConditionView = itemView.findViewById(R.id.item_coupon_type_use_condition);
            noDetailInfoView = itemView.findViewById(R.id.item_coupon_type_no_detail_info);

            nameView = itemView.findViewById(R.id.item_coupon_name_view);
            effectTimeRangeView = itemView.findViewById(R.id.item_coupon_effect_time_range_view);

            statusView = itemView.findViewById(R.id.item_coupon_status_view);

            // Forwards each row tap to the adapter's listener when one was given, then records the
            // click for analytics.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}

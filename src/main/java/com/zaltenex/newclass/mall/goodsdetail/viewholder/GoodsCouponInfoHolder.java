/*
 * Shows one coupon the user can claim on the product page: a condition badge, the remark as its
 * name, the validity range, and either a received stamp or a claim button. The constructor fixes
 * the button text and hides the not-started label and the checkbox, because bindItem never changes
 * them. bindItem tags the button with the coupon bean, routes taps to the model's
 * couponClickListener, and reports each tap to Sensors Data.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.coupon.widget.CouponConditionView;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 优惠券信息的 holder
 */

public class GoodsCouponInfoHolder extends BaseViewHolder<GoodsCouponInfoModel> {

    private CouponConditionView couponConditionView;

    private TextView nameView;
    private TextView effectTimeView;
    private ImageView statusView;

    private CheckBox checkBox;

    private TextView noStartView;
    TextView seeButton;
    /**
     * Formats beginTime and endTime as year.month.day hour:minute in the default locale.
     * DateFormat.format(Object) accepts a Date or a Number, so those fields must be one of the
     * two.
     */
    private SimpleDateFormat dateFormat;

    public GoodsCouponInfoHolder(View itemView) {
        super(itemView);
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        couponConditionView = itemView.findViewById(R.id.coupon_item_view);
        nameView = itemView.findViewById(R.id.item_coupon_name_view);
        effectTimeView = itemView.findViewById(R.id.item_coupon_effect_time_range_view);
        statusView = itemView.findViewById(R.id.item_coupon_status_view);
        seeButton = itemView.findViewById(R.id.text_see);

        // Set once here, because bindItem only toggles the button's visibility and never its text.
        seeButton.setText("立即领取");
        noStartView = itemView.findViewById(R.id.active_no_start);
        noStartView.setVisibility(View.GONE);

        checkBox = itemView.findViewById(R.id.checkBox);
        checkBox.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(final Context context, final GoodsCouponInfoModel model) {
        {
            UserCouponBean bean = model.coupon;
            // The bean rides on the button's tag, so a listener that only receives the view can
            // still tell which coupon was tapped.
            seeButton.setTag(bean);
            // A new listener is set on each bind so that it captures this model. When
            // couponClickListener is null, the tap is still tracked.
            seeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (model.couponClickListener != null) {
                        model.couponClickListener.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A coupon that is already taken shows the received icon and hides the button.
            // Otherwise the icon is INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            if (bean.isTake()) {
                statusView.setImageResource(R.mipmap.order_coupon_ic_state_received);
                statusView.setVisibility(View.VISIBLE);
                seeButton.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.INVISIBLE);
                seeButton.setVisibility(View.VISIBLE);
            }
            effectTimeView.setText(dateFormat.format(bean.beginTime) + "-" + dateFormat.format(bean.endTime));
            itemView.setEnabled(true);
            // With no rule condition, the badge gets a fixed text label; with one, it is built
            // from the condition. Both calls pass the same type, false and 1.
            if (bean.getCouponRuleCondition() == null) {
                couponConditionView.bindConditionText(bean.couponType, false, 1, "优惠券");
            } else {
                couponConditionView.bindCondition(
                        bean.couponType,
                        false,
                        1,
                        bean.getCouponRuleCondition()
                );
            }
            nameView.setText(bean.useRemark);
        }
    }
}

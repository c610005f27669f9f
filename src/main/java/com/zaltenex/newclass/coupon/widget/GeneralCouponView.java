/*
 * Renders one coupon card whose look depends on the setter the caller picks: a status code, a
 * selection state, a take state, or a special state. Each public setter first binds the condition
 * view, passing an empty string when the coupon has no rule condition. It then sets the status
 * icon, the detail text and the not-started label, and ends in setCoupon, which fills the name and
 * the validity range. initViews must run before any setter, because the setters use the views it
 * looks up.
 */
package com.zaltenex.newclass.coupon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.widgets.ForegroundStrokeConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GeneralCouponView extends RelativeLayout implements ICouponView {

    private ForegroundStrokeConstraintLayout containerView;
    private TextView nameView;
    private TextView effectTimeRangeView;
    private ImageView statusView;
    private TextView detailTextView;
    private CouponConditionView couponConditionView;
    private TextView activeNoStartView;
    /**
     * Keeps the container's original background, so setCouponState can restore it after clearing
     * it for an unavailable coupon.
     */
    private Drawable containerBackground;

    /**
     * Format used for both ends of the validity range, in the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    /**
     * Every constructor inflates the layout and looks up the child views, so instances built in
     * code and from XML behave the same.
     */
    public GeneralCouponView(Context context) {
        super(context);
        initViews();
    }

    public GeneralCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GeneralCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the card layout into this RelativeLayout (attach is true) before any findViewById
     * call, because the lookups search the views just added.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_coupon_general_coupon_view, this, true);
        couponConditionView = findViewById(R.id.coupon_item_view);
        nameView = findViewById(R.id.item_coupon_name_view);
        effectTimeRangeView = findViewById(R.id.item_coupon_effect_time_range_view);
        statusView = findViewById(R.id.item_coupon_status_view);
        detailTextView = findViewById(R.id.text_see);
        activeNoStartView = findViewById(R.id.active_no_start);
        containerView = findViewById(R.id.container);
        // Read once here, after the lookup, so the saved drawable is the one the layout declares
        // and not one a later setter replaced.
        containerBackground = containerView.getBackground();
    }

    /**
     * Status 2 shows the used icon and status 3 the expired icon; in both cases the detail text
     * and not-started label are hidden, while any other value leaves the card usable.
     */
    @Override
    public void setCouponStatus(@NonNull UserCouponBean couponBean, int couponStatus) {
        // Without a rule condition only text is bound, and here it is empty, so the condition view
        // gets no rule to show.
        if (couponBean.getCouponRuleCondition() == null) {
            couponConditionView.bindConditionText(couponBean.couponType, couponBean.isThirdCoupon(), couponStatus,
                    "");
        } else {
            couponConditionView.bindCondition(couponBean.couponType, couponBean.isThirdCoupon(), couponStatus,
                    couponBean.getCouponRuleCondition());
        }

        // 2: used, 3: expired, anything else: usable
        switch (couponStatus) {
            case 2:
                statusView.setImageResource(R.mipmap.order_coupon_ic_state_used);
                statusView.setVisibility(View.VISIBLE);
                activeNoStartView.setVisibility(View.GONE);
                detailTextView.setVisibility(View.GONE);
                break;

            case 3:
                statusView.setImageResource(R.mipmap.order_coupon_ic_state_expired);
                statusView.setVisibility(View.VISIBLE);
                activeNoStartView.setVisibility(View.GONE);
                detailTextView.setVisibility(View.GONE);
                break;

            // Usable coupons hide the status icon and show the detail text; the not-started label
            // then depends on the coupon's begin time.
            default:
                statusView.setVisibility(View.GONE);
                detailTextView.setVisibility(View.VISIBLE);
                // beginTime is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds; a begin time one hour ahead shows the label, and one already
                // passed hides it.
                if (System.currentTimeMillis() < couponBean.beginTime) {
                    activeNoStartView.setVisibility(View.VISIBLE);
                } else {
                    activeNoStartView.setVisibility(View.GONE);
                }
                break;
        }
        // Runs last in every branch, so the name and validity range are refreshed whatever the
        // status.
        setCoupon(couponBean);
    }

    /**
     * Selection mode always passes status 1 to the condition view and hides the not-started label
     * and detail text, whatever the coupon's real state.
     */
    @Override
    public void setCouponState(@NonNull UserCouponBean couponBean, boolean isSelectAll, boolean couponAvailable) {
        activeNoStartView.setVisibility(View.GONE);
        detailTextView.setVisibility(View.GONE);
        if (couponBean.getCouponRuleCondition() == null) {
            couponConditionView.bindConditionText(couponBean.couponType, couponBean.isThirdCoupon(), 1, "");
        } else {
            couponConditionView.bindCondition(couponBean.couponType, couponBean.isThirdCoupon(), 1,
                    couponBean.getCouponRuleCondition());
        }

        // An available coupon is enabled and gets its saved background back; a selected one also
        // shows the selected icon and the foreground stroke.
        if (couponAvailable) {
            setEnabled(true);
            // Restoring the background here undoes the null that the unavailable branch may have
            // set on an earlier bind of this same view.
            containerView.setBackground(containerBackground);
            if (isSelectAll) {
                // 选中样式
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.order_event_coupon_ic_selected);

                containerView.setShowForegroundStroke(true);
            } else {
                statusView.setVisibility(View.GONE);
                containerView.setShowForegroundStroke(false);
            }
        } else {
            statusView.setVisibility(View.GONE);
            containerView.setShowForegroundStroke(false);
            // Clearing the background and disabling the view is how an unavailable coupon is shown
            // greyed out; the stroke and icon are hidden too.
            containerView.setBackground(null);
            setEnabled(false);
        }

        setCoupon(couponBean);
    }

    /**
     * Take mode clears the detail text, passes false for the third-party flag and status 1 to the
     * condition view, and always leaves the card enabled.
     */
    @Override
    public void setCouponForTake(@NonNull UserCouponBean couponBean) {
        activeNoStartView.setVisibility(View.GONE);
        detailTextView.setText("");

        if (couponBean.getCouponRuleCondition() == null) {
            couponConditionView.bindConditionText(couponBean.couponType, false, 1, "");
        } else {
            couponConditionView.bindCondition(couponBean.couponType, false, 1,
                    couponBean.getCouponRuleCondition());
        }

        if (couponBean.isTake()) {
            statusView.setImageResource(R.mipmap.order_coupon_ic_state_received);
            statusView.setVisibility(View.VISIBLE);
            detailTextView.setVisibility(View.GONE);
        } else {
            // INVISIBLE instead of GONE keeps the icon's space in the layout, so the card does not
            // shift between taken and untaken coupons.
            statusView.setVisibility(View.INVISIBLE);
            detailTextView.setVisibility(View.VISIBLE);
        }

        setEnabled(true);

        setCoupon(couponBean);
    }

    /**
     * Special mode always shows the detail text and swaps its colors by take state: a taken coupon
     * gets a light background with red text, an untaken one the pay button background with white
     * text.
     */
    @Override
    public void setCouponForSpecial(@NonNull UserCouponBean couponBean) {
        activeNoStartView.setVisibility(View.GONE);
        detailTextView.setVisibility(View.VISIBLE);

        if (couponBean.getCouponRuleCondition() == null) {
            couponConditionView.bindConditionText(couponBean.couponType, couponBean.isThirdCoupon(),
                    1, "");
        } else {
            couponConditionView.bindCondition(couponBean.couponType, couponBean.isThirdCoupon(),
                    1,
                    couponBean.getCouponRuleCondition());
        }

        if (couponBean.isTake()) {
            detailTextView.setText("");
            detailTextView.setBackground(getContext().getResources().getDrawable(R.drawable.order_list_bg_study));
            detailTextView.setTextColor(getContext().getResources().getColor(R.color.order_default_red));
        } else {
            detailTextView.setText("");
            detailTextView.setTextColor(getContext().getResources().getColor(R.color.platform_common_white));
            detailTextView.setBackground(getContext().getResources().getDrawable(R.drawable.order_btn_pay));
        }
        setCoupon(couponBean);
    }

    /**
     * Formats both times as millisecond values and joins them with a dash, giving a "yyyy.MM.dd
     * HH:mm-yyyy.MM.dd HH:mm" range, then sets the coupon name.
     */
    private void setCoupon(UserCouponBean couponBean) {
        effectTimeRangeView.setText(dateFormat.format(couponBean.beginTime)
                + "-" + dateFormat.format(couponBean.endTime));
        nameView.setText(couponBean.getCouponName());
    }

    /**
     * Gives callers the detail text view whose visibility and styling the setters above control.
     */
    @NonNull
    @Override
    public View getShowDetailView() {
        return detailTextView;
    }
}

/*
 * Draws a single coupon card: a background image, a price figure with mixed text sizes, a
 * condition or description line, or an alternative panel. setData takes a CouponDetail and setDate
 * takes a UserCouponBean. Each copies the fields it needs into a CouponItemInfo and wraps that in
 * one of two CouponUIResource subclasses, chosen by a third-party flag on the source.
 * applyResource then asks the resource for the background, price span and text, and shows or hides
 * the child views to match. A background set through setBackground takes priority over the one the
 * resource would choose.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.coupon.entity.CouponDetail;
import com.velrono.data.server.coupon.entity.CouponGenerateDefine;
import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.order.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@Deprecated
public class CouponConditionItemView extends FrameLayout {

    /**
     * Maps a CouponItemInfo to what the card shows; the subclasses override only the choice of
     * background.
     */
    private abstract class CouponUIResource {
        protected CouponItemInfo info;
        public CouponUIResource(CouponItemInfo info) {
            this.info = info;
        }

        protected int getBackgroundResource() {
            // Types 0 and 1 each get their own background. Every other type falls back to the same
            // image that HuaZhuCouponUIResource always uses.
            if (info.type == 0) {
                // 默认优惠券背景
                return R.mipmap.bg_integration_discount_2;
            } else if (info.type == 1) {
                // 默认减免券背景
                return R.mipmap.bg_integration_discount_1;
            } else {
                return R.mipmap.bg_integration_discount_4;
            }
        }

        protected String getDisplayText() {
            String display = info.description;
            // The condition is used when it is not empty; otherwise the description is used, and
            // that may be null.
            if (!TextUtils.isEmpty(info.condition)) {
                display = "" + info.condition + "";
            } else if (!TextUtils.isEmpty(info.description)){

                display = info.description;
            }
            return display;
        }

        protected SpannableString getPriceSpan() {
            SpannableString priceSpan = null;
            // Only types 0 and 1 produce a price. For any other type this returns null, and
            // applyResource shows the no-detail view instead.
            if(info.type == 0) {
                priceSpan = getDiscountSpan();
            } else if (info.type == 1) {
                priceSpan = getReduceSpan();
            }
            return priceSpan;
        }

        protected SpannableString getDiscountSpan() {
            SpannableString priceSpan = null;
            // Zero or negative values give null. The value is multiplied by 10, formatted to one
            // decimal place, and then trailing zeros are stripped: 0.85 becomes 8.5, and 0.8
            // becomes 8.0 and then 8. Every character but the last is sized 36dip, and the last is
            // sized 15dip.
            if (info.value > 0) {
                String priceValueStr = "" + new BigDecimal(
                        decimalFormat.format(info.value * 10)
                ).stripTrailingZeros().toPlainString()
                        + "";
                priceSpan = new SpannableString(priceValueStr);
                priceSpan.setSpan(new AbsoluteSizeSpan(36, true), 0, priceSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new AbsoluteSizeSpan(15, true), priceSpan.length() - 1, priceSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return priceSpan;
        }

        protected SpannableString getReduceSpan() {
            SpannableString priceSpan = null;
            if (info.value > 0) {
                // The cast truncates toward zero, so 50.7 shows as 50. The first character is
                // sized 15dip and the rest 36dip.
                String priceValueStr = "" + (int) info.value;
                priceSpan = new SpannableString(priceValueStr);
                priceSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new AbsoluteSizeSpan(36, true), 1, priceSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return priceSpan;
        }
    }

    private class InnerCouponUIResource extends CouponUIResource {
        public InnerCouponUIResource(CouponItemInfo info) {
            super(info);
        }
    }

    private class HuaZhuCouponUIResource extends CouponUIResource {
        public HuaZhuCouponUIResource(CouponItemInfo info) {
            super(info);
        }

        @Override
        protected int getBackgroundResource() {
            return R.mipmap.bg_integration_discount_4;
        }
    }

    TextView priceView;

    TextView introView;

    TextView noDetailView;

    TextView thirdCouponView;

    ImageView bgView;

    ImageView iconView;

    /**
     * Shared by every resource instance through the enclosing view; it formats one decimal place
     * with at least one integer digit.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.0");

    /**
     * 0 means there is no override, which lets applyResource pick the background for each coupon.
     */
    private int backgroundRes = 0;

    /**
     * Also records the override, so later setData or setDate calls keep this image.
     */
    public void setBackground(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        bgView.setImageResource(backgroundRes);
    }

    public void setData(CouponDetail detail) {
        CouponUIResource resource = buildDetailResource(detail);
        iconView.setVisibility(View.GONE);
        applyResource(resource, true);
    }

    /**
     * Binds a UserCouponBean and passes false, which lets third-party coupons switch to the
     * alternative panel; setData never does this.
     */
    public void setDate(UserCouponBean data) {
        CouponUIResource resource = buildBeanResource(data);
        iconView.setVisibility(View.GONE);
        applyResource(resource, false);
    }

    private void initView() {
        // Inflated without a parent and then added as the only child, so the ids below are looked
        // up in that inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_coupon_condition_item_view, null);
        bgView = view.findViewById(R.id.goods_bg);
        priceView = view.findViewById(R.id.text_price);
        introView = view.findViewById(R.id.text_intro);
        noDetailView = view.findViewById(R.id.text_no_detail_info);
        thirdCouponView = view.findViewById(R.id.text_third_coupon_description);
        iconView = view.findViewById(R.id.icon);
        addView(view);
    }

    public CouponConditionItemView(Context context) {
        super(context);
        initView();
    }

    public CouponConditionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponConditionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void applyResource(CouponUIResource resource, boolean isesDetailResource) {
        // Only the UserCouponBean path with the third-party resource hides the price and intro and
        // shows thirdCouponView. The CouponDetail path always goes through the price branch.
        if (!isesDetailResource && resource instanceof HuaZhuCouponUIResource) {
            introView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            thirdCouponView.setVisibility(View.VISIBLE);
            noDetailView.setVisibility(View.GONE);
        } else {
            SpannableString priceSpan = resource.getPriceSpan();
            if (priceSpan != null) {
                introView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(priceSpan);

            } else {
                // With no price span, the price and intro are hidden, and the no-detail view is
                // shown with its text cleared.
                introView.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                thirdCouponView.setVisibility(View.GONE);
                noDetailView.setVisibility(View.VISIBLE);
                noDetailView.setText("");
            }
            // Set even when introView is hidden, so the text is already current if a later bind
            // shows it.
            introView.setText(resource.getDisplayText());
        }
        if (backgroundRes == 0) {
            bgView.setImageResource(resource.getBackgroundResource());
        }
    }

    private CouponUIResource buildDetailResource(CouponDetail detail) {
        CouponItemInfo info = new CouponItemInfo();
        info.value = detail.getValue();
        info.condition = detail.getConditionValue();
        info.description = detail.getDescription();
        info.type = detail.getType();
        CouponUIResource resource = null;
        // thirdPartyType 1 selects the third-party resource, whose fixed background applies
        // whatever the type.
        if (detail.getThirdPartyType() == 1) {
            resource = new HuaZhuCouponUIResource(info);
        } else {
            resource = new InnerCouponUIResource(info);
        }
        return resource;
    }

    private CouponUIResource buildBeanResource(UserCouponBean data) {
        CouponItemInfo info = new CouponItemInfo();
        // Without a rule condition, value stays 0 and condition stays null, so no price span is
        // built and the no-detail view appears. description is never filled on this path.
        if (null != data.getCouponRuleCondition()) {
            info.value = data.getCouponRuleCondition().getValue();
            info.condition = data.getCouponRuleCondition().getCond_value1();
        }
        info.type = data.couponType;
        CouponUIResource resource = null;
        // Only the first generate-define entry is checked; codeType 1 marks the coupon as
        // third-party.
        if (data.getCouponGenerateDefineList() != null
                && data.getCouponGenerateDefineList().size() > 0
                && ((CouponGenerateDefine) data.getCouponGenerateDefineList().get(0)).getCodeType() == 1) {
            resource = new HuaZhuCouponUIResource(info);
        } else {
            resource = new InnerCouponUIResource(info);
        }
        return resource;
    }

    /**
     * Plain holder that the two build methods fill and the resources read. value is multiplied by
     * 10 for type 0 and truncated for type 1.
     */
    public static class CouponItemInfo {
        String condition;
        String description;
        float value;
        int type;
    }

}

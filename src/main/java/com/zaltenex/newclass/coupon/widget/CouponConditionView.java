/*
 * A coupon badge that inflates its own layout and shows a type icon with a condition text. Both
 * bind methods pick the icon and colour the same way. With status 1, a targeted-course coupon uses
 * the primary colour and blue icons, and any other coupon uses the red theme colour and red icons.
 * Any other status uses grey and the disabled icons. bindCondition builds the text from a rule
 * condition, while bindConditionText shows text the caller has already prepared.
 */
package com.zaltenex.newclass.coupon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrono.data.server.coupon.entity.CouponRuleCondition;
import com.zaltenex.newclass.order.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CouponConditionView extends FrameLayout {

    private ImageView typeImage;

    private TextView conditionText;

    public CouponConditionView(Context context) {
        this(context, null);
    }

    public CouponConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this FrameLayout, so the two child lookups below must
        // come after this call.
        LayoutInflater.from(context).inflate(R.layout.order_coupon_condition_view, this, true);

        typeImage = findViewById(R.id.type);
        conditionText = findViewById(R.id.condition);

    }

    /**
     * coupon_type 0 selects the discount icons and formats the value as a rate, and any other
     * value selects the full_discount icons and a currency amount. conditionItem is read only when
     * target_course is false, so it may be null for a targeted course.
     */
    public void bindCondition(int coupon_type, boolean target_course, int status, CouponRuleCondition conditionItem) {
        // Grey, kept for any status other than 1, since the active branches overwrite it.
        int conditionTextColor = 0xFF9598A2;
        int typeImageId;
        if (status == 1) {
            if (target_course) {
                conditionTextColor = ContextCompat.getColor(getContext(), R.color.order_theme_primary_color);
                typeImageId = coupon_type == 0 ? R.mipmap.order_coupon_ic_type_discount_blue : R.mipmap.order_coupon_ic_type_full_discount_blue;
            } else {
                conditionTextColor = ContextCompat.getColor(getContext(), R.color.order_theme_red);
                typeImageId = coupon_type == 0 ? R.mipmap.order_coupon_ic_type_discount_red : R.mipmap.order_coupon_ic_type_full_discount_red;
            }
        } else {
            typeImageId = coupon_type == 0 ? R.mipmap.order_coupon_ic_type_discount_disable : R.mipmap.order_coupon_ic_type_full_discount_disable;
        }
        if (target_course) {
            conditionText.setTextSize(22);
            conditionText.setText("优惠");
        } else {
            // setTextSize takes sp, while the AbsoluteSizeSpan(12, true) pieces below are in dp,
            // so only the bold number follows the 23sp size.
            conditionText.setTextSize(23);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (coupon_type == 0) {
                // The US symbols force a dot decimal separator, which the BigDecimal constructor
                // needs to parse the string. A value of 0.85 becomes 8.5 and shows as 8.5. A value
                // of 0.8 becomes 8.0, which stripTrailingZeros cuts to 8, and toPlainString keeps
                // 10.0 as 10 rather than 1E+1.
                DecimalFormat decimalFormat = new DecimalFormat("##.0", DecimalFormatSymbols.getInstance(Locale.US));
                BigDecimal bigDecimal = new BigDecimal(decimalFormat.format(conditionItem.getValue() * 10));
                String disAmount = bigDecimal.stripTrailingZeros().toPlainString();
                SpannableString spannableString = new SpannableString(disAmount);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from spreading onto text appended after
                // its piece.
                spannableString = new SpannableString(" 折");
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                stringBuilder.append("\n");

                // The threshold from getCond_value1 is concatenated as it is, without the
                // formatting used for the value.
                String useMode = "满" + conditionItem.getCond_value1() + "可用";
                spannableString = new SpannableString(useMode);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
            } else {
                // "##" drops all fraction digits, rounding half to even by DecimalFormat's
                // default, so 29.6 shows as 30.
                DecimalFormat decimalFormat = new DecimalFormat("##");
                SpannableString spannableString = new SpannableString("￥");
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);

                spannableString = new SpannableString(decimalFormat.format(conditionItem.getValue()));
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);

                stringBuilder.append("\n");

                String useMode = "满" + conditionItem.getCond_value1() + "可用";
                spannableString = new SpannableString(useMode);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
            }
            conditionText.setText(stringBuilder);
        }

        typeImage.setImageResource(typeImageId);
        // The colour is set on the whole TextView after the text, and the spans carry only size
        // and weight, so every piece takes this colour.
        conditionText.setTextColor(conditionTextColor);
    }

    /**
     * Shares bindCondition's icon and colour rules but shows caller-built text at 22sp, and the
     * text is ignored when target_course is true.
     */
    public void bindConditionText(int coupon_type, boolean target_course, int status, CharSequence text) {
        int conditionTextColor = 0xFF9598A2;
        int typeImageId;
        if (status == 1) {
            if (target_course) {
                conditionTextColor = ContextCompat.getColor(getContext(), R.color.order_theme_primary_color);
                typeImageId = coupon_type == 0 ? R.mipmap.order_coupon_ic_type_discount_blue : R.mipmap.order_coupon_ic_type_full_discount_blue;
            } else {
                conditionTextColor = ContextCompat.getColor(getContext(), R.color.order_theme_red);
                typeImageId = coupon_type == 0 ? R.mipmap.order_coupon_ic_type_discount_red : R.mipmap.order_coupon_ic_type_full_discount_red;
            }
        } else {
            typeImageId = coupon_type == 0 ? R.mipmap.order_coupon_ic_type_discount_disable : R.mipmap.order_coupon_ic_type_full_discount_disable;
        }
        if (target_course) {
            conditionText.setTextSize(22);
            conditionText.setText("优惠");
        } else {
            conditionText.setTextSize(22);

            conditionText.setText(text);
        }

        typeImage.setImageResource(typeImageId);
        conditionText.setTextColor(conditionTextColor);
    }
}

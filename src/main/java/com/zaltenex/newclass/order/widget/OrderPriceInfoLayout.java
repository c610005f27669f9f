/*
 * Price summary block for order detail screens. It shows rows for original price, discount,
 * coupon, study card, total, amount due and freight, and hands its buttons to callers through
 * getters. initViews hides every row and button. Each setter reveals its row only for a value it
 * accepts, usually above zero, and only the freight path hides a row again. Every amount goes
 * through buildPriceSpan, which draws the yuan sign and anything before it smaller than the
 * digits. Tapping the freight label opens an explanatory dialog.
 */
package com.zaltenex.newclass.order.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单详情页/我的订单详情页---价格信息布局
 */
public class OrderPriceInfoLayout extends FrameLayout {
    /**
     * Each amount has a label view and a value view, and the setters show the two together.
     */
    TextView originalPriceLabel;
    TextView originalPriceText;
    TextView discountLabel;
    TextView discountText;
    TextView couponLabel;
    TextView couponText;
    //价格合计
    TextView actualPayLabel;
    TextView actualPayText;
    TextView studyCardLabel;
    TextView studyCardText;
    //运费
    TextView freightLabel;
    TextView freightPriceText;
    TextView needPayLabel;
    TextView needPayText;

    /**
     * These buttons are only found and hidden here; callers reach them through the getters below.
     */
    Button studyButton;
    Button invoiceButton;
    Button cancelButton;
    Button payButton;
    TextView invoiceStateText;

    public OrderPriceInfoLayout(Context context) {
        this(context, null);
    }

    public OrderPriceInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPriceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public OrderPriceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.order_widget_order_price_info_layout, this);
        originalPriceLabel = findViewById(R.id.label_original_price);
        originalPriceText = findViewById(R.id.original_price);
        discountLabel = findViewById(R.id.label_discount);
        discountText = findViewById(R.id.discount);
        couponLabel = findViewById(R.id.label_discount_coupon);
        couponText = findViewById(R.id.coupon);
        actualPayLabel = findViewById(R.id.label_actual_pay);
        actualPayText = findViewById(R.id.actual_pay);
        studyCardLabel = findViewById(R.id.label_study_card);
        studyCardText = findViewById(R.id.study_card);
        needPayLabel = findViewById(R.id.label_need_pay);
        needPayText = findViewById(R.id.need_pay);
        studyButton = findViewById(R.id.btn_study);
        invoiceButton = findViewById(R.id.btn_invoice);
        cancelButton = findViewById(R.id.btn_cancel);
        payButton = findViewById(R.id.btn_pay);
        invoiceStateText = findViewById(R.id.tv_invoice_state);
        freightLabel = findViewById(R.id.tv_freight_label);
        freightPriceText = findViewById(R.id.tv_freight_price);

        // Everything starts GONE, so rows for amounts the order lacks take no space.
        originalPriceLabel.setVisibility(GONE);
        originalPriceText.setVisibility(GONE);
        discountLabel.setVisibility(GONE);
        discountText.setVisibility(GONE);
        couponLabel.setVisibility(GONE);
        couponText.setVisibility(GONE);
        actualPayLabel.setVisibility(GONE);
        actualPayText.setVisibility(GONE);
        studyCardLabel.setVisibility(GONE);
        studyCardText.setVisibility(GONE);
        needPayLabel.setVisibility(GONE);
        needPayText.setVisibility(GONE);

        studyButton.setVisibility(GONE);
        invoiceButton.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
        payButton.setVisibility(GONE);
        invoiceStateText.setVisibility(GONE);

        freightLabel.setVisibility(GONE);
        freightPriceText.setVisibility(GONE);

        // The freight label doubles as a button that opens a dialog built from
        // order_dialog_freight_tips.
        freightLabel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(getContext())
                        .inflate(R.layout.order_dialog_freight_tips, null);
                CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
                builder.setCustomView(dialogView);
                builder.setCancelable(true);
                // builder.show() both displays and returns the dialog. Its padding is zeroed
                // afterwards, and the inner button dismisses that same instance.
                CommonDialog dialog = builder.show();
                dialog.setCustomPadding(0, 0);
                dialogView.findViewById(R.id.btn_know).setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showNotSupportStudyCardTips() {
        // The tip view is found on each call and is not hidden in initViews, so its starting
        // visibility is whatever the layout gives it.
        findViewById(R.id.tv_not_support_study_card_tips).setVisibility(VISIBLE);
    }

    public Button getCancelBtn() {
        return cancelButton;
    }

    public Button getInvoiceBtn() {
        return invoiceButton;
    }

    public Button getPayBtn() {
        return payButton;
    }

    public Button getStudyBtn() {
        return studyButton;
    }

    public void setCoupon(double coupon) {
        // Positive amounts only, shown with a leading minus as a deduction. Zero or negative input
        // leaves the row as it was, hidden unless an earlier call showed it.
        if (coupon > 0) {
            couponText.setVisibility(VISIBLE);
            couponLabel.setVisibility(VISIBLE);
            couponText.setText(buildPriceSpan(
                    "-¥" + StringUtils.formatTwoDecimals(coupon)));
        }
    }

    public void setDiscount(double discount) {
        // Same rule as the coupon: shown with a minus only when positive, otherwise left
        // unchanged.
        if (discount > 0) {
            discountText.setVisibility(VISIBLE);
            discountLabel.setVisibility(VISIBLE);
            discountText.setText(buildPriceSpan(
                    "-¥" + StringUtils.formatTwoDecimals(discount)));
        }
    }

    public void setInvoiceState(String s) {
        // Always shown, even for null or empty text.
        invoiceStateText.setVisibility(VISIBLE);
        invoiceStateText.setText(s);
    }

    public void setNeedPay(double needPay) {
        // An amount due of zero or less shows no row.
        if (needPay > 0) {
            needPayText.setVisibility(VISIBLE);
            needPayLabel.setVisibility(VISIBLE);
            needPayText.setText(buildPriceSpan(
                    "¥" + StringUtils.formatTwoDecimals(needPay)));
        }
    }

    public void setOriginalPrice(double originalPrice) {
        // Shown with no check, so a price of 0 still gets a row.
        originalPriceText.setVisibility(VISIBLE);
        originalPriceLabel.setVisibility(VISIBLE);
        originalPriceText.setText(buildPriceSpan(
                "¥" + StringUtils.formatTwoDecimals(originalPrice)));
    }

    public void setOriginalPriceWithLabel(String label, double originalPrice) {
        // Replaces the label text from the layout before the row is shown.
        originalPriceLabel.setText(label);
        setOriginalPrice(originalPrice);
    }

    public void setStudyCard(double studyCard) {
        // Positive amounts only; unlike coupon and discount, no minus sign is added.
        if (studyCard > 0) {
            studyCardText.setVisibility(VISIBLE);
            studyCardLabel.setVisibility(VISIBLE);
            studyCardText.setText(buildPriceSpan(
                    "¥" + StringUtils.formatTwoDecimals(studyCard)));
        }
    }

    public void setActualPay(double actualPay, boolean anyway) {
        // anyway forces the total row to show even when actualPay is 0 or negative, for example a
        // fully discounted order.
        if (anyway || actualPay > 0) {
            actualPayText.setVisibility(VISIBLE);
            actualPayLabel.setVisibility(VISIBLE);
            actualPayText.setText(buildPriceSpan(
                    "¥" + StringUtils.formatTwoDecimals(actualPay)));
        }
    }

    public void setFreight(double weight, double freight) {
        // A non-positive freight actively hides the row, unlike the other setters.
        if (freight > 0) {
            freightLabel.setVisibility(VISIBLE);
            freightPriceText.setVisibility(VISIBLE);

            // Weight is taken in grams and divided by 1000 for the kg label, e.g. 1500 becomes 1.5
            // before formatting.
            String weightStr = StringUtils.formatTwoDecimals(weight / 1000);
            freightLabel.setText("运费（总重:" + weightStr + "kg)");
            freightPriceText.setText(buildPriceSpan(
                    "¥" + StringUtils.formatTwoDecimals(freight)));
        } else {
            hideFreight();
        }
    }

    public void hideFreight() {
        freightLabel.setVisibility(GONE);
        freightPriceText.setVisibility(GONE);
    }

    /**
     * For "-¥12.50", index is 1, so 12dp covers positions 0 to 2 ("-¥") and 15dp covers 2 to the
     * end. The true flag makes both sizes dip. If the sign were missing, index -1 would leave the
     * first span empty and the 15dp span would cover the whole string.
     */
    private CharSequence buildPriceSpan(String priceText) {
        Spannable spannable = new SpannableString(priceText);

        int index = priceText.indexOf("¥");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannable.setSpan(sizeSpan, 0, index + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(15, true);
        spannable.setSpan(priceSpan, index + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }
}

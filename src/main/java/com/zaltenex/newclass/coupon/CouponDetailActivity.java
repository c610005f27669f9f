/*
 * Loads one coupon's details by its instance id and renders them as a coupon card, with a colored
 * type tag, validity dates, description, HTML usage rules and, for third-party coupons, a copyable
 * coupon code. onCreate reads the id, binds the views, creates the presenter over a shared
 * subscription set and starts the request. The presenter reports back through the listener, which
 * shows or hides the loading status view and fills the views on success. A tap on the status view
 * re-issues the request, and onDestroy unsubscribes the shared subscriptions.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.coupon.entity.CouponDetail;
import com.zaltenex.newclass.coupon.presenter.CouponDetailPresenter;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TextRoundBackgroundSpan;
import com.lorlanex.android.service.ServiceFactory;

import java.text.SimpleDateFormat;

import rx.subscriptions.CompositeSubscription;

/**
 * 优惠券详情
 */
public class CouponDetailActivity extends BaseActivity {

    /**
     * Built in onCreate over the subscriptions field, so it must exist before requestCouponDetail
     * runs.
     */
    private CouponDetailPresenter presenter;
    protected CompositeSubscription subscriptions;
    CouponConditionItemView goodsItemView;
    TextView nameView;
    TextView descriptionView;
    TextView deadlineView;
    TextView ruleView;
    View rightView;
    TextView copyCodeView;
    TextView codeView;
    protected LoadingDataStatusView statusView;
    /**
     * Set only on a successful load; the copy-code click handler reads the third-party code from
     * it.
     */
    CouponDetail couponDetail;
    /**
     * Read from the launching intent's "couponInstId" extra, 0 when the extra is absent.
     */
    long couponInstId;

    /**
     * Receives the presenter's results; both failure callbacks show the load-error state, which
     * the user can tap to retry.
     */
    private CouponDetailPresenter.OnGetDataEventListener onGetDataListener = new CouponDetailPresenter.OnGetDataEventListener() {
        @Override
        public void onError(Throwable e) {
            statusView.showLoadError();
        }

        @Override
        public void onGetGoodsInfoFailed(String msg) {
            statusView.showLoadError();
        }

        @Override
        public void onGetGoodsInfoSuccess(CouponDetail couponDetail) {
            statusView.hide();
            CouponDetailActivity.this.couponDetail = couponDetail;
            int paddingVerticalPx = DisplayUtils.dip2px(CouponDetailActivity.this, 12);
            int textSizePx = DisplayUtils.dip2px(CouponDetailActivity.this, 11);
            int paddingSmallPx = DisplayUtils.dip2px(CouponDetailActivity.this, 8);
            int paddingEndPx = DisplayUtils.dip2px(CouponDetailActivity.this, 5);
            int textColor;
            // Third-party type 1 overrides the tag color and card backgrounds, but the tag label
            // below is still chosen by getType.
            if (couponDetail.getThirdPartyType() == 1) {
                textColor = getResources().getColor(R.color.coupon_tag_bg_third);
                goodsItemView.setBackground(R.mipmap.bg_integration_coupon_left_huazhu);
                rightView.setBackgroundResource(R.mipmap.bg_integration_coupon_right_huazhu);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
                // Reattaches the name view's constraint to the right-hand coupon view, used only
                // for third-party coupons: its end to the right view's start.
                lp.endToStart = R.id.view_coupon_right;

                // 显示优惠券号码
                if (TextUtils.isEmpty(couponDetail.getThirdPartyCode())) {
                    copyCodeView.setVisibility(View.GONE);
                    codeView.setVisibility(View.GONE);
                } else {
                    copyCodeView.setVisibility(View.VISIBLE);
                    codeView.setVisibility(View.VISIBLE);
                    // The span range 0..3 covers exactly the three characters of the "券号：" prefix,
                    // so only the label is drawn in primary black and the code itself keeps the
                    // view's own color.
                    SpannableString spannableString = new SpannableString("券号：" + couponDetail.getThirdPartyCode());
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_black)),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    codeView.setText(spannableString);
                }
            } else {
                // Any type other than 0 takes the 满减 colors and backgrounds, not only 1.
                if (couponDetail.getType() == 0) {// 0:折扣  1:满减
                    textColor = getResources().getColor(R.color.coupon_tag_bg_discount);
                    goodsItemView.setBackground(R.mipmap.bg_integration_coupon_left_1);
                    rightView.setBackgroundResource(R.mipmap.bg_integration_coupon_right_1);
                } else {
                    textColor = getResources().getColor(R.color.coupon_tag_bg_reduce);
                    goodsItemView.setBackground(R.mipmap.bg_integration_coupon_left);
                    rightView.setBackgroundResource(R.mipmap.bg_integration_coupon_right);
                }
            }

            TextRoundBackgroundSpan span;
            if (couponDetail.getType() == 0) {// 0:折扣  1:满减
                span = new TextRoundBackgroundSpan(CouponDetailActivity.this, "折扣", textColor, paddingVerticalPx, Color.WHITE, textSizePx);
            } else {
                span = new TextRoundBackgroundSpan(CouponDetailActivity.this, "满减", textColor, paddingVerticalPx, Color.WHITE, textSizePx);
            }
            // Both horizontal sides use the 8dp value and both vertical sides the 5dp value.
            span.setPadding(paddingSmallPx, paddingEndPx, paddingSmallPx, paddingEndPx);

            // Begin and end times are shown as yyyy-MM-dd, joined by "至" after the "有效期：" label.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            deadlineView.setText(new StringBuilder().append("有效期：")
                    .append(dateFormat.format(couponDetail.getBeginTime()))
                    .append("至")
                    .append(dateFormat.format(couponDetail.getEndTime()))
                    .toString());

            goodsItemView.setData(couponDetail);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // A single placeholder space carries the rounded tag span so the tag is drawn before
            // the name; EXCLUSIVE_EXCLUSIVE keeps the appended name text from being pulled into
            // the span.
            spannableStringBuilder.append(" ");
            spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(couponDetail.getName());
            nameView.setText(spannableStringBuilder);

            descriptionView.setText(couponDetail.getDescription());

            // 使用规则
            if (TextUtils.isEmpty(couponDetail.getUseRule())) {
                ruleView.setText("");
            } else {
                // From API 24 (N) fromHtml takes a mode flag; older releases only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ruleView.setText(Html.fromHtml(couponDetail.getUseRule(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    ruleView.setText(Html.fromHtml(couponDetail.getUseRule()));
                }
            }
        }

        // The status view already shows loading progress, so the dialog callbacks do nothing here.
        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }
    };


    /**
     * Used for the first load and for each retry tap; the status view switches to loading once the
     * request is issued.
     */
    private void requestCouponDetail() {
        presenter.loadCouponDetail(ServiceFactory.getAccountService().getHqToken(), couponInstId);
        statusView.showLoading();
    }

    private void initViews() {
        goodsItemView = findViewById(R.id.goods_item_view);
        nameView = findViewById(R.id.text_name);
        descriptionView = findViewById(R.id.text_description);
        deadlineView = findViewById(R.id.text_deadline);
        ruleView = findViewById(R.id.text_rule);
        rightView = findViewById(R.id.view_coupon_right);
        copyCodeView = findViewById(R.id.text_copy_code);
        copyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw third-party code, not the "券号：" label shown in codeView.
                ClipboardUtils.copyToClipboard(CouponDetailActivity.this, couponDetail.getThirdPartyCode());
                Toast.makeText(CouponDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        codeView = findViewById(R.id.text_code);
        statusView = findViewById(R.id.status_view);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCouponDetail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_coupon_detail);

        couponInstId = getIntent().getLongExtra("couponInstId", 0);

        initViews();

        subscriptions = new CompositeSubscription();
        presenter = new CouponDetailPresenter(subscriptions);
        presenter.setOnGetDataEventListener(onGetDataListener);

        requestCouponDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends whatever the presenter registered on the shared subscription set, so no result
        // reaches the listener after the screen is gone.
        subscriptions.unsubscribe();
    }

    /**
     * Puts the id under the same key that onCreate reads back.
     */
    public static void start(Context context, long couponInstId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("couponInstId", couponInstId);
        context.startActivity(intent);
    }
}

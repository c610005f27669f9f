/*
 * Binds a goods list item to a card: create looks up the child views once and installs a click
 * handler, then bind or bindContent fills the title, teachers, lesson count with sell points,
 * coupons, price and labels from a GoodsGroupListBean. The bean is stored as a tag on the item
 * view under the view's own id, and the click handler reads it back to notify the current
 * listener. bindPartial with a "time" payload reruns only the activity label, while
 * bindPlaceholder and hidePriceViews change visibility without touching text. create must run
 * before any bind method, since every view field starts null.
 */
package com.lorlanex.android.goodscardview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrono.data.server.coupon.entity.CouponDetail;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.text.IconTextSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 商品卡片 View
 */
public class GoodsCardViewDelegate implements IGoodsCardViewDelegate {

    /**
     * Root view of the card; its id doubles as the tag key under which the bound bean is stored
     * and later read by the click handler.
     */
    private View itemView;

    /**
     * Read at click time rather than captured, so replacing it via setListener takes effect for
     * every later click.
     */
    private OnGoodsCardViewListener listener;

    private TextView courseNameView;
    private LinearLayout teacherContainer;
    private TextView sellPointView;
    private TextView originalPriceView;
    private TextView finalPriceView;
    private TextView buyNumberView;
    private TextView youhuiquanView;
    private LinearLayout couponContainer;
    private View rootView;

    private Rect visibleRect = new Rect();

    /**
     * 控制时间文案刷新
     */
    @Override
    public void bindActivityTag(GoodsGroupListBean bean) {
        // Sold-out goods show no label at all; bindPrice shows 售罄 in the price slot instead.
        if (bean.isSaledFinish()) {
            buyNumberView.setVisibility(View.GONE);
        } else {
            // Background and padding are cleared on every visible path, so the label draws as
            // plain text whatever state the view had before.
            buyNumberView.setBackground(null);
            buyNumberView.setPadding(0, 0, 0, 0);
            buyNumberView.setVisibility(View.VISIBLE);
            // Group buy takes priority over a limited discount; only when neither applies does the
            // remark show, and an empty remark hides the label.
            if (bean.isGroupBuyActivity()) {
                buyNumberView.setText(GcvUtils.a(itemView.getContext(), buyNumberView, bean, "拼", "结束拼团"));
                buyNumberView.setTextColor(0xFF9499A7);
            } else if (bean.isDiscountedLimit()) {
                buyNumberView.setText(GcvUtils.a(itemView.getContext(), buyNumberView, bean, "秒", "恢复原价"));
                buyNumberView.setTextColor(0xFF9499A7);
            } else {
                //这里处理直接显示label信息
                if (TextUtils.isEmpty(bean.getRemark())) {
                    buyNumberView.setVisibility(View.GONE);
                } else {
                    buyNumberView.setTextColor(0xFF9499A7);
                    buyNumberView.setText(bean.getRemark());
                }
            }
        }
    }

    @Override
    public void bindPlaceholder(GoodsGroupListBean bean) {
        // INVISIBLE, unlike GONE, keeps the space of both price views in the layout; the label
        // stays visible only when a bean is given.
        finalPriceView.setVisibility(View.INVISIBLE);
        originalPriceView.setVisibility(View.INVISIBLE);
        if (bean != null) {
            buyNumberView.setVisibility(View.VISIBLE);
        } else {
            buyNumberView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bindContent(GoodsGroupListBean bean) {
        // The key is the view's own id, so the item view must have a resource id, since
        // View.setTag(int, Object) rejects keys that are not resource ids.
        itemView.setTag(itemView.getId(), bean);
        // 标题
        if (TextUtils.isEmpty(bean.getSecondCategoryName())) {
            courseNameView.setText(bean.name);
        } else {
            // 正常的富文本

            Context context = itemView.getContext();
            Paint paint = courseNameView.getPaint();
            float textSize = paint.getTextSize();
            paint.setTextSize(textSize);

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(bean.getSecondCategoryName());

            int textColor = R.color.gcv_theme_category_text_color ;

            // The category chip spans the whole category text; the brand chip below uses the same
            // settings plus two extra colors, and is added only for Yss goods that have a brand
            // name.
            IconTextSpan span = new IconTextSpan(context, textColor, bean.getSecondCategoryName(), DisplayUtils.a(itemView.getContext(), 16f));
            span.a((float) DisplayUtils.a(itemView.getContext(), 2f));
            span.c(4);
            spannableString.setSpan(span, 0, bean.getSecondCategoryName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(spannableString);
            if (bean.isYss() && !TextUtils.isEmpty(bean.getSafeBrandName())) {
                String brandName = bean.getSafeBrandName();
                SpannableString spannableString1 = new SpannableString(brandName);
                IconTextSpan icon = new IconTextSpan(context, textColor, brandName, DisplayUtils.a(itemView.getContext(), 16f));
                icon.a((float) DisplayUtils.a(itemView.getContext(), 2f));
                icon.c(4);
                icon.a(0xFF5A82FF);
                icon.b(0xFF8CC3FF);
                spannableString1.setSpan(icon, 0, brandName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.append(spannableString1);
            }
            spannable.append(bean.name);
            courseNameView.setText(spannable);

        }

        // Cleared first because the same card can be bound again with new data, and without this
        // the teacher views would pile up; at most three are added.
        teacherContainer.removeAllViews();
        if (bean.isTeachersNotEmpty()) {
            for (int i = 0, count = Math.min(bean.getTeachers().size(), 3); i < count; i++) {
                addTeacherView(teacherContainer, bean.getTeachers().get(i));
            }
        }
        // Example: 12 lessons with sell points A, B, C, D gives "共12次课  · A · B · C", since only
        // the first three points are appended.
        StringBuilder beanBuilder = new StringBuilder("共" + bean.getLessonCount() + "次课 ");
        if (bean.isSellPointNotEmpty()) {
            for (int i = 0, count = Math.min(bean.getSellPoint().size(), 3); i < count; i++) {
                beanBuilder.append(" · ").append(bean.getSellPoint().get(i));
            }
        }
        sellPointView.setText(beanBuilder);

        couponContainer.removeAllViews();

        // The container shows when either coupons or IOU activities exist, but only coupons add
        // chips here, at most two.
        if ((bean.getCouponList() != null && bean.getCouponList().size() > 0) || (bean.getIouActivity() != null && bean.getIouActivity().size() > 0)) {
            couponContainer.setVisibility(View.VISIBLE);
            if (bean.getCouponList() != null && bean.getCouponList().size() > 0) {
                //最多显示2个优惠券
                for (int i = 0, count = Math.min(bean.getCouponList().size(), 2); i < count; i++) {
                    String text = "";
                    // Type 0 is read as a discount rate: a value of 0.85 becomes 8.5 and the int
                    // cast gives "8折"; any other type becomes a spend-and-save text with the
                    // amount truncated to int.
                    if (bean.getCouponList().get(i).getType() == 0) {
                        text = (int) (bean.getCouponList().get(i).getValue() * 10.0F) + "折";
                    } else {
                        text = "满" + bean.getCouponList().get(i).getConditionValue() + "减" + (int) bean.getCouponList().get(i).getValue();
                    }
                    addCouponView(couponContainer, text);
                }
            }
        } else {
            couponContainer.setVisibility(View.GONE);
        }

        // bindPrice also reruns bindActivityTag, so a full bind refreshes the label as well.
        bindPrice(bean);
        showCouponLabel(bean);
    }

    @Override
    public void setItemBackground(@DrawableRes int background) {
        rootView.setBackgroundResource(background);
    }

    public void setListener(OnGoodsCardViewListener listener) {
        this.listener = listener;
    }

    /**
     * Static factory; each findViewById result is cast to its expected widget type, so the layout
     * must give these ids matching view types.
     */
    public static GoodsCardViewDelegate create(View itemView, OnGoodsCardViewListener listener) {
        GoodsCardViewDelegate gcvVH = new GoodsCardViewDelegate();
        gcvVH.itemView = itemView;
        gcvVH.couponContainer = (LinearLayout) itemView.findViewById(R.id.coupon_iou_container);

        gcvVH.courseNameView = (TextView) itemView.findViewById(R.id.text_course_name);
        gcvVH.courseNameView.getPaint().setFakeBoldText(true);

        gcvVH.teacherContainer = (LinearLayout) itemView.findViewById(R.id.content_teacher_image);
        gcvVH.buyNumberView = (TextView) itemView.findViewById(R.id.text_buy_number);
        gcvVH.finalPriceView = (TextView) itemView.findViewById(R.id.text_price_final);
        gcvVH.finalPriceView.getPaint().setFakeBoldText(true);
        gcvVH.originalPriceView = (TextView) itemView.findViewById(R.id.text_price_original);
        gcvVH.youhuiquanView = (TextView) itemView.findViewById(R.id.text_youhuiquan);
        gcvVH.sellPointView = (TextView) itemView.findViewById(R.id.class_count_sell_point);
        gcvVH.rootView = itemView.findViewById(R.id.root_view);

        gcvVH.listener = listener;
        // Clicks with no bound bean skip the listener but are still passed to the analytics
        // helper.
        itemView.setOnClickListener(v -> {
            Object data = v.getTag(v.getId());
            if (data != null) {
                GoodsGroupListBean bean = (GoodsGroupListBean) data;
                if (gcvVH.listener != null) {
                    gcvVH.listener.onGoodsCardViewClicked(v, bean);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return gcvVH;
    }

    @Override
    public void bindPartial(GoodsGroupListBean bean, List<Object> value) {
        // value must be non-empty with a String first element; any tag other than "time" is
        // ignored.
        String tag = (String) value.get(0);
        if ("time".equals(tag)) {
            if (bean != null) {
                bindActivityTag(bean);
            }
        }
    }

    @Override
    public void bind(GoodsGroupListBean bean) {
        // A null bean leaves the previously bound content and tag in place.
        if (bean == null) {
            return;
        }
        bindContent(bean);
        itemView.setTag(itemView.getId(), bean);

    }



    private void bindPrice(GoodsGroupListBean bean) {
        //显示标签
        bindActivityTag(bean);

        // 价格
        finalPriceView.setVisibility(View.VISIBLE);
        // Free takes priority over sold-out, and both hide the original price; otherwise the
        // original price appears struck through only for discounted goods.
        if (bean.isFree()) {
            finalPriceView.setText("免费");
            originalPriceView.setVisibility(View.GONE);
        } else if (bean.isSaledFinish()) {
            finalPriceView.setText("售罄");
            originalPriceView.setVisibility(View.GONE);
        } else {
            //优惠价格判断
            if (bean.isDiscountPrice()) {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (bean.isRangePrice()) {
                    // Range prices get the 起 suffix, so a min price formatted as 199 shows ¥199起.
                    originalPriceView.setText("¥" + StringUtils.a(bean.getMinPrice()) + "起");
                } else {
                    originalPriceView.setText("¥" + StringUtils.a(bean.getMinPrice()));
                }
            } else {
                originalPriceView.setVisibility(View.GONE);
            }
            // 实际售价
            SpannableStringBuilder builder = new SpannableStringBuilder("¥");
            // The yen sign at index 0 is drawn at 10dp, the true argument making the size
            // density-independent.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
            builder.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder priceBuilder = builder.append(StringUtils.a(bean.getMinSalePrice()));
            if (bean.isRangePrice()) {
                priceBuilder = priceBuilder.append("起");
                // For a formatted price of 199, "¥199起" has length 5, so the 12dp span covers
                // index 4 to 5, the 起 alone.
                int priceLength = priceBuilder.length() - 1;
                AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(12, true);
                priceBuilder.setSpan(sizeSpan2, priceLength, priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            CharSequence price = priceBuilder;
            finalPriceView.setText(price);
        }
    }

    private void showCouponLabel(GoodsGroupListBean bean) {
        // Null-checked because findViewById returns null when the inflated layout has no
        // text_youhuiquan view.
        if (youhuiquanView != null) {
            if (bean.isShowYouHuiQuanLabel()) {
                youhuiquanView.setVisibility(View.VISIBLE);
                youhuiquanView.setBackgroundResource(R.mipmap.gcv_bg_coupon);
                // Example: a coupon count of 3 shows 还有3张优惠券可领取.
                youhuiquanView.setText("还有" + bean.getCouponCount() + "张优惠券可领取");
            } else {
                youhuiquanView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the clicked item view and the bean stored in its tag.
     */
    public interface OnGoodsCardViewListener {
        void onGoodsCardViewClicked(View view, GoodsGroupListBean beanGroupList);
    }

    @Override
    public void hidePriceViews() {
        // GONE, unlike the INVISIBLE used by bindPlaceholder, also frees the space these views
        // take.
        finalPriceView.setVisibility(View.GONE);
        originalPriceView.setVisibility(View.GONE);
        buyNumberView.setVisibility(View.GONE);
    }

    private void addCouponView(LinearLayout parent, String text) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the layout root's own params are ignored; wrap-content
        // params (-2 is WRAP_CONTENT) with an end margin from DisplayUtils.a(4f) are set
        // explicitly.
        TextView textView = (TextView) inflater.inflate(R.layout.gcv_text_coupon_iou, null);
        textView.setText(text);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        layoutParams.setMarginEnd(DisplayUtils.a(4f));
        parent.addView(textView, layoutParams);
    }

    private void addTeacherView(ViewGroup vewGroup, GoodsGroupListBean.TeachersBean teacherBean) {
        LayoutInflater inflater = LayoutInflater.from(vewGroup.getContext());
        // Also inflated without a parent, so addView gives it the container's default layout
        // params.
        View itemView = inflater.inflate(R.layout.gcv_layout_item_teacher, null);
        TextView teacherNameView = (TextView) itemView.findViewById(R.id.text_teacher_name);
        ImageView teacherImageView = (ImageView) itemView.findViewById(R.id.image_teacher);
        // The teacher photo from getPic() is loaded through Glide into image_teacher, which
        // completes asynchronously after the view is added.
        Glide.e(vewGroup.getContext()).load(teacherBean.getPic()).a(RequestOptions.d0().f().e(R.mipmap.gcv_icon_default_header)).a(teacherImageView);
        teacherNameView.setText(teacherBean.getName());
        vewGroup.addView(itemView);

    }
}

/*
 * Fills one goods card from a GoodsGroupListBean: title with category badge, lesson count,
 * promotion, up to three teachers and three sell points, price, buy info and coupon label. create
 * looks up the views and installs a click handler. bind fills the views and stores the bean as a
 * tag on the item view, and the click handler reads that tag to pass the bean to
 * OnGoodsCardViewListener. bindPayload is the light path for a "time" payload and refreshes only
 * the countdown text in updateBuyInfo. Every view is set or reset on each bind because the card
 * views are recycled.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.text.IconTextSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances are meant to come from create, which sets the view fields directly; the public
 * constructor leaves them null.
 */
public class GoodsCardViewHolderDelegate {
    private OnGoodsCardViewListener listener;
    private View itemView;
    private TextView titleView;
    private TextView countView;
    private LinearLayout teacherContainer;
    private TextView buyNumberView;
    private TextView finalPriceView;
    private TextView originalPriceView;
    private TextView youhuiquanView;
    private TextView promotionView;
    private TextView promotionView2;
    private LinearLayout sellPointContainer;
    private Rect mTempRect = new Rect();

    public GoodsCardViewHolderDelegate() {
    }

    /**
     * Splits the time left until getActivityEndTime into days, hours, minutes and seconds, and
     * wraps the numbers in font tags for Html.fromHtml. For example, 90061 seconds left gives 1
     * day, then 3661 % 3600 → 1 hour, 61 → 1 minute and 1 second, shown as 1 天 01:01:01.
     */
    private String formatCountdown(GoodsGroupListBean course) {
        long leftSeconds = (course.getActivityEndTime() - System.currentTimeMillis()) / 1000;
        int leftDay = (int) (leftSeconds / (24 * 3600));
        int leftHour = (int) ((leftSeconds % (24 * 3600)) / 3600);
        int leftMinute = (int) ((leftSeconds % 3600) / 60);
        int leftSecond = (int) (leftSeconds % 60);

        // Below one day the day part is left out and only hh:mm:ss is shown.
        if (leftDay == 0) {
            return "剩 <font color=\"#2a2c34\">" + formatTwoDigits(leftHour) + ":"
                    + formatTwoDigits(leftMinute) + ":"
                    + formatTwoDigits(leftSecond) + "</font>"
                    + " 恢复原价";
        }

        return "剩 <font color=\"#2a2c34\">" + leftDay + "</font> 天 " +
                "<font color=\"#2a2c34\">" + formatTwoDigits(leftHour) + ":"
                + formatTwoDigits(leftMinute) + ":"
                + formatTwoDigits(leftSecond) + "</font> 恢复原价";
    }

    /**
     * 更新价格信息
     *
     * @param course 课程信息
     */
    private void updatePrice(GoodsGroupListBean course) {
        // Buy info depends on the same sold-out flag, so it is refreshed together with the price.
        updateBuyInfo(course);
        // When sold out, the final price shows a grey sold-out label and the original price view
        // shows the price in grey.
        if (course.isSaledFinish()) {
            // 售罄的状态
            finalPriceView.setText("已售罄");
            finalPriceView.setTextColor(Color.parseColor("#bcbdc2"));
            originalPriceView.setVisibility(View.VISIBLE);
            // If either maximum is zero, the text shows as free. The strike line is cleared
            // explicitly because a recycled view may still carry it from an earlier card.
            if (course.getMaxSalePrice() == 0f || course.getMaxPrice() == 0.0f) {
                originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                originalPriceView.setText("免费");
                originalPriceView.setTextColor(Color.parseColor("#bcbdc2"));
            } else {
                originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // If the sale prices equal the list prices, the list prices are shown; otherwise
                // the sale prices are shown. A range shows its minimum followed by 起.
                if ((course.getMaxSalePrice() == course.getMaxPrice()) && (course.getMinSalePrice() == course.getMinPrice())) {
                    if (course.getMaxPrice() == course.getMinPrice()) {
                        originalPriceView.setText("¥" + StringUtils.floorDoubleToString(course.getMaxPrice()));
                    } else {
                        originalPriceView.setText("¥" + StringUtils.floorDoubleToString(course.getMinPrice()) + "起");
                    }
                } else {
                    if (course.getMaxSalePrice() == course.getMinSalePrice()) {
                        originalPriceView.setText("¥" + StringUtils.floorDoubleToString(course.getMaxSalePrice()));
                    } else {
                        originalPriceView.setText("¥" + StringUtils.floorDoubleToString(course.getMinSalePrice()) + "起");
                    }
                }
            }
        } else {
            // 正常的状态
            finalPriceView.setTextColor(Color.parseColor("#171920"));
            // A free course gets blue text and a hidden original price.
            if (course.isFree()) {
                finalPriceView.setText("免费");
                finalPriceView.setTextColor(finalPriceView.getResources().getColor(R.color.primary_blue));
                originalPriceView.setVisibility(View.INVISIBLE);
                // Setting the flags to 0 clears every paint flag, including a strike line left
                // from an earlier binding.
                originalPriceView.getPaint().setFlags(0);
            } else {
                String priceStr = "";
                String color = "#171920";
                // Equal sale and list ranges mean no discount, so the original price is hidden and
                // the final price stays dark. Otherwise the list price is shown struck through and
                // the final price turns #6c97ed.
                if ((course.getMaxSalePrice() == course.getMaxPrice()) && course.getMinSalePrice() == course.getMinPrice()) {
                    originalPriceView.setVisibility(View.INVISIBLE);
                    originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    originalPriceView.setTextColor(Color.parseColor("#bcbdc2"));
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (course.getMaxPrice() == course.getMinPrice()) {
                        originalPriceView.setText("¥" + StringUtils.floorDoubleToString(course.getMaxPrice()));
                    } else {
                        originalPriceView.setText("¥" + StringUtils.floorDoubleToString(course.getMinPrice()) + "起");
                    }
                    color = "#6c97ed";
                }
                if (course.getMaxSalePrice() == course.getMinSalePrice()) {
                    finalPriceView.setTextColor(Color.parseColor(color));
                    priceStr = "¥" + StringUtils.floorDoubleToString(course.getMaxSalePrice());
                } else {
                    finalPriceView.setTextColor(Color.parseColor(color));
                    priceStr = "¥" + StringUtils.floorDoubleToString(course.getMinSalePrice()) + "起";
                }
                // Shrinks the ¥ sign to 11dp and the 起 suffix to 10dp; the true flag on
                // AbsoluteSizeSpan makes the sizes density-independent.
                SpannableString sp = new SpannableString(priceStr);
                Pattern p1 = Pattern.compile("¥");
                Matcher m1 = p1.matcher(priceStr);
                while (m1.find()) {
                    sp.setSpan(new AbsoluteSizeSpan(11, true), m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                Pattern p2 = Pattern.compile("起");
                Matcher m2 = p2.matcher(priceStr);
                while (m2.find()) {
                    sp.setSpan(new AbsoluteSizeSpan(10, true), m2.start(), m2.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                finalPriceView.setText(sp);
            }
        }
    }

    private void updateCoupon(GoodsGroupListBean course) {
        // 优惠券相关信息
        if (youhuiquanView != null){
            if (course.isShowYouHuiQuanLabel()) {
                youhuiquanView.setVisibility(View.VISIBLE);
                youhuiquanView.setBackgroundResource(R.drawable.mall_ic_item_course_youhuiquan_bg);
                youhuiquanView.setText("还有" + course.getCouponCount() + "张优惠券可领取");
            } else {
                youhuiquanView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnGoodsCardViewListener listener) {
        this.listener = listener;
    }

    public void updateBuyInfo(GoodsGroupListBean course) {
        /**
         * 优先级
         * 1. 限时限量
         * 2. 限量
         * 3. 剩余
         */
        if (course.isSaledFinish()) {
            buyNumberView.setVisibility(View.GONE);
        } else {
            // Clears the background and padding so the plain text style holds on a recycled view.
            buyNumberView.setBackground(null);
            buyNumberView.setPadding(0, 0, 0, 0);
            buyNumberView.setVisibility(View.VISIBLE);
            // A limited-time discount shows the countdown. Otherwise limit 0 shows the total
            // sign-ups in grey, and any other limit shows the remaining places in red.
            if (course.isDiscountedLimit()) {
                buyNumberView.setText(Html.fromHtml(formatCountdown(course)));
                buyNumberView.setTextColor(0xFF9598A2);
            } else {
                if (course.limit == 0) {
                    buyNumberView.setTextColor(0xFF9598A2);
                    buyNumberView.setText(course.getTotalBoughtCount() + "人已报名");
                } else {
                    buyNumberView.setTextColor(0xFFEA525B);
                    buyNumberView.setText("仅剩" + course.getRemainingCount() + "个名额");
                }
            }
        }
    }

    public void bindCourseInfo(GoodsGroupListBean course) {
        // 标题和分类标签
        if (TextUtils.isEmpty(course.getSecondCategoryName())) {
            titleView.setText(course.name);
        } else {
            SpannableString sp = new SpannableString(course.getSecondCategoryName() + course.name);

            Paint paint = titleView.getPaint();
            float textSize = paint.getTextSize();
            Context context = itemView.getContext();
            paint.setTextSize(textSize);
            // The badge height is 20dp converted to pixels, and the spacing after it is set to 7.
            IconTextSpan iconTextSpan = new IconTextSpan(context, R.color.home_tab_course_item_icon_bg, course.getSecondCategoryName(), DisplayUtils.dip2px(20.0f));
            iconTextSpan.setSpacing(7);
            sp.setSpan(iconTextSpan, 0, course.getSecondCategoryName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(sp);
        }
        // 课程数
        countView.setText("共" + course.getLessonCount() + "次课 ");
        // Without a promotion both views are GONE. With one, the first view is INVISIBLE, so it
        // still takes its layout space, while the second view shows the text.
        if (TextUtils.isEmpty(course.getPromotion())) {
            promotionView.setVisibility(View.GONE);
            promotionView2.setVisibility(View.GONE);
        } else {
            promotionView.setVisibility(View.INVISIBLE);
            promotionView2.setVisibility(View.VISIBLE);
            // 活动信息和直播条数
            promotionView.setText(course.getPromotion());
            promotionView2.setText(course.getPromotion());
        }

        // 老师头像
        teacherContainer.removeAllViews();
        if (course.isTeachersNotEmpty()) {
            // Shows at most three teachers; a list of 5 adds only the first 3.
            int maxCount = (course.getTeachers().size() < 3) ? course.getTeachers().size() : 3;
            for (int i = 0; i < maxCount; i++) {
                addTeacher(teacherContainer, course.getTeachers().get(i));
            }
        }

        // 课程卖点
        sellPointContainer.removeAllViews();
        if (course.isSellPointNotEmpty()) {
            sellPointContainer.setVisibility(View.VISIBLE);
            int maxCount = (course.getSellPoint().size() < 3) ? course.getSellPoint().size() : 3;
            for (int i = 0; i < maxCount; i++) {
                addSellPoint(sellPointContainer, course.getSellPoint().get(i));
            }
        } else {
            sellPointContainer.setVisibility(View.GONE);
        }


        updatePrice(course);
        updateCoupon(course);
    }

    /**
     * Wires the views of an inflated card layout and attaches the click handler; bind must then be
     * called to supply the data.
     */
    public static GoodsCardViewHolderDelegate create(View itemView, OnGoodsCardViewListener listener) {
        GoodsCardViewHolderDelegate holder = new GoodsCardViewHolderDelegate();

        holder.itemView = itemView;
        // 活动信息和直播条数
        holder.promotionView = itemView.findViewById(R.id.tv_promotion);
        holder.promotionView2 = itemView.findViewById(R.id.tv_promotion2);
        // 卖点
        holder.sellPointContainer = itemView.findViewById(R.id.content_sell_point);
        // 课程标题
        holder.titleView = itemView.findViewById(R.id.text_course_name);
        // 课程数
        holder.countView = itemView.findViewById(R.id.class_count);
        // 老师头像
        holder.teacherContainer = itemView.findViewById(R.id.content_teacher_image);
        // 报名人数或者限时活动剩余人数
        holder.buyNumberView = itemView.findViewById(R.id.text_buy_number);
        // 课程价格
        holder.finalPriceView = itemView.findViewById(R.id.text_price_final);
        // 原价
        holder.originalPriceView = itemView.findViewById(R.id.text_price_original);
        // 优惠券
        holder.youhuiquanView = itemView.findViewById(R.id.text_youhuiquan);
        // 根view
        View convertView = itemView.findViewById(R.id.root_view);
        holder.listener = listener;
        // 一些动作的处理
        itemView.setOnClickListener(view -> {
            Object viewTag = view.getTag(view.getId());
            if (viewTag != null) {
                GoodsGroupListBean course = (GoodsGroupListBean) viewTag;
                if (holder.listener != null) {
                    holder.listener.onGoodsCardViewClicked(view, course);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        return holder;
    }

    /**
     * Expects a non-empty payload list whose first element is a String; it is cast directly. Only
     * "time" with a non-null bean triggers a countdown refresh.
     */
    public void bindPayload(GoodsGroupListBean goods, List<Object> payloads) {
        // 更新倒计时
        String payload = (String) payloads.get(0);
        if ("time".equals(payload) && goods != null) { // 倒计时 限时活动
            updateBuyInfo(goods);
        }
    }

    /**
     * A null bean returns at once, leaving the views and the tag unchanged.
     */
    public void bind(GoodsGroupListBean goodsListBean) {
        if (goodsListBean == null) {
            return;
        }
        bindCourseInfo(goodsListBean);
        itemView.setTag(itemView.getId(), goodsListBean);
    }

    private void addSellPoint(LinearLayout content, String sellPoint) {
        // Inflated without a parent, so the LinearLayout gives the view default layout params when
        // it is added.
        TextView sellPointView = (TextView) LayoutInflater.from(content.getContext()).inflate(R.layout.mall_text_googs_sell_point, null);
        sellPointView.setText(sellPoint);
        content.addView(sellPointView);
    }

    /**
     * Pads 0–9 to two digits, for example 7 → "07"; 12 stays "12" and negatives are returned
     * unchanged.
     */
    private static String formatTwoDigits(int num) {
        if (num >= 0 && num < 10) {
            return "0" + num;
        }
        return num + "";
    }

    private void addTeacher(ViewGroup parent, GoodsGroupListBean.TeachersBean teacher) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.mall_layout_item_teacher, null);
        TextView teacherNameView = view.findViewById(R.id.text_teacher_name);
        ImageView teacherImage = view.findViewById(R.id.image_teacher);
        // Loads the teacher picture with Glide, without a fade animation, scaled by fitCenter,
        // with the default header image shown until it loads.
        DrawableRequestBuilder<String> imageLoader = Glide.with(parent.getContext())
                .load(teacher.getPic());
        imageLoader.dontAnimate();
        imageLoader.fitCenter();
        imageLoader.placeholder(R.mipmap.mall_icon_default_header);
        imageLoader.into(teacherImage);
        teacherNameView.setText(teacher.getName());
        parent.addView(view);
    }

    public interface OnGoodsCardViewListener {
        void onGoodsCardViewClicked(View v, GoodsGroupListBean goodsGroupListBean);
    }
}

/*
 * Binds one GoodsGroupListBean onto a list card view. create looks up the child views once and
 * installs a click handler. bindData fills the card and stores the entry and its position as tags
 * on the item view, and the click handler reads those tags back to call the listener. bindInfo
 * fills the name, category, lesson and hour counts, promotion label, teachers and selling points,
 * then calls bindPrice, which starts with bindBuyStatus. bindPayloads re-runs only bindBuyStatus
 * for a "time" payload, so the countdown line can refresh without rebinding the whole card.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.util.EntityConvertUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only view references and the listener; the entry being shown lives in the item view's
 * tags, not in a field.
 */
public class GoodsCardViewHolderDelegate {

    private View itemView;
    private TextView timeCount;
    private TextView promotion;
    private LinearLayout sellPointContainer;
    private TextView liveIcon;
    private TextView recommendIcon;
    private TextView courseName;
    private TextView teacherType;
    private TextView classCount;
    private LinearLayout teacherImageContainer;
    private TextView buyNumber;
    private TextView finalPrice;
    private TextView originalPrice;

    /**
     * Receives the clicked card view, the entry last bound to it and the adapter position stored
     * at bind time.
     */
    public interface OnGoodsCardViewListener {
        void onItemClick(View itemView, GoodsGroupListBean goodsInfo, int position);
    }

    private OnGoodsCardViewListener mListener;

    /**
     * Must run once per item view before any bind call, since every bind method dereferences the
     * fields filled here.
     */
    public static GoodsCardViewHolderDelegate create(View itemView,
                                                     OnGoodsCardViewListener listener) {
        final GoodsCardViewHolderDelegate delegate = new GoodsCardViewHolderDelegate();
        delegate.itemView = itemView;
        delegate.timeCount = (TextView) itemView.findViewById(R.id.time_count);
        delegate.promotion = (TextView) itemView.findViewById(R.id.tv_promotion);
        delegate.sellPointContainer = (LinearLayout) itemView.findViewById(R.id.content_sell_point);
        delegate.liveIcon = (TextView) itemView.findViewById(R.id.text_live_icon);
        delegate.recommendIcon = (TextView) itemView.findViewById(R.id.text_recommend_icon);
        delegate.courseName = (TextView) itemView.findViewById(R.id.text_course_name);
        delegate.teacherType = (TextView) itemView.findViewById(R.id.text_teacher_type);
        delegate.classCount = (TextView) itemView.findViewById(R.id.class_count);
        delegate.teacherImageContainer = (LinearLayout) itemView.findViewById(R.id.content_teacher_image);
        delegate.buyNumber = (TextView) itemView.findViewById(R.id.text_buy_number);
        delegate.finalPrice = (TextView) itemView.findViewById(R.id.text_price_final);
        delegate.originalPrice = (TextView) itemView.findViewById(R.id.text_price_original);


        // Both badges start hidden, and bindData hides them again on every bind; nothing here
        // makes them visible.
        delegate.liveIcon.setVisibility(View.GONE);
        delegate.recommendIcon.setVisibility(View.GONE);

        delegate.mListener = listener;

        delegate.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // bindData stores the entry under the item view's own id, so a card that was never
                // bound has a null tag and skips the listener. The position tag is read only after
                // that check and is cast straight to int, so it relies on bindData having set both
                // tags together.
                Object o = view.getTag(view.getId());
                if (o != null) {
                    GoodsGroupListBean data = (GoodsGroupListBean) o;
                    int position = (int) view.getTag(R.id.tab_position);
                    if (delegate.mListener != null) {
                        delegate.mListener.onItemClick(view, data, position);
                    }
                }
                // Tracking runs on every click, including clicks on an unbound card.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return delegate;
    }

    /**
     * Only the first payload is read, and it is cast to String, so the list must be non-empty and
     * hold a String there. Any value other than "time" leaves the card untouched.
     */
    public void bindPayloads(GoodsGroupListBean goods, List<Object> payloads) {
        String payload = (String) payloads.get(0);
        if ("time".equals(payload) && goods != null) {
            bindBuyStatus(goods);
        }
    }


    public void bindData(GoodsGroupListBean info, int position) {
        // A null entry leaves the card and its tags exactly as the previous bind left them.
        if (info == null)
            return;

        recommendIcon.setVisibility(View.GONE);
        liveIcon.setVisibility(View.GONE);

        bindInfo(info);
        // Storing the entry and position as tags lets the single click handler from create serve
        // whichever entry the reused view currently shows.
        itemView.setTag(itemView.getId(), info);
        itemView.setTag(R.id.tab_position, position);
    }

    public void bindInfo(GoodsGroupListBean item) {
        courseName.setText(item.name);
        teacherType.setText(EntityConvertUtils.gson(item.second_category));
        classCount.setText(item.lesson_count + "次课 ");
        timeCount.setText("共" + item.hours + "小时");
        promotion.setText("双十二");
        if (TextUtils.isEmpty(item.promotion)) {
            promotion.setVisibility(View.GONE);
        } else {
            promotion.setVisibility(View.VISIBLE);
            promotion.setText(item.promotion);
        }
        // The same counter caps both teachers and selling points at three: five teachers draw
        // three rows, and two selling points draw two.
        int showMax = 0;
        //老师头像
        teacherImageContainer.removeAllViews();
        if (item.teachers != null) {
            showMax = item.teachers.size() < 3 ? item.teachers.size() : 3;
            for (int j = 0; j < showMax; j++) {
                addTeacherView(teacherImageContainer, item.teachers.get(j));
            }
        }
        //增加卖点
        sellPointContainer.removeAllViews();

        if (item.sellPoint != null && item.sellPoint.size() > 0) {
            sellPointContainer.setVisibility(View.VISIBLE);
            showMax = item.sellPoint.size() < 3 ? item.sellPoint.size() : 3;
            for (int j = 0; j < showMax; j++) {
                addSellPoint(sellPointContainer, item.sellPoint.get(j));
            }
        } else {
            // With no selling points, that container is collapsed. The teacher container keeps its
            // visibility even when it ends up empty.
            sellPointContainer.setVisibility(View.GONE);
        }

        bindPrice(item);
    }

    private void addSellPoint(LinearLayout sellPointContainer, String point) {
        // Inflating with a null parent means the layout's root layout params are not applied;
        // addView gives the child default LinearLayout params instead.
        TextView sellPoint = (TextView) LayoutInflater.from(sellPointContainer
                .getContext()).inflate(R.layout.text_googs_sell_point, null);
        sellPoint.setText(point);
        sellPointContainer.addView(sellPoint);
    }

    /**
     * A sold-out item hides the line. Otherwise a discounted-limit item shows a grey countdown,
     * limit 0 shows the total enrolled count in grey, and any other limit shows the remaining
     * places in red. The countdown check comes first, so it wins even when limit is 0.
     */
    public void bindBuyStatus(GoodsGroupListBean item) {
        if (item.isSaledFinish()) {
            buyNumber.setVisibility(View.GONE);
        } else {
            buyNumber.setVisibility(View.VISIBLE);
            if (item.isDiscountedLimit()) {
                // Html.fromHtml turns the font tags into coloured spans. The text is computed from
                // the clock at call time, so it only advances when bindPayloads or a full bind
                // runs again.
                buyNumber.setText(Html.fromHtml(buildCountdownText(item)));
                buyNumber.setTextColor(0xFF9598A2);
            } else if (item.limit == 0) {
                buyNumber.setTextColor(0xFF9598A2);
                buyNumber.setText(item.getTotalBoughtCount() + "人已报名");
            } else {
                buyNumber.setTextColor(0xFFD16969);
                buyNumber.setText("仅剩" + item.getRemainingCount() + "个名额");
            }
        }
    }

    private void bindPrice(GoodsGroupListBean item) {

        // A full bind refreshes the buy line too, so both bind paths leave the same state.
        bindBuyStatus(item);

        if (item.isSaledFinish()) {
            // Sold out: the main price becomes a grey label, and the second line shows prices for
            // reference.
            finalPrice.setText("已售罄");
            finalPrice.setTextColor(Color.parseColor("#bcbdc2"));
            originalPrice.setVisibility(View.VISIBLE);
            // If either the highest sale price or the highest list price is zero, the second line
            // reads 免费 without a strike-through.
            if (item.getMaxSalePrice() != 0f && item.max_price != 0f) {
                // setFlags replaces the paint's whole flag set. The branches that must not strike
                // through set it back to 0, because a recycled view keeps the previous entry's
                // paint.
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // When the sale range equals the list range, the list prices are shown; otherwise
                // the sale prices are shown. Each range is a single price when min equals max,
                // else "min-max".
                if (item.getMaxSalePrice() == item.max_price
                        && item.getMinSalePrice() == item.min_price) {
                    if (item.max_price == item.min_price) {
                        originalPrice.setText("¥" + StringUtils.formatPrice(item.max_price));
                    } else {
                        originalPrice.setText("¥" + StringUtils.formatPrice(item.min_price)
                                + "-" + StringUtils.formatPrice(item.max_price));
                    }
                } else {
                    if (item.getMaxSalePrice() == item.getMinSalePrice()) {
                        originalPrice.setText("¥" + StringUtils.formatPrice(item.getMaxSalePrice()));
                    } else {
                        originalPrice.setText("¥" + StringUtils.formatPrice(item.getMinSalePrice())
                                + "-" + StringUtils.formatPrice(item.getMaxSalePrice()));
                    }
                }
            } else {
                originalPrice.getPaint().setFlags(0);
                originalPrice.setText("免费");
                originalPrice.setTextColor(Color.parseColor("#bcbdc2"));
            }
        } else {
            // The colour is reset first because a sold-out or free entry bound earlier may have
            // left grey or blue.
            finalPrice.setTextColor(Color.parseColor("#171920"));
            if (item.isFree()) {
                finalPrice.setText("免费");
                finalPrice.setTextColor(Color.parseColor("#6c97ed"));
                // INVISIBLE rather than GONE keeps the original-price slot taking up layout space,
                // so the card's layout does not shift between entries.
                originalPrice.setVisibility(View.INVISIBLE);
                originalPrice.getPaint().setFlags(0);
            } else {
                String priceColor = "#171920";
                // Sale range equal to list range means no discount, so the original price is
                // hidden. Otherwise the list range is struck through and the final price switches
                // to the highlight colour.
                if (item.getMaxSalePrice() == item.max_price
                        && item.getMinSalePrice() == item.min_price) {
                    originalPrice.setVisibility(View.INVISIBLE);
                    originalPrice.getPaint().setFlags(0);
                } else {
                    originalPrice.setTextColor(Color.parseColor("#bcbdc2"));
                    originalPrice.setVisibility(View.VISIBLE);
                    originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    if (item.max_price == item.min_price) {
                        originalPrice.setText("¥" + StringUtils.formatPrice(item.max_price));
                    } else {
                        originalPrice.setText("¥" + StringUtils.formatPrice(item.min_price) + "-"
                                + StringUtils.formatPrice(item.max_price));
                    }
                    priceColor = "#6c97ed";
                }

                String textContent;
                // Equal min and max sale prices give "¥" plus one formatted price; otherwise the
                // text is "¥" plus min, "-", then max, so it holds exactly one ¥.
                if (item.getMaxSalePrice() == item.getMinSalePrice()) {
                    finalPrice.setTextColor(Color.parseColor(priceColor));
                    textContent = "¥" + StringUtils.formatPrice(item.getMaxSalePrice());
                } else {
                    finalPrice.setTextColor(Color.parseColor(priceColor));
                    textContent = "¥" + StringUtils.formatPrice(item.getMinSalePrice()) + "-"
                            + StringUtils.formatPrice(item.getMaxSalePrice());
                }

                SpannableString spannableString = new SpannableString(textContent);
                Pattern p = Pattern.compile("¥");
                Matcher m = p.matcher(textContent);
                // Each ¥ match gets an 11-dip size span (the true argument selects dip units),
                // which shrinks only the currency sign relative to the digits.
                while (m.find()) {
                    spannableString.setSpan(new AbsoluteSizeSpan(11, true), m.start(),
                            m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                finalPrice.setText(spannableString);
            }
        }
    }

    /**
     * The time left is truncated to whole seconds and split into parts. For example, 90061 s gives
     * days 1, hours 1 (3661 / 3600), minutes 1 (61 / 60) and seconds 1, producing "剩 1 天 01:01:01
     * 恢复原价".
     */
    private String buildCountdownText(GoodsGroupListBean bean) {
        // Once the end time has passed the difference is negative, and integer division makes
        // every part zero or negative.
        long remainingSeconds = (bean.getActivityEndTime() - System.currentTimeMillis()) / 1000;
        int days = (int) (remainingSeconds / 86400);
        int hours = (int) (remainingSeconds % 86400 / 3600);
        int minutes = (int) (remainingSeconds % 3600 / 60);
        int seconds = (int) (remainingSeconds % 60);

        // Under one day, the day part and its font tag are left out, giving only "剩 hh:mm:ss
        // 恢复原价".
        if (days == 0) {
            return "剩 <font color=\"#2a2c34\">" + twoDigits(hours) +
                    ":" + twoDigits(minutes) +
                    ":" + twoDigits(seconds) +
                    "</font>" +
                    " 恢复原价";
        } else {
            return "剩 <font color=\"#2a2c34\">" + days + "</font> 天" +
                    " <font color=\"#2a2c34\">" + twoDigits(hours) +
                    ":" + twoDigits(minutes) +
                    ":" + twoDigits(seconds) + "</font> 恢复原价";
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 7 gives "07" and 12 stays "12". Negative values are left as
     * they are, so -3 gives "-3".
     */
    private static String twoDigits(int value) {
        return (value >= 0 && value < 10) ? "0" + value : (value + "");
    }

    private void addTeacherView(ViewGroup container, GoodsGroupListBean.TeachersBean teacher) {
        View teacherView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_item_teacher, null);
        TextView teacherName = (TextView) teacherView.findViewById(R.id.text_teacher_name);
        ImageView teacherImg = (ImageView) teacherView.findViewById(R.id.image_teacher);

        // The teacher's picture is loaded through Glide using the container's context, so the
        // request is tied to that context rather than to the card.
        Glide.with(container.getContext())
                .load(teacher.pic)
                .d()
                .b()
                .a(R.mipmap.icon_default_header)
                .into(teacherImg);

        // Rows are appended in list order, so the first three entries of item.teachers are the
        // ones shown.
        teacherName.setText(teacher.name);
        container.addView(teacherView);
    }

}

/*
 * Shows a bottom popup for choosing one or more specifications of a single goods item, with a
 * running price and a buy button. The constructor inflates the layout into a separate inner
 * PopupWindow, which is the one displayed and dismissed, and wires the buy button. setData fills a
 * tag flow layout with the specifications, clears the previous selection, shows a price of 0 and
 * opens the popup. Each selection change replaces selectedPositions and recomputes the price.
 * Tapping buy reports the selection to the listener and dismisses the popup, and onShow and
 * onDismiss bracket each display.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupMultiSpecificationBean;
import com.lorsato.common.widget.PriceView;
import com.lorsato.common.widget.flowlayout.FlowLayout;
import com.lorsato.common.widget.flowlayout.TagAdapter;
import com.lorsato.common.widget.flowlayout.TagFlowLayout;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DuplicateSpecialPopWindow extends PopupWindow {

    private PopupWindow popupWindow;
    private View priceLayout;
    private TextView integrationView;
    private TagFlowLayout flowLayout;
    private TextView classNameView;
    private PriceView priceView;
    private TextView oldPriceView;
    private TextView lastDayView;
    private TextView buyView;
    private View closeView;
    private TextView noticeView;
    private Context context;
    private Context toastContext;
    private View anchorView;
    /**
     * Replaced by the set the flow layout passes on each selection change, so after the first
     * change this field holds that set.
     */
    private Set<Integer> selectedPositions = new HashSet<>(); // 已选中的规格位置
    public OnDuplicateSpecialImplListener listener;


    public void setData(final List<GoodsGroupMultiSpecificationBean> specifications, String commodityName) {

        final TagAdapter<GoodsGroupMultiSpecificationBean> tagAdapter = new TagAdapter<GoodsGroupMultiSpecificationBean>(specifications) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsGroupMultiSpecificationBean specificationBean) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_good_detail_select_goods, null);
                if (!TextUtils.isEmpty(specificationBean.alias)) {
                    tv.setText(specificationBean.alias);
                } else {
                    tv.setText(specificationBean.name);
                }
                if (isEnabled(position)) {

                    tv.setTextColor(context.getResources().getColorStateList(R.color.text_intent_exam));
                } else {
                    tv.setTextColor(0xffd3d3d3);
                }
                return tv;
            }

            /**
             * 已购买或已过期的规格不可选
             */
            @Override
            public boolean isEnabled(int position) {
                GoodsGroupMultiSpecificationBean specificationBean = specifications.get(position);
                // Bought is checked before expiry here, but onDisabledClick checks expiry first.
                // So a specification that is both bought and expired is disabled, and its toast
                // reports it as expired.
                if (specificationBean.isHaveAlreadyBought()) {
                    return false;
                } else if (!specificationBean.isGoodsEffect()) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onDisabledClick(int position) {
                GoodsGroupMultiSpecificationBean specificationBean = specifications.get(position);
                if (!specificationBean.isGoodsEffect()) {
                    ToastUtil.showMessage(toastContext, "商品已过期");
                } else {
                    ToastUtil.showMessage(toastContext, "已购买，请到直播-我的课程中学习");
                }
                super.onDisabledClick(position);
            }
        };

        // Drops positions left over from an earlier setData, so the buy button does not report
        // them for the new list.
        if (!selectedPositions.isEmpty()) {
            selectedPositions.clear();
        }


        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(TagFlowLayout parent, Set<Integer> selectPosSet) {
                // The layout's set replaces the field rather than being copied, and the price is
                // recomputed from it at once.
                selectedPositions = selectPosSet;
                updatePrice(specifications);
            }
        });

        flowLayout.setAdapter(tagAdapter);
        classNameView.setText(commodityName);
        // Until something is selected, the popup shows a price of 0 with the old price and the
        // integration view hidden.
        oldPriceView.setVisibility(View.INVISIBLE);
        priceView.setPrice(0);
        integrationView.setVisibility(View.INVISIBLE);
        priceLayout.setVisibility(View.VISIBLE);

        // This loop only asks whether any specification costs something: it adds each current
        // price and stops at the first positive running total. For prices 0, 0, 30 it stops at the
        // third with 30; if all are 0, the buy button is relabeled as a free claim.
        int totalPrices = 0; // 需要计算总价
        if (specifications != null && specifications.size() > 0) {
            for (GoodsGroupMultiSpecificationBean goodsGroupMultiSpecificationBean : specifications) {
                long currentTime = System.currentTimeMillis();
                // Both ends are inclusive, and the activity times are compared with
                // System.currentTimeMillis, so they are epoch milliseconds.
                if (goodsGroupMultiSpecificationBean.activityStartTime <= currentTime && currentTime <= goodsGroupMultiSpecificationBean.activityEndTime) {  // 当前时间在活动时间之内
                    totalPrices += goodsGroupMultiSpecificationBean.salePrice;
                } else {
                    totalPrices += goodsGroupMultiSpecificationBean.price;
                }
                if (totalPrices > 0) {
                    break;
                }
            }
            if (totalPrices <= 0) {
                buyView.setText("免费领取");
            }
        }
        show();
    }

    public DuplicateSpecialPopWindow(Context context, Context toastContext, View anchorView, OnDuplicateSpecialImplListener listener) {
        super(context);
        this.context = context;
        this.toastContext = toastContext;
        this.listener = listener;
        View rootView = LayoutInflater.from(context).inflate(R.layout.course_detail_pop_window_layout, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayout = rootView.findViewById(R.id.category_course_pop_window_price_layout);
        integrationView = rootView.findViewById(R.id.category_course_pop_window_integration_value_view);
        flowLayout = rootView.findViewById(R.id.course_pop_window_flowlayout);
        classNameView = rootView.findViewById(R.id.category_course_pop_window_class_name);
        priceView = rootView.findViewById(R.id.category_course_pop_window_real_price);
        oldPriceView = rootView.findViewById(R.id.category_course_pop_window_old_price);
        lastDayView = rootView.findViewById(R.id.category_course_pop_window_last_day);
        buyView = rootView.findViewById(R.id.course_pop_window_buy_view);
        closeView = rootView.findViewById(R.id.course_pop_window_close_view);
        noticeView = rootView.findViewById(R.id.course_pop_window_select_notice_view);
        this.anchorView = anchorView;

        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener gets the current set, which is empty if nothing was chosen.
                if (DuplicateSpecialPopWindow.this.listener != null) {
                    DuplicateSpecialPopWindow.this.listener.onSelectionChanged(selectedPositions);
                }
                // Dismissing the inner popup fires its dismiss listener, which calls
                // listener.onDismiss.
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void show() {
        if (listener != null) {
            listener.onShow();
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Dismissal by the close button, by the buy button or by any other means reaches this
        // listener.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Sums the current price and the list price of each selected specification. For example, spec
     * A with price 100 and sale price 80 inside its activity window, plus spec B with price 50
     * outside its window, gives 130 against 150. So ¥150 is shown struck through and the price
     * turns blue.
     */
    private void updatePrice(List<GoodsGroupMultiSpecificationBean> groupMultiSpecificationBeans) {
        int totalPrices = 0;
        int oldPrices = 0;
        long currentTime = System.currentTimeMillis();
        // The order of the HashSet does not matter because only sums are built; each position must
        // be a valid index into the list passed in.
        for (Integer position : selectedPositions) {
            GoodsGroupMultiSpecificationBean specificationBean = groupMultiSpecificationBeans.get(position);
            if (specificationBean.activityStartTime <= currentTime && currentTime <= specificationBean.activityEndTime) {  // 当前时间在活动时间之内
                totalPrices += specificationBean.salePrice;
            } else {
                totalPrices += specificationBean.price;
            }
            oldPrices += specificationBean.price;
        }


        // Equal totals, including an empty selection where both are 0, hide the old price and use
        // the dark color.
        if (totalPrices == oldPrices) {
            oldPriceView.setVisibility(View.INVISIBLE);
            priceView.setPriceColor(0xff2a2c34);
        } else {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setText("¥" + oldPrices);
            priceView.setPriceColor(0xff6c97ed);
        }
        priceView.setPrice(totalPrices);
    }

    /**
     * 单个商品多规格选择
     */
    public interface OnDuplicateSpecialImplListener {
        void onSelectionChanged(Set<Integer> selectedPositions);

        void onShow();

        void onDismiss();
    }
}

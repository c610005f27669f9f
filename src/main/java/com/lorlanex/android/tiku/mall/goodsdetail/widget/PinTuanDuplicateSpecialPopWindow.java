/*
 * Bottom-sheet picker for a group-buy offer: the caller passes the child goods, which are shown as
 * single-choice tags, and a buy button returns the chosen positions to a listener. The constructor
 * inflates the layout into its own inner popupWindow and wires the buy button. bindGoods must be
 * called to fill the tags, reset the price area and actually show that inner window. Every tag
 * selection replaces selectedIndexes and recomputes the displayed price from the chosen goods. The
 * listener is told when the window is shown, when it is dismissed, and which positions were chosen
 * when buy is pressed.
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

import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods;
import com.lorsato.common.widget.PriceView;
import com.lorsato.common.widget.flowlayout.FlowLayout;
import com.lorsato.common.widget.flowlayout.TagAdapter;
import com.lorsato.common.widget.flowlayout.TagFlowLayout;
import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PinTuanDuplicateSpecialPopWindow extends PopupWindow {
    /**
     * May be null; every callback into it is guarded by a null check.
     */
    public OnDuplicateSpecialImplListener listener;

    private Context context;
    private Context parentContext;
    private View anchorView;
    /**
     * The window that is actually displayed and dismissed. The layout, sizes and show/dismiss
     * calls all go to this object.
     */
    private PopupWindow popupWindow;

    private View priceLayout;
    private TextView integrationValueView;

    private TagFlowLayout flowLayout;
    private TextView classNameView;
    private PriceView realPriceView;
    private TextView oldPriceView;
    private TextView lastDayView;
    private TextView buyView;
    private View closeView;
    private TextView selectNoticeView;

    // 课程标签选择
    private Set<Integer> selectedIndexes = new HashSet<>();

    public PinTuanDuplicateSpecialPopWindow(Context context, Context parentContext, View anchorView, OnDuplicateSpecialImplListener listener) {
        super(context);

        this.context = context;
        this.parentContext = parentContext;
        this.listener = listener;

        View root = LayoutInflater.from(context).inflate(R.layout.course_detail_pop_window_layout, null);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        priceLayout = root.findViewById(R.id.category_course_pop_window_price_layout);
        integrationValueView = (TextView) root.findViewById(R.id.category_course_pop_window_integration_value_view);

        flowLayout = (TagFlowLayout) root.findViewById(R.id.course_pop_window_flowlayout);
        classNameView = (TextView) root.findViewById(R.id.category_course_pop_window_class_name);

        realPriceView = (PriceView) root.findViewById(R.id.category_course_pop_window_real_price);
        oldPriceView = (TextView) root.findViewById(R.id.category_course_pop_window_old_price);
        lastDayView = (TextView) root.findViewById(R.id.category_course_pop_window_last_day);
        buyView = (TextView) root.findViewById(R.id.course_pop_window_buy_view);
        closeView = root.findViewById(R.id.course_pop_window_close_view);
        selectNoticeView = (TextView) root.findViewById(R.id.course_pop_window_select_notice_view);

        this.anchorView = anchorView;

        buyView.setText("立即发起拼团");
        // Reports the current selection, which may be empty if no tag was chosen, and then closes
        // the window. Dismissing triggers the dismiss listener that show installs.
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (PinTuanDuplicateSpecialPopWindow.this.listener != null) {
                    // 确定按钮
                    PinTuanDuplicateSpecialPopWindow.this.listener.onSelectionChanged(selectedIndexes);
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Calls onShow before the window appears. The dismiss and close-button listeners are installed
     * on every call, replacing the ones from any earlier call.
     */
    private void show() {
        if (listener != null) {
            // 展示
            listener.onShow();
        }

        //设置背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置获取焦点
        popupWindow.setFocusable(true);

        // 设置动画样式
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);

        // Uses the anchor view only to reach its window. The sheet is placed at the bottom-left of
        // that window with no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
            public void onClick(View view) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Rebuilds the tags for a new list, clears the old selection, shows a zero price with the old
     * price and the integration value hidden, and then displays the window.
     */
    public void bindGoods(final List<GoodsPinTuanChildGoods> goodsList, String className) {
        TagAdapter adapter = new TagAdapter<GoodsPinTuanChildGoods>(goodsList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsPinTuanChildGoods o) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_good_detail_select_goods, null);
                if (!TextUtils.isEmpty(o.getAlias())) {
                    textView.setText(o.getAlias());
                } else {
                    textView.setText(o.getName());
                }

                if (isEnabled(position)) {
                    textView.setTextColor(context.getResources().getColorStateList(R.color.text_intent_exam));
                } else {
                    textView.setTextColor(0xFFD3D3D3);
                }

                return textView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Availability comes straight from each goods item, so whether a tag is enabled
                // depends on isAvailable.
                return goodsList.get(position).isAvailable();
            }

            @Override
            public void onSelected(int position) {
                super.onSelected(position);
            }
        };

        // Cleared before the new adapter is set, so positions from an earlier list can't be
        // reported or priced against this one.
        if (!selectedIndexes.isEmpty()) {
            selectedIndexes.clear();
        }
        flowLayout.setMaxSelectCount(1);
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(TagFlowLayout parent, Set<Integer> selectPosSet) {
                // Replaced with the set handed over by the flow layout, then the price is redrawn
                // from it.
                selectedIndexes = selectPosSet;
                updatePrice(goodsList);
            }
        });
        flowLayout.setAdapter(adapter);

        classNameView.setText(className);

        oldPriceView.setVisibility(View.INVISIBLE);
        realPriceView.setPrice(0);
        integrationValueView.setVisibility(View.INVISIBLE);

        priceLayout.setVisibility(View.VISIBLE);

        show();
    }

    /**
     * Sums the group-buy and original prices over every selected position. For example, one
     * selected item with a group-buy price of 99 and an original price of 199 shows a
     * struck-through "¥199" and 99 in blue. With nothing selected, both totals are 0, so the old
     * price is hidden and 0 is shown in the dark color.
     */
    private void updatePrice(List<GoodsPinTuanChildGoods> selectedGoodsList) {
        int priceNow = 0;
        int priceOld = 0;

        // 更新界面
        for (Integer position : selectedIndexes) {
            GoodsPinTuanChildGoods goods = selectedGoodsList.get(position);
            priceNow += goods.getPinTuanPrice();
            priceOld += goods.getOriginalPrice();
        }

        // A struck-through old price is only worth showing when the two totals differ.
        if (priceNow == priceOld) {
            oldPriceView.setVisibility(View.INVISIBLE);
            realPriceView.setPriceColor(0xFF2A2C34);
        } else {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setText("¥" + priceOld);
            realPriceView.setPriceColor(0xFF6C97ED);
        }

        realPriceView.setPrice(priceNow);
    }

    /**
     * Callbacks for the window's life cycle and for the buy button's result.
     */
    public interface OnDuplicateSpecialImplListener {
        void onShow();
        void onDismiss();
        void onSelectionChanged(Set<Integer> selectedIndexes);
    }
}

/*
 * Shows a bottom popup where the user picks goods, filtered by area, and sees the summed prices,
 * the services and gifts of the picks and a buy button. showGoodsList is the entry point: it turns
 * the raw items into GoodsInfo grouped by area through groupGoodsByArea, fills the area list,
 * loads the first area group into the goods list and calls showPopup. Choosing an area swaps the
 * goods list and calls onSelected(-1); choosing goods calls onSelected, which recomputes the
 * totals in refreshSelectedGoods and reports the selection to the listener. The buy button passes
 * the selected goods to the listener and dismisses the popup.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.discover.entity.GoodsArea;
import com.velrono.data.server.discover.entity.GoodsAreaGroup;
import com.velrono.data.server.discover.entity.GoodsInfo;
import com.velrono.data.server.entity.FlowListItemBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.adapter.GoodsDetailDuplicateWindowGiftInfoAdapter;
import com.zaltenex.newclass.order.widget.HBFQPriceDetailRecycleView;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.PriceView;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.tiku.ui.flowmanager.FlowLayoutManager;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.widgets.flowlayout.SpaceItemDecoration;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The popup content is shown and dismissed through the popupWindow field built in the constructor,
 * not through this PopupWindow instance. The class is registered as the goods adapter's select
 * listener, so goods taps arrive in onSelected and onUnableClicked.
 */
public class DuplicateSpecialWindow extends PopupWindow implements FlowTextAdapter.OnSelectListener {

    protected View anchorView;
    /**
     * May be null; every call into it is guarded by a null check.
     */
    public OnDuplicateSpecialImplListener listener;
    protected Context context;
    /**
     * The window that is actually shown and dismissed; it is full width and its height wraps its
     * content.
     */
    protected PopupWindow popupWindow;
    protected TextView integrationValueView;
    protected RecyclerView flowRecyclerView;
    protected GoodsFlowAdapter goodsAdapter;
    protected PriceView realPriceView;
    protected TextView classNameView;
    protected TextView oldPriceView;
    protected TextView buyView;// 立即购买，ex.立即报名
    protected View serviceContentView;
    protected TagFlowLayout serviceTagLayout;
    /**
     * Union of the services of the selected goods, rebuilt by refreshSelectedGoods, with
     * duplicates dropped through equals and first-seen order kept; selectedGifts below follows the
     * same rule.
     */
    protected List<GoodsServiceInfo> selectedServices = new ArrayList<>();
    protected List<GoodsGiftInfo> selectedGifts = new ArrayList<>();
    protected View giftContentView;
    protected RecyclerView giftRecyclerView;
    protected GoodsDetailDuplicateWindowGiftInfoAdapter giftAdapter;
    protected Context hostContext;// 注意，弹框中显示toast要用宿主的context
    protected TextView payModeTipsView;// 付款方式提示
    /**
     * Filled by showGoodsList, which always leaves at least one group in it; when no areas are
     * given, its only group has id 0 and receives every goods item.
     */
    protected List<GoodsAreaGroup> areaGroups;// 按地域分组
    protected GoodsAreaAdapter areaAdapter;

    protected View hbfqView;// 花呗分期相关的view
    protected HBFQPriceDetailRecycleView hbfqRecyclerView;
    protected RecyclerView areaRecyclerView;
    protected View areaView;
    protected View priceLayout;

    /**
     * context inflates and styles the popup, and anchorView gives showPopup the window to show in.
     * goodsAdapter is created before the area listener is set, because that listener feeds it.
     */
    public DuplicateSpecialWindow(
            Context context, Context hostContext, View anchorView, OnDuplicateSpecialImplListener listener) {
        super(context);
        areaGroups = new ArrayList<>(0);
        this.context = context;
        this.hostContext = hostContext;
        this.listener = listener;
        View popupView = LayoutInflater.from(context).inflate(R.layout.mall_course_detail_duplicate_special_window_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayout = popupView.findViewById(R.id.category_course_pop_window_price_layout);
        integrationValueView = (TextView) popupView.findViewById(R.id.category_course_pop_window_integration_value_view);
        flowRecyclerView = (RecyclerView) popupView.findViewById(R.id.course_pop_window_flowlayout);
        goodsAdapter = new GoodsFlowAdapter(context);
        goodsAdapter.setOnSelectListener(this);
        flowRecyclerView.setLayoutManager(new FlowLayoutManager());
        flowRecyclerView.setAdapter(goodsAdapter);
        flowRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(8.0F)));
        classNameView = (TextView) popupView.findViewById(R.id.category_course_pop_window_class_name);
        realPriceView = (PriceView) popupView.findViewById(R.id.category_course_pop_window_real_price);
        oldPriceView = (TextView) popupView.findViewById(R.id.category_course_pop_window_old_price);
        buyView = (TextView) popupView.findViewById(R.id.course_pop_window_buy_view);
        TextView selectNoticeView = (TextView) popupView.findViewById(R.id.course_pop_window_select_notice_view);
        this.anchorView = anchorView;
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Sends the current selection to the listener, then dismisses even when there is
                // no listener; the dismissal fires the listener set in showPopup, which reports
                // onPopupWindowDissmiss.
                if (DuplicateSpecialWindow.this.listener != null) {
                    listener.onBuyViewClick(goodsAdapter.getSelectedItems());
                }
                popupWindow.dismiss();
                // Passes the click to the Sensors Data auto-tracking helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        serviceContentView = popupView.findViewById(R.id.view_service_content);
        giftContentView = popupView.findViewById(R.id.view_gift_content);

        serviceTagLayout = popupView.findViewById(R.id.course_contains_service);

        giftRecyclerView = popupView.findViewById(R.id.gift_recycler_view);
        giftAdapter = new GoodsDetailDuplicateWindowGiftInfoAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftRecyclerView.setLayoutManager(linearLayoutManager);
        giftRecyclerView.setAdapter(giftAdapter);
        payModeTipsView = popupView.findViewById(R.id.text_pay_mode_tips);
        payModeTipsView.setVisibility(View.GONE);
        hbfqView = popupView.findViewById(R.id.view_hbfq);
        hbfqRecyclerView = popupView.findViewById(R.id.hbfq_recycleview);
        // 科目地域
        areaView = popupView.findViewById(R.id.course_area_view);
        areaRecyclerView = (RecyclerView) popupView.findViewById(R.id.course_area_flowlayout);
        areaAdapter = new GoodsAreaAdapter(context);
        areaAdapter.setOnSelectListener(new FlowTextAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                // Choosing an area replaces the goods list with that area's goods and then runs
                // the same refresh as a goods tap; -1 is passed because onSelected ignores its
                // position argument.
                goodsAdapter.setData(areaAdapter.getItem(position).getContainGoodsList());
                goodsAdapter.notifyDataSetChanged();
                DuplicateSpecialWindow.this.onSelected(-1);
            }

            @Override
            public void onUnableClicked(int position) {

            }
        });
        areaRecyclerView.setLayoutManager(new FlowLayoutManager());
        areaRecyclerView.setAdapter(areaAdapter);
        areaAdapter.setMaxSelectCount(1);
        areaAdapter.setDefaultSelectCount(1);
        areaRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(8.0F)));
    }

    /**
     * Call order: onPopupWindowShow before each display, onGoodsSelect after every recompute of
     * the totals, onBuyViewClick with the selected goods just before the popup is dismissed, and
     * onPopupWindowDissmiss from the dismiss listener.
     */
    public interface OnDuplicateSpecialImplListener {
        void onGoodsSelect(List<GoodsInfo> goods);

        void onBuyViewClick(List<GoodsInfo> selectedGoods);

        void onPopupWindowShow();

        void onPopupWindowDissmiss();
    }

    /**
     * Called for each goods row bind. The label is the alias when it is non-empty, otherwise the
     * name cut to its first 10 characters, so a 14-character name shows its first 10 while an
     * alias is never cut. Enabled goods take the color state list, and other goods get a fixed
     * color.
     */
    protected void bindGoodsItemView(TextView tvGoods, int pos) {
        GoodsInfo goods = goodsAdapter.getItem(pos);
        String goodsName;
        if (!TextUtils.isEmpty(goods.getGoodsAlia())) {
            goodsName = goods.getGoodsAlia();
        } else {
            goodsName = goods.getGoodsName();
            if (goodsName != null && goodsName.length() > 10) {
                goodsName = goods.getGoodsName().substring(0, 10);
            }
        }
        tvGoods.setText(goodsName);
        if (goods.isEnable()) {
            tvGoods.setTextColor(context.getResources().getColorStateList(R.color.mall_text_goods_detail_select_goods));
        } else {
            tvGoods.setTextColor(0xffd3d3d3);
        }
    }

    public HBFQPayUnitInfo getSelectedPayUnitInfo() {
        return hbfqRecyclerView.getSelectPayUnitInfo();
    }

    /**
     * Read by showPopup on every display; a subclass can override it to change the button label.
     */
    protected String getBuyButtonText() {
        return context.getString(R.string.mall_sign_up_immediately);
    }

    /**
     * Recomputes everything that depends on the goods selection: both price totals, the services
     * and gifts shown, and the visibility of their sections. Called from onSelected after each
     * goods or area change.
     */
    protected void refreshSelectedGoods() {
        selectedServices.clear();
        selectedGifts.clear();
        // Prices are summed as they are over all selected goods, for example 199.5 + 99.9 gives
        // 299.4 shown as ¥299.4.
        float currentPrice = 0, originalPrice = 0;
        for (Integer pos : goodsAdapter.getSelectedPositions()) {
            GoodsInfo goodsInfo = goodsAdapter.getItem(pos);
            currentPrice += goodsInfo.getSalePrice();
            originalPrice += goodsInfo.getOriginalPrice();

            if (goodsInfo.serviceList != null) {
                for (GoodsServiceInfo serviceInfo : goodsInfo.serviceList) {
                    if (!selectedServices.contains(serviceInfo)) {
                        selectedServices.add(serviceInfo);
                    }
                }
            }

            if (goodsInfo.giftList != null) {
                for (GoodsGiftInfo giftInfo : goodsInfo.giftList) {
                    if (!selectedGifts.contains(giftInfo)) {
                        selectedGifts.add(giftInfo);
                    }
                }
            }
        }

        // This is an exact float comparison, and with nothing selected both totals are 0, so the
        // old price is hidden. INVISIBLE rather than GONE keeps its space in the layout. For
        // example, totals of 80 and 100 show ¥ plus the formatted 100 struck through, with the
        // sale price in primary_blue.
        if (currentPrice == originalPrice) {
            oldPriceView.setVisibility(View.INVISIBLE);
            realPriceView.setPriceColor(0xff2a2c34);
        } else {
            oldPriceView.setVisibility(View.VISIBLE);
            // The strike-through flag is ORed into the existing paint flags and never removed;
            // when the prices match, the view is hidden instead.
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setText("¥" + StringUtils.formatPrice(originalPrice));
            realPriceView.setPriceColor(context.getResources().getColor(R.color.primary_blue));
        }
        realPriceView.setPrice(StringUtils.formatPrice(currentPrice));

        // An empty service or gift set hides its whole section instead of showing an empty list.
        if (selectedServices.size() > 0) {
            serviceContentView.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh; isSelected returns false, so the service
            // tags are shown without a selected state.
            TagAdapter<GoodsServiceInfo> serviceAdapter = new TagAdapter<GoodsServiceInfo>(selectedServices) {

                @Override
                public View getView(FlowLayout parent, int position, GoodsServiceInfo serviceInfo) {
                    View serviceView = LayoutInflater.from(DuplicateSpecialWindow.this.context)
                            .inflate(R.layout.mall_goods_detail_duplicate_special_window_service_info_item,
                                    null);
                    TextView textService = serviceView.findViewById(R.id.text_service_name);
                    textService.setText(serviceInfo.getName());
                    return serviceView;
                }

                @Override
                public boolean isSelected(int position) {
                    return false;
                }
            };
            serviceTagLayout.setAdapter(serviceAdapter);
        } else {
            serviceContentView.setVisibility(View.GONE);
        }

        if (selectedGifts.size() > 0) {
            giftContentView.setVisibility(View.VISIBLE);
            giftAdapter.setData(selectedGifts);
            giftAdapter.notifyDataSetChanged();
        } else {
            giftContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Notifies the listener before showing and refreshes the buy label. It then shows the popup at
     * the bottom-left of the anchor's window with no offset, and with the constructor's
     * match-parent width it spans the bottom edge. The dismiss listener is set again on each call.
     */
    protected void showPopup() {
        if (listener != null) {
            listener.onPopupWindowShow();
        }
        buyView.setText(getBuyButtonText());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the popup takes key input such as the back key while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
        popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupWindowDissmiss();
                }
            }
        });
    }

    /**
     * The position is ignored, because the totals come from the adapter's whole selection. The
     * hbfq view is hidden on every change and shows again only when showHbfqPayUnits is called.
     */
    @Override
    public void onSelected(int selectedPos) {
        refreshSelectedGoods();
        hbfqView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onGoodsSelect((goodsAdapter.getSelectedItems()));
        }
    }

    @Override
    public void onUnableClicked(int position) {
        // Picks the toast by isGoodsEffect: false gives the expired message, and any other
        // unavailable goods is reported as already bought.
        GoodsInfo goods = goodsAdapter.getItem(position);
        if (!goods.isGoodsEffect()) {
            ToastUtil.showToast(hostContext, "商品已过期");
        } else {
            ToastUtil.showToast(hostContext, "已购买，请到我的学习中学习");
        }
    }

    /**
     * Resets the popup for a new goods list and shows it. goods must hold
     * GoodsGroupMultiSpecificationBean items, because groupGoodsByArea casts each one. The price
     * display stays at 0 until the next selection refresh.
     */
    public void showGoodsList(List<? extends FlowListItemBean> goods, String className,
                              List<GoodsArea> goodsAreas) {
        areaGroups.clear();

        if (hbfqView != null) {
            hbfqView.setVisibility(View.GONE);
        }

        // 初始化地域数据
        if (goodsAreas == null || goodsAreas.size() == 0) {
            // With no areas, the area row is hidden and a single group with id 0 stands in; it
            // receives the key-0 list, which holds every item.
            areaView.setVisibility(View.GONE);

            GoodsAreaGroup all = new GoodsAreaGroup();
            all.setId(0);
            all.setName("全部");
            areaGroups.add(all);
        } else {
            // With areas, there is one group per area in the given order. The key-0 list of all
            // goods attaches only if an area has id 0, and goods whose area ids match no given
            // area are not listed. For example, areas 5 and 7 with goods A in [5] and B in [7, 9]
            // give group 5 {A} and group 7 {B}.
            areaView.setVisibility(View.VISIBLE);

            for (int i = 0; i < goodsAreas.size(); i++) {
                GoodsArea goodsArea = goodsAreas.get(i);
                GoodsAreaGroup areaGroup = new GoodsAreaGroup();
                areaGroup.setId(goodsArea.getId());
                areaGroup.setName(goodsArea.getName());
                areaGroups.add(areaGroup);
            }
        }

        // 把商品分组到对应的地域下
        Map<Integer, List<GoodsInfo>> areaGoodsMap = groupGoodsByArea(goods);
        for (Map.Entry<Integer, List<GoodsInfo>> item : areaGoodsMap.entrySet()) {
            for (GoodsAreaGroup areaGroup : areaGroups) {
                // Only the first group with a matching id takes the list, and the break leaves
                // later groups with the same id without it.
                if (areaGroup.getId() == item.getKey()) {
                    areaGroup.addContainGoods(item.getValue());
                    break;
                }
            }
        }

        areaAdapter.setData(areaGroups);
        areaAdapter.notifyDataSetChanged();
        // The goods list starts with the first group's goods; index 0 exists because areaGroups is
        // never empty at this point.
        goodsAdapter.setData(areaAdapter.getItem(0).getContainGoodsList());
        goodsAdapter.notifyDataSetChanged();

        classNameView.setText(className);
        oldPriceView.setVisibility(View.INVISIBLE);
        realPriceView.setPrice(0);
        integrationValueView.setVisibility(View.INVISIBLE);
        priceLayout.setVisibility(View.VISIBLE);

        showPopup();
    }

    /**
     * 按照地域分组商品
     */
    protected Map<Integer, List<GoodsInfo>> groupGoodsByArea(List<? extends FlowListItemBean> goods) {
        long nowTime = System.currentTimeMillis();
        // Local map; it shadows the areaGroups field, which this method leaves untouched.
        Map<Integer, List<GoodsInfo>> areaGroups = new HashMap<>();
        // 全部的地域
        areaGroups.put(0, new ArrayList<GoodsInfo>());
        for (int i = 0; i < goods.size(); i++) {
            GoodsGroupMultiSpecificationBean oldItem =
                    (GoodsGroupMultiSpecificationBean) goods.get(i);
            GoodsInfo newItem = new GoodsInfo();
            newItem.setGoodsId(oldItem.id);
            newItem.setGoodsName(oldItem.name);
            newItem.setGoodsAlia(oldItem.alias);
            newItem.setStartTime(oldItem.startTime);
            newItem.setEndTime(oldItem.endTime);
            newItem.setServiceList(oldItem.serviceList);
            newItem.setGiftList(oldItem.giftList);
            newItem.setEnable(oldItem.isEnable());
            // The activity sale price applies only while now lies inside the activity window, both
            // ends included; otherwise the regular price is used for both prices. For example, a
            // window from 1000 to 2000 ms uses salePrice when now is 2000 and price when now is
            // 2001.
            if (oldItem.activityStartTime <= nowTime && nowTime <= oldItem.activityEndTime) {
                newItem.setSalePrice(oldItem.salePrice);
            } else {
                newItem.setSalePrice(oldItem.price);
            }
            newItem.setOriginalPrice(oldItem.price);

            // 商品属于哪些地域
            List<Integer> goodsAreaIds = oldItem.areaIds;
            if (goodsAreaIds != null && goodsAreaIds.size() > 0) {
                for (int j = 0; j < oldItem.areaIds.size(); j++) {
                    int key = oldItem.areaIds.get(j);
                    if (key == 0) {
                        // 地域ID为0时，属于全部
                        continue;
                    }
                    if (areaGroups.containsKey(key)) {
                        areaGroups.get(key).add(newItem);
                    } else {
                        List<GoodsInfo> goodsInfos = new ArrayList<>();
                        goodsInfos.add(newItem);
                        areaGroups.put(key, goodsInfos);
                    }
                }
            }
            areaGroups.get(0).add(newItem);
        }
        return areaGroups;
    }

    /**
     * Shows the hbfq section with the given units; the next selection change or call to
     * showGoodsList hides it again.
     */
    public void showHbfqPayUnits(List<HBFQPayUnitInfo> payUnits, List<Integer> linePriceList) {
        hbfqView.setVisibility(View.VISIBLE);
        hbfqRecyclerView.setData(payUnits, -1, linePriceList);
    }

    public List<GoodsInfo> getSelectedGoods() {
        return goodsAdapter.getSelectedItems();
    }

    /**
     * Goods list adapter: after the base bind, the outer bindGoodsItemView sets each row's label
     * and color, so the item layout's root must be a TextView for the cast to work.
     */
    protected class GoodsFlowAdapter extends FlowTextAdapter<GoodsInfo> {

        /** The goods' kind: 1 for group-buy goods. */
        private int type;

        public GoodsFlowAdapter(Context context) {
            super(context);
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView textView = (TextView) holder.itemView;
            bindGoodsItemView(textView, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(
                    LayoutInflater.from(mContext)
                            .inflate(R.layout.mall_tag_good_detail_select_goods, parent,
                                    false));
        }

        private class GoodsViewHolder extends RecyclerView.ViewHolder {
            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Area list adapter: reuses the goods item layout and shows each group's name, with the same
     * requirement that the root be a TextView.
     */
    protected class GoodsAreaAdapter extends FlowTextAdapter<GoodsAreaGroup> {
        public GoodsAreaAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(getItem(position).getName());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AreaViewHolder(
                    LayoutInflater.from(mContext)
                            .inflate(R.layout.mall_tag_good_detail_select_goods, parent, false));
        }

        private class AreaViewHolder extends RecyclerView.ViewHolder {
            public AreaViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}

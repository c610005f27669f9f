/*
 * Lists payment methods as a vertical RecyclerView backed by OrderPayMethodAdapter and reports
 * which one the user picks. The create and get methods build PayMethod objects with localized
 * names and notes. setPayMethods or setPayMethodsByType number them from 1, add them to the
 * adapter, sort by that number and toggle the default row. When a row becomes selected, the
 * adapter's check callback maps its item type code (1 to 7) to one method of
 * OnPayTypeSelectedListener. Each HBFQ method gets a shared checked listener that records the
 * chosen installment unit, which getSelectedHBFQPayInfo returns.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.velrono.data.server.order.entity.PayFreeInterestInfo;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.adapter.OrderPayMethodAdapter;
import com.zaltenex.newclass.order.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.order.entity.paymethod.ALIPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.FQLPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.HBMonthPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.JDPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;
import com.zaltenex.newclass.order.entity.paymethod.StudyCardPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.WXPayMethod;
import com.zaltenex.newclass.order.model.OrderPayMethodItemModel;
import com.lorlanex.android.platform.model.Visitable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择支付方式布局
 */
public class PayTypeLayout extends RecyclerView {

    OrderPayMethodAdapter payMethodAdapter;
    /**
     * Records a unit only when an item becomes checked; an uncheck leaves the last recorded unit
     * in place.
     */
    private RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> hbfqCheckedListener = new RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo>() {
        @Override
        public void onCheckedChanged(HBFQPayItemInfo item) {
            if (item.isChecked()) {
                selectedHbfqUnitInfo = item.getUnitInfo();
            }
        }
    };
    private OnPayTypeSelectedListener payTypeListener;
    /**
     * Null until some HBFQ installment item has been checked.
     */
    private HBFQPayUnitInfo selectedHbfqUnitInfo;

    public PayTypeLayout(@NonNull Context context) {
        this(context, null);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRecyclerView();
    }

    /**
     * Only a row that is now selected is dispatched; deselection callbacks and type codes outside
     * 1 to 7 do nothing.
     */
    private void setupRecyclerView() {
        payMethodAdapter = new OrderPayMethodAdapter(getContext());
        payMethodAdapter.setOnCheckedChangeListener((method) -> {
            if (method.isSelected()) {
                switch (method.getItemType()) {
                    case 1://微信支付
                        payTypeListener.onWeChatPaySelected();
                        break;
                    case 2://支付宝支付
                        payTypeListener.onAliPaySelected();
                        break;
                    case 3://花呗分期
                        payTypeListener.onHBFQPaySelected();
                        break;
                    case 4://京东支付
                        payTypeListener.onJDPaySelected();
                        break;
                    case 5://分期乐分期
                        payTypeListener.onFenQiLePaySelected();
                        break;
                    case 6: //学习卡支付
                        payTypeListener.onStudyCardPaySelected();
                        break;
                    case 7: //花呗月付
                        payTypeListener.onHBMontyPaySelected();
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        setAdapter(payMethodAdapter);
        // Keeps this list out of nested scrolling, so an enclosing scroll container takes the
        // scroll.
        setNestedScrollingEnabled(false);
    }

    /**
     * Sorts ascending by the position set when the rows were added; Collections.sort is stable, so
     * rows with equal positions keep their insertion order. Positions are small counts, so the
     * subtraction cannot overflow.
     */
    private void sortPayMethods() {
        Collections.sort(payMethodAdapter.getDatas(), new Comparator<OrderPayMethodItemModel>() {
            @Override
            public int compare(OrderPayMethodItemModel pay1, OrderPayMethodItemModel pay2) {
                return pay1.getMethod().getPosition() - pay2.getMethod().getPosition();
            }
        });
    }

    public StudyCardPayMethod createStudyCardPay(String desc) {
        StudyCardPayMethod pay = new StudyCardPayMethod(getContext().getString(R.string.order_study_card_pay_name));
        pay.setNote(desc);
        return pay;
    }

    public PayMethod createWXPay(String desc) {
        PayMethod pay = new WXPayMethod(getContext().getString(R.string.order_wechage_pay_name));
        pay.setNote(desc);
        return pay;
    }

    public PayMethod getAliPlay() {
        return createAliPay(null);
    }

    public FQLPayMethod getFQLPay() {
        return createFQLPay(getContext().getString(R.string.order_fen_qi_le_pay_description));
    }

    /**
     * Builds a plain HBFQ entry: no units, period 0, no free-interest periods, and since
     * defFreeMaxPeriod is 0 the hint is the null desc.
     */
    public HBFQPayMethod getHBFQPay() {
        return createHBFQPay(null, null, 0, null, 0, 0);
    }

    public JDPayMethod getJDPay() {
        return createJDPay(getContext().getString(R.string.order_jd_pay_description), getContext().getString(R.string.order_jd_tips));
    }

    public HBFQPayUnitInfo getSelectedHBFQPayInfo() {
        return selectedHbfqUnitInfo;
    }

    public StudyCardPayMethod getStudyCardPay() {
        return createStudyCardPay(null);
    }

    public PayMethod getWXPay() {
        return createWXPay(getContext().getString(R.string.order_wechat_pay_description));
    }

    public void setOnPayTypeSelectedListener(OnPayTypeSelectedListener listener) {
        payTypeListener = listener;
    }

    /**
     * 创建花呗月付支付方式
     *
     * @param desc 描述
     * @return 月付对象
     */
    public HBMonthPayMethod createHBMonthPay(String desc) {
        HBMonthPayMethod pay = new HBMonthPayMethod(getContext().getString(R.string.order_hbyyf_pay_name));
        pay.setNote(desc);
        return pay;
    }

    /**
     * Appends rows for codes 1 to 6 without clearing the adapter first; other codes add no row but
     * still use up a sequence number, so [1, 9, 2] gives WeChat position 1 and Alipay position 3.
     */
    public void setPayMethodsByType(int[] payMethodTypes, int defaultSelectedType) {
        if (payMethodTypes == null) {
            return;
        }
        int defaultSelectedPos = 0;
        for (int i = 0; i < payMethodTypes.length; i++) {
            OrderPayMethodItemModel payMethodModel = null;
            switch (payMethodTypes[i]) {
                case 1://微信支付
                    payMethodModel = new OrderPayMethodItemModel(getWXPay());
                    break;
                case 2://支付宝支付
                    payMethodModel = new OrderPayMethodItemModel(getAliPlay());
                    break;
                case 3://花呗支付
                    payMethodModel = new OrderPayMethodItemModel(getHBFQPay());
                    break;
                case 4://京东支付
                    payMethodModel = new OrderPayMethodItemModel(getJDPay());
                    break;
                case 5://分期乐分期
                    payMethodModel = new OrderPayMethodItemModel(getFQLPay());
                    break;
                case 6://学习卡支付
                    payMethodModel = new OrderPayMethodItemModel(getStudyCardPay());
                    break;
            }
            if (payMethodModel != null) {
                // Only the first array entry is preselected, and only when its code is known.
                if (i == 0) {
                    payMethodModel.getMethod().setSelected(true);
                }
                // defaultSelectedPos is the row index this item takes in the adapter, so skipped
                // codes do not shift it. A negative defaultSelectedType keeps position 0.
                if (defaultSelectedType >= 0 && defaultSelectedType == payMethodModel.getMethod().getItemType()) {
                    // Example with an empty adapter: types [9, 1, 2] with default 2 skip 9, add
                    // WeChat at row 0, and Alipay finds size 1, so row 1 becomes the default.
                    defaultSelectedPos = payMethodAdapter.getDatas().size();
                }
                // 软件支付排序从1开始
                int seq = i + 1;
                payMethodModel.getMethod().setPosition(seq);
                payMethodAdapter.addData(payMethodModel);
            }
        }
        sortPayMethods();
        payMethodAdapter.toggleItemAt(defaultSelectedPos);
        payMethodAdapter.notifyDataSetChanged();
    }


    /**
     * This replaces all items. A null or empty list leaves the adapter cleared and notified.
     */
    public void setPayMethods(List<PayMethod> payMethods, int defaultSelectedType) {
        payMethodAdapter.clearData();
        if (payMethods == null || payMethods.size() <= 0) {
            payMethodAdapter.notifyDataSetChanged();
            return;
        }
        int defaultSelectedPos = 0;
        for (int i = 0; i < payMethods.size(); i++) {
            PayMethod pay = payMethods.get(i);
            // 软件支付排序从1开始
            int seq = i + 1;
            pay.setPosition(seq);
            // Only WeChat (1) and Fenqile (5) get a fallback note; other types keep an empty note.
            if (TextUtils.isEmpty(pay.getNote())) {
                switch (pay.getItemType()) {
                    case 1://微信支付
                        pay.setNote(getContext().getString(R.string.order_wechat_pay_description));
                        break;
                    case 5://分期乐分期
                        pay.setNote(getContext().getString(R.string.order_fen_qi_le_pay_description));
                        break;
                }
            }
            if (defaultSelectedType >= 0 && defaultSelectedType == pay.getItemType()) {
                // The list index is the row index here because the adapter was just cleared and
                // positions follow list order, so sorting does not move rows. With [2, 1, 5] and
                // default 1 the row is 1; if a type appears twice, the later index wins.
                defaultSelectedPos = i;
            }
            if (i == 0) {
                pay.setSelected(true);
            }
            payMethodAdapter.addData(new OrderPayMethodItemModel(pay));
        }
        sortPayMethods();
        payMethodAdapter.toggleItemAt(defaultSelectedPos);
        payMethodAdapter.notifyDataSetChanged();
    }

    /**
     * 创建支付宝支付方式
     *
     * @param desc 描述
     * @return 支付宝对象
     */
    public PayMethod createAliPay(String desc) {
        PayMethod pay = new ALIPayMethod(getContext().getString(R.string.order_ailipay_name));
        pay.setNote(desc);
        return pay;
    }

    /**
     * 创建花呗分期支付方式
     *
     * @param desc              描述
     * @param hbfqPayUnitInfos  分期支付档位列表
     * @param defPeriod         默认期数
     * @param noFreePeriods     期数列表
     * @param defFreeMaxPeriod  默认优惠期数
     * @param defDiscountAmount 默认免息手续费优惠
     * @return 花呗分期支付对象
     */
    public HBFQPayMethod createHBFQPay(String desc, List<HBFQPayUnitInfo> hbfqPayUnitInfos,
                                       int defPeriod, List<Integer> noFreePeriods, int defFreeMaxPeriod, double defDiscountAmount) {
        HBFQPayMethod pay = new HBFQPayMethod(getContext().getString(R.string.order_hbfq_pay_name));
        pay.setUnitInfos(hbfqPayUnitInfos);
        pay.setStageCount(defPeriod);
        pay.setFreeInterestStages(noFreePeriods);
        if (defFreeMaxPeriod > 0) {
            pay.setHint(formatHbfqTips(defFreeMaxPeriod, defDiscountAmount));
        } else {
            pay.setHint(desc);
        }
        pay.setCheckedChangeListener(hbfqCheckedListener);
        return pay;
    }

    /**
     * Only entries of type 2 count: each overwrites the max period and discount, so the last one
     * wins, while periods from all type-2 entries are appended together. The list stays null if
     * none are found.
     */
    public HBFQPayMethod createHBFQPayFromInfo(List<PayFreeInterestInfo> payFreeInterestInfos,
                                               int defPeriod, List<HBFQPayUnitInfo> hbfqPayUnitInfos) {
        List<Integer> noFreePeriodList = null;
        int defFreeMaxPeriod = 0;
        double defDiscountAmount = 0;
        if (payFreeInterestInfos != null) {
            for (PayFreeInterestInfo freeInterestInfo : payFreeInterestInfos) {
                if (freeInterestInfo.getType() == 2) {
                    defFreeMaxPeriod = freeInterestInfo.getMaxPeriod();
                    defDiscountAmount = freeInterestInfo.getDiscount();
                    if (freeInterestInfo.getPeriodList() != null) {
                        for (PayFreeInterestInfo.Period freePeriod : freeInterestInfo.getPeriodList()) {
                            if (noFreePeriodList == null) {
                                noFreePeriodList = new ArrayList<>();
                            }
                            noFreePeriodList.add(freePeriod.getPeriod());
                        }
                    }
                }
            }
        }
        // A period of 0 or less falls back to the first unit's stage count, or to 3 when there are
        // no units; for example units with stage counts [6, 12] give 6.
        if (defPeriod <= 0) {
            if (hbfqPayUnitInfos != null && hbfqPayUnitInfos.size() > 0) {
                int stageCount = hbfqPayUnitInfos.get(0).getStageCount();
                defPeriod = stageCount;
            } else {
                defPeriod = 3; // 默认分三期
            }
        }
        return createHBFQPay(null, hbfqPayUnitInfos, defPeriod, noFreePeriodList,
                defFreeMaxPeriod, defDiscountAmount);
    }

    /**
     * 创建京东支付方式
     *
     * @param desc  描述
     * @param tisp 提示语
     * @return 京东支付对象
     */
    public JDPayMethod createJDPay(String desc, String tisp) {
        JDPayMethod pay = new JDPayMethod(getContext().getString(R.string.order_jd_pay_name));
        pay.setNote(desc);
        // The tips text is stored as the method's account, not as its note.
        pay.setAccount(tisp);
        return pay;
    }

    /**
     * 创建分期乐分期支付方式
     *
     * @param desc 描述
     * @return 分期乐支付对象
     */
    public FQLPayMethod createFQLPay(String desc) {
        FQLPayMethod pay = new FQLPayMethod(getContext().getString(R.string.order_fql_pay_name));
        pay.setNote(desc);
        return pay;
    }

    public void notifyDataChanged() {
        payMethodAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first row whose method has this item type, or null. The cast is unchecked, so
     * the caller must ask for the matching subclass, or the assignment at the call site throws
     * ClassCastException.
     */
    public <T extends PayMethod> T findPayMethodByType(int type) {
        List<? extends Visitable> list = payMethodAdapter.getDatas();
        for (Visitable model : list) {
            if (model.type() == OrderPayMethodItemModel.ITEM_LAYOUT_ID) {
                OrderPayMethodItemModel pmModel = (OrderPayMethodItemModel) model;
                if (pmModel.getMethod().getItemType() == type) {
                    return (T) pmModel.getMethod();
                }
            }
        }
        return null;
    }

    /**
     * The pattern keeps at most two decimals and drops trailing zeros, so 12.5 gives "12.5" and
     * 10.0 gives "10"; the result and the period fill the string resource's arguments.
     */
    public String formatHbfqTips(int hbfqFreeMaxPeriod, double defDiscountAmount) {
        DecimalFormat df = new DecimalFormat("##.##");
        String disCountStr = df.format(defDiscountAmount);
        return getContext().getString(R.string.order_hbfq_free_tips, hbfqFreeMaxPeriod, disCountStr);
    }

    /**
     * 支付方式选择监听
     */
    public interface OnPayTypeSelectedListener {
        /**
         * 微信支付选中
         */
        void onWeChatPaySelected();

        /**
         * 支付宝选中
         */
        void onAliPaySelected();

        /**
         * Called for item type 3; the chosen unit is read with getSelectedHBFQPayInfo.
         */
        void onHBFQPaySelected();

        /**
         * Called for item type 4.
         */
        void onJDPaySelected();

        /**
         * Called for item type 5.
         */
        void onFenQiLePaySelected();

        /**
         * Called for item type 6.
         */
        void onStudyCardPaySelected();

        //花呗月付
        void onHBMontyPaySelected();
    }
}

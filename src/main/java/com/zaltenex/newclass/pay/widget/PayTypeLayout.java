/*
 * Vertical list of payment-method rows. It builds PayMethod entities from string resources, keeps
 * the rows ordered by sort index, and forwards a row selection to an OnPayTypeSelectedListener
 * chosen by item id. Rows come either from ready PayMethod objects in setPayMethods, which clears
 * first, or from numeric ids in setPayMethodIds, which appends. Both number the rows in input
 * order, sort them, then move the check to the default method. Installment methods share one
 * checkedListener, so picking a stage inside any of them updates selectedHbfqInfo, which
 * getSelectedHBFQPayInfo returns. setOnPayTypeSelectedListener has to be called before any row can
 * be checked, since the selection handler calls the listener directly.
 */
package com.zaltenex.newclass.pay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.velrono.data.server.order.entity.PayFreeInterestInfo;
import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.adapter.OrderPayMethodAdapter;
import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.pay.entity.paymethod.ALIPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.HBMonthPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.HBXXPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.JDPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.PayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.StudyCardPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.WXPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.YinLianPayMethod;
import com.zaltenex.newclass.pay.model.OrderPayMethodItemModel;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTypeLayout extends RecyclerView {
    /**
     * Holds every row; hasMethod, findMethod and sortMethods all work on the list returned by its
     * getDatas.
     */
    OrderPayMethodAdapter methodAdapter;

    private OnPayTypeSelectedListener listener;

    /**
     * The stage last checked inside an installment method. It is null until a stage is checked and
     * keeps its value when that stage is later unchecked.
     */
    private HBFQPayUnitInfo selectedHbfqInfo;

    /**
     * Attached to each HBFQPayMethod that createHbfqPayMethod builds; only a checked stage
     * replaces selectedHbfqInfo.
     */
    private RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> checkedListener = new RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo>() {
        @Override
        public void onCheckedChanged(HBFQPayItemInfo model) {
            if (model.isChecked()) {
                selectedHbfqInfo = model.getPayUnitInfo();
            }
        }
    };

    public PayTypeLayout(@NonNull Context context) {
        this(context, null);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // The one- and two-argument constructors forward here, so setUpView runs exactly once per
        // instance.
        super(context, attrs, defStyle);

        setUpView();
    }

    /**
     * 判断是否已经存在指定类型支付方式
     */
    private boolean hasMethod(int id) {
        // Entries of any other view type are skipped. The first row whose method id matches
        // returns true, and an empty list returns false.
        List<Visitable> datas = methodAdapter.getDatas();
        for (Visitable data : datas) {
            if (data.type() == OrderPayMethodItemModel.TYPE) {
                OrderPayMethodItemModel payItemModel = (OrderPayMethodItemModel) data;
                if (payItemModel.getPayMethod().getItemId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sortMethods() {
        // Sorts ascending by sortIndex. The comparator casts every entry, so the list must hold
        // only OrderPayMethodItemModel rows. Collections.sort is stable, so rows with equal
        // indexes keep their current relative order.
        Collections.sort(methodAdapter.getDatas(), (o1, o2) -> (((OrderPayMethodItemModel) o1).getPayMethod().getSortIndex() - ((OrderPayMethodItemModel) o2).getPayMethod().getSortIndex()));
    }

    private void setUpView() {
        methodAdapter = new OrderPayMethodAdapter(getContext());
        methodAdapter.setOnCheckedChangeListener((RadioGroupAdapter.OnCheckedChangeListener<PayMethod>) (model) -> {
            // Reacts only when a row becomes checked. Id 7 goes to onHbMonthPaySelected and 8 to
            // onHbxxPaySelected, and any id without a case calls nothing.
            if (model.isChecked()) {
                // 支付方式 id：1 微信，2 支付宝，3 花呗分期，4 京东，6 学习卡，9 银联
                switch (model.getItemId()) {
                    case 1:
                        listener.onWxPaySelected();
                        break;
                    case 2:
                        listener.onAliPaySelected();
                        break;
                    case 3:
                        listener.onHbfqPaySelected();
                        break;
                    case 4:
                        listener.onJdPaySelected();
                        break;
                    case 6:
                        listener.onStudyCardPaySelected();
                        break;
                    case 7:
                        listener.onHbMonthPaySelected();
                        break;
                    case 8:
                        listener.onHbxxPaySelected();
                        break;
                    case 9:
                        listener.onYinLianPaySelected();
                        break;
                }
            }
        });

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(methodAdapter);
        // With this off, the list does not take part in nested scrolling with a scrolling parent.
        setNestedScrollingEnabled(false);
    }

    public void addStudyCardPay() {
        // Adds a study card row only when no row with id 6 exists, then re-sorts, so calling this
        // twice still adds just one row.
        if (!hasMethod(6)) {
            StudyCardPayMethod studyCardPay = getStudyCardPay();
            methodAdapter.addData(new OrderPayMethodItemModel(studyCardPay));
            sortMethods();
        }
    }

    public void refresh() {
        // Redraws every row, for example after a caller has changed an entity obtained through
        // findMethod.
        methodAdapter.notifyDataSetChanged();
    }

    /**
     * 设置支付列表
     */
    public void setPayMethods(List<PayMethod> methods, int defaultMethod) {
        // Clearing happens before the null/empty check, so a null or empty list leaves no rows at
        // all.
        methodAdapter.clearData();

        if (methods != null && methods.size() > 0) {
            int pos = 0;
            for (int i = 0; i < methods.size(); i++) {
                PayMethod payMethod = methods.get(i);
                // sortIndex follows input order (1, 2, 3, and so on). The later sort therefore
                // keeps the rows in the given order, and pos, an index into methods, is also the
                // row index.
                payMethod.setSortIndex(i + 1);

                // 添加默认推荐信息
                if (TextUtils.isEmpty(payMethod.getDescription())) {
                    // Only WeChat, id 1, gets a fallback description from resources, and only when
                    // it has none; a description that is already set is kept.
                    switch (payMethod.getItemId()) {
                        case 1:
                            payMethod.setDescription(getContext().getString(R.string.order_wechat_pay_description));
                            break;
                    }
                }

                // When several methods share the default id, the last one wins. With no match, or
                // with a negative default, pos stays 0.
                if (defaultMethod >= 0) {
                    if (defaultMethod == payMethod.getItemId()) {
                        pos = i;
                    }
                }
                if (i == 0) {
                    // The first entry is marked checked on the entity itself; setCheckedPosition
                    // below then applies pos through the adapter.
                    payMethod.setChecked(true);
                }
                methodAdapter.addData(new OrderPayMethodItemModel(payMethod));
            }
            sortMethods();
            methodAdapter.setCheckedPosition(pos);
            methodAdapter.notifyDataSetChanged();
        }
    }

    public void setPayMethodIdList(List<Integer> methodList, int defaultMethod) {
        // Converts the boxed list to an int array and reuses setPayMethodIds, so this also appends
        // instead of replacing.
        int[] methods = ArrayUtils.toIntArray(methodList);
        setPayMethodIds(methods, defaultMethod);
    }


    /**
     * Appends to the current data without clearing it. Unknown ids produce no row, but their index
     * still counts. With ids {1, 5, 2}, WeChat gets sortIndex 1 and Alipay gets 3, and a default
     * of 2 checks the Alipay row wherever it lands after sorting.
     */
    public void setPayMethodIds(int[] ids, int defaultMethod) {
        // A null array returns before anything changes, with no sort and no notify.
        if (ids == null) {
            return;
        }
        int pos = 0;
        OrderPayMethodItemModel defaultModel = null;
        for (int i = 0; i < ids.length; i++) {
            int methodId = ids[i];
            OrderPayMethodItemModel model = null;
            // Ids 7 and 8 have no case here, so, like any other unlisted id, they add no row.
            switch (methodId) {
                case 1:
                    PayMethod wxPayMethod = getWXPay();
                    model = new OrderPayMethodItemModel(wxPayMethod);
                    break;
                case 2:
                    PayMethod aliPayMethod = getAliPlay();
                    model = new OrderPayMethodItemModel(aliPayMethod);
                    break;
                case 3:
                    HBFQPayMethod hbfqPayMethod = getHBFQPay();
                    model = new OrderPayMethodItemModel(hbfqPayMethod);
                    break;
                case 4:
                    JDPayMethod jdPayMethod = getJDPay();
                    model = new OrderPayMethodItemModel(jdPayMethod);
                    break;
                case 9:
                    YinLianPayMethod yinlianPayMethod = createYinLianPayMethod(null);
                    model = new OrderPayMethodItemModel(yinlianPayMethod);
                    break;
                case 6:
                    StudyCardPayMethod studyCardPay = getStudyCardPay();
                    model = new OrderPayMethodItemModel(studyCardPay);
                    break;
            }
            if (model != null) {
                if (i == 0) {
                    // Marks the entity for the first id in the array, but only when that id
                    // produced a row.
                    model.getPayMethod().setChecked(true);
                }
                if (defaultMethod >= 0) {
                    if (defaultMethod == model.getPayMethod().getItemId()) {
                        defaultModel = model;
                    }
                }
                // Appended rows get 1-based indexes from their array position, while rows already
                // present keep theirs, so the sort can interleave old and new rows whose indexes
                // overlap.
                model.getPayMethod().setSortIndex(i + 1);
                methodAdapter.addData(model);
            }
        }

        sortMethods();
        if (defaultModel != null) {
            // The default is looked up after sorting, by its model object, so its final position
            // is used. Without a match pos stays 0, and the first row after sorting is checked.
            pos = methodAdapter.getDatas().indexOf(defaultModel);
        }
        methodAdapter.setCheckedPosition(pos);
        methodAdapter.notifyDataSetChanged();
    }


    public PayMethod getWXPay() {
        // Rows built from ids get resource text only for WeChat and JD; Alipay, installment,
        // UnionPay and study card rows get null descriptions.
        return createWxPayMethod(getContext().getString(R.string.order_wechat_pay_description));
    }

    public PayMethod getAliPlay() {
        return createAliPayMethod(null);
    }

    public HBFQPayMethod getHBFQPay() {
        // Installment method with no units, no free-interest periods and no tips; its default
        // stage count is 0.
        return createHbfqPayMethod(null, null, 0, null, 0, 0);
    }

    public JDPayMethod getJDPay() {
        return createJdPayMethod(getContext().getString(R.string.order_jd_pay_description), getContext().getString(R.string.order_jd_tips));
    }

    public YinLianPayMethod createYinLianPayMethod(String description) {
        // The display name comes from resources; the description may be null, as it is when the
        // method is built from id 9.
        YinLianPayMethod method = new YinLianPayMethod(getContext().getString(R.string.order_yinlian_pay_name));
        method.setDescription(description);
        return method;
    }

    public StudyCardPayMethod getStudyCardPay() {
        return createStudyCardPayMethod(null);
    }

    public HBFQPayUnitInfo getSelectedHBFQPayInfo() {
        return selectedHbfqInfo;
    }

    public String getHbfqFreeTips(int period, double amount) {
        // The pattern "##.##" prints at most two decimals and drops trailing zeros, so 12.50
        // becomes "12.5", 8.0 becomes "8" and 3.456 becomes "3.46". The period is passed through
        // unchanged.
        return getContext().getString(R.string.order_hbfq_free_tips, period, new DecimalFormat("##.##").format(amount));
    }

    public HBMonthPayMethod createHbMonthPayMethod(String description) {
        // Only the name is taken from resources; nothing in this class calls this factory, which
        // the id 7 row would need.
        HBMonthPayMethod method = new HBMonthPayMethod(getContext().getString(R.string.order_hbyyf_pay_name));
        method.setDescription(description);
        return method;
    }

    public void setOnPayTypeSelectedListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    public PayMethod createAliPayMethod(String description) {
        PayMethod method = new ALIPayMethod(getContext().getString(R.string.order_ailipay_name));
        method.setDescription(description);
        return method;
    }

    public HBXXPayMethod createHbxxPayMethod(String description) {
        HBXXPayMethod method = new HBXXPayMethod(getContext().getString(R.string.order_hbxx_pay_name));
        method.setDescription(description);
        return method;
    }

    public PayMethod createWxPayMethod(String description) {
        PayMethod method = new WXPayMethod(getContext().getString(R.string.order_wechage_pay_name));
        method.setDescription(description);
        return method;
    }

    public HBFQPayMethod createHbfqPayMethod(String description, List<HBFQPayUnitInfo> unitInfos, int defaultUnit, List<Integer> freeList, int freePeriod, double freeAmount) {
        HBFQPayMethod method = new HBFQPayMethod(getContext().getString(R.string.order_hbfq_pay_name));
        method.setPayUnitInfos(unitInfos);
        method.setDefaultStageCount(defaultUnit);
        method.setFreeInterestPeriods(freeList);
        // A positive freePeriod replaces description with the generated free-interest tip;
        // otherwise description itself, possibly null, becomes the tip.
        if (freePeriod > 0) {
            method.setTips(getHbfqFreeTips(freePeriod, freeAmount));
        } else {
            method.setTips(description);
        }
        // Sharing checkedListener lets a stage checked in this method update selectedHbfqInfo.
        method.setOnCheckedChangeListener(checkedListener);
        return method;
    }

    public HBFQPayMethod createHbfqPayMethodByInfo(List<PayFreeInterestInfo> freeInterestInfos, int defaultUnit, List<HBFQPayUnitInfo> unitInfos) {
        List<Integer> freeList = null;
        int freePeriod = 0;
        double freeAmount = 0;
        if (freeInterestInfos != null) {
            for (PayFreeInterestInfo freeInfo : freeInterestInfos) {
                // Only entries of type 2 count. When there are several, freePeriod and freeAmount
                // come from the last one, while the periods of all of them collect in freeList,
                // duplicates included. freeList stays null when no period is found.
                if (freeInfo.getType() == 2) {
                    freePeriod = freeInfo.getMaxPeriod();
                    freeAmount = freeInfo.getDiscount();
                    if (freeInfo.getPeriodList() != null) {
                        for (PayFreeInterestInfo.Period period : freeInfo.getPeriodList()) {
                            if (freeList == null) {
                                freeList = new ArrayList<>();
                            }
                            freeList.add(period.getPeriod());
                        }
                    }
                }
            }
        }

        // 获取默认选中份数信息
        if (defaultUnit <= 0) {
            // Example: defaultUnit 0 with units of 6 and 12 stages gives 6, and with no units it
            // becomes 3. A positive defaultUnit is kept as passed.
            if (unitInfos != null && unitInfos.size() > 0) {
                HBFQPayUnitInfo unitInfo = unitInfos.get(0);
                defaultUnit = unitInfo.getStageCount();
            } else {
                defaultUnit = 3;
            }
        }

        // The description is null here, so without a free period the method gets no tips.
        return createHbfqPayMethod(null, unitInfos, defaultUnit, freeList, freePeriod, freeAmount);
    }

    public JDPayMethod createJdPayMethod(String description, String desTips) {
        JDPayMethod method = new JDPayMethod(getContext().getString(R.string.order_jd_pay_name));
        method.setDescription(description);
        // JD takes both its description and its tips from the arguments, which getJDPay fills from
        // resources.
        method.setTips(desTips);
        return method;
    }

    public StudyCardPayMethod createStudyCardPayMethod(String description) {
        StudyCardPayMethod method = new StudyCardPayMethod(getContext().getString(R.string.order_study_card_pay_name));
        method.setDescription(description);
        return method;
    }

    /**
     * Has one callback for each id that has a case in the selection handler in setUpView.
     */
    public interface OnPayTypeSelectedListener {
        void onWxPaySelected();

        void onAliPaySelected();

        void onHbfqPaySelected();

        void onJdPaySelected();

        void onHbMonthPaySelected();

        void onHbxxPaySelected();

        void onStudyCardPaySelected();

        void onYinLianPaySelected();
    }

    /**
     * 获取支付方式实体
     *
     * @param <T> 返回{@link com.zaltenex.newclass.pay.entity.paymethod.PayMethod}的子类
     */
    public <T extends PayMethod> T findMethod(int method) {
        // Returns the entity of the first row with a matching id, or null. The cast is unchecked,
        // so the caller must ask for the subclass that this id builds, or a ClassCastException is
        // raised where the result is assigned.
        List<Visitable> datas = methodAdapter.getDatas();
        for (Visitable data : datas) {
            if (data.type() == OrderPayMethodItemModel.TYPE) {
                OrderPayMethodItemModel payMethodItemModel = (OrderPayMethodItemModel) data;
                if (payMethodItemModel.getPayMethod().getItemId() == method) {
                    return (T) payMethodItemModel.getPayMethod();
                }
            }
        }
        return null;
    }
}

/*
 * Binds one withdrawal record of the distribution center's commission detail list to a row,
 * showing the time, status text and color, failure tips and amounts. Each bind sets the visibility
 * of every view it touches in both branches, so a recycled row carries nothing over from its
 * previous record. When a failed record has a request id, the change-bank-number link gets the
 * record as its view tag. The click listener set up once in the constructor reads that tag back
 * and passes the record to the OnChangeBankNumberListener.
 */
package com.lorlanex.android.distribution.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.distribution.data.bean.DistributionCommissionBean;
import com.lorlanex.android.distribution.databinding.DistributionItemCommissionRecordBinding;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 分销中心 提现 - 明细 - item viewholder
 */
public class DistributionCommissionItemViewHolder extends BaseViewHolder<DistributionCommissionBean> {

    /**
     * Generated view binding for the row; its root is the item view handed to the base holder.
     */
    private DistributionItemCommissionRecordBinding binding;

    public DistributionCommissionItemViewHolder(DistributionItemCommissionRecordBinding view, OnChangeBankNumberListener listener) {
        super(view.getRoot());
        this.binding = view;

        // Registered once per holder rather than on every bind, so the record to act on travels in
        // the view tag, which bindItemWithPosition replaces for each failed record that has a
        // request id.
        binding.changeBankNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instanceof check also rejects a null tag, so a click before any qualifying
                // bind does nothing, and a null listener is ignored; the click is still reported
                // to the analytics helper either way.
                if (v.getTag() instanceof DistributionCommissionBean) {
                    if (listener != null) {
                        listener.onChangeBankNumber((DistributionCommissionBean) v.getTag());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null bean leaves the row exactly as its previous bind left it.
     */
    @Override
    public void bindItemWithPosition(Context context, DistributionCommissionBean bean, int position) {
        super.bindItemWithPosition(context, bean, position);
        if (bean != null) {
            binding.withdrawalTimeText.setText("提现时间:  " + TimeUtils.formatTime(bean.getCreateTime()));

            //状态颜色
            if (bean.isCashing()) {
                // The status color depends only on isCashing; every other state shares the second
                // color.
                binding.cashStateText.setTextColor(Color.parseColor("#F35063"));
            } else {
                binding.cashStateText.setTextColor(Color.parseColor("#9499A7"));
            }

            //状态描述

            if (bean.isCashFailed()) {
                // Failed without a request id shows the server's state message when there is one
                // and never offers the bank-number change; failed with a request id shows the
                // fixed bank-card error tip and the change link.
                if (TextUtils.isEmpty(bean.getRequestId())) {
                    if (TextUtils.isEmpty(bean.getCashStateMsg())) {
                        binding.bankNumberErrorTipsText.setVisibility(View.GONE);
                    } else {
                        binding.bankNumberErrorTipsText.setText(bean.getCashStateMsg());
                        binding.bankNumberErrorTipsText.setVisibility(View.VISIBLE);
                    }
                    binding.changeBankNumberText.setVisibility(View.GONE);
                } else {
                    binding.bankNumberErrorTipsText.setText("*银行卡号错误");
                    binding.bankNumberErrorTipsText.setVisibility(View.VISIBLE);
                    binding.changeBankNumberText.setVisibility(View.VISIBLE);
                    binding.changeBankNumberText.setTag(bean);
                }

            } else {
                binding.bankNumberErrorTipsText.setVisibility(View.GONE);
                binding.changeBankNumberText.setVisibility(View.GONE);
            }

            binding.cashStateText.setText(bean.getStateString());

            //金额相关
            if (bean.isCashSuccessful()) {
                // Successful withdrawals show the received amount first, then the requested and
                // tax amounts on two extra lines; any other state shows only the requested amount
                // and hides those lines.
                binding.firstMoneyLabelText.setText("到账金额: ");
                binding.firstMoneyText.setText("¥" + bean.getRealAmountString());
                binding.secondMoneyText.setVisibility(View.VISIBLE);
                binding.thirdMoneyText.setVisibility(View.VISIBLE);
                binding.secondMoneyText.setText("提现金额:¥" + bean.getAmountString());
                binding.thirdMoneyText.setText("扣税金额:¥" + bean.getTaxAmountString());
            } else {
                binding.firstMoneyLabelText.setText("提现金额: ");
                binding.firstMoneyText.setText("¥" + bean.getAmountString());
                binding.secondMoneyText.setVisibility(View.GONE);
                binding.thirdMoneyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the failed record whose change-bank-number link was tapped.
     */
    public interface OnChangeBankNumberListener {
        void onChangeBankNumber(DistributionCommissionBean item);
    }
}

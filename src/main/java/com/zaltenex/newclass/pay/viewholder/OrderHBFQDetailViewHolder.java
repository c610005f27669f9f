/*
 * Fills one row of the installment-plan list from its pay unit info. The row shows the amount per
 * stage, the number of stages and the fee, plus its selected state and a free-interest badge. When
 * interest is free, the fee is removed from the shown amount and the shown fee is zero.
 */
package com.zaltenex.newclass.pay.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.model.OrderHBFQDetailItemModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

import java.text.DecimalFormat;

public class OrderHBFQDetailViewHolder extends BaseViewHolder<OrderHBFQDetailItemModel> {

    TextView fenqiDetailText;
    TextView freeText;

    private DecimalFormat moneyFormat;

    public OrderHBFQDetailViewHolder(View view) {
        super(view);
        fenqiDetailText = (TextView) view.findViewById(R.id.text_fenqi_detail);
        freeText = (TextView) view.findViewById(R.id.text_free);
        moneyFormat = new DecimalFormat("");
    }

    @Override
    public void onBindViewHolder(Context context, OrderHBFQDetailItemModel data, int position) {
        super.onBindViewHolder(context, data, position);

        HBFQPayUnitInfo unitInfo = data.getItem().getPayUnitInfo();
        // Example: eachMoney 110 with monthFee 10 shows 110 and a fee of 10. With interest free,
        // the same row shows 100 and a fee of 0.
        float eachMoneyShow = (unitInfo.isFreeInterest()) ? unitInfo.getEachMoney() - unitInfo.getMonthFee() : unitInfo.getEachMoney();
        float monthFeeShow = unitInfo.isFreeInterest() ? 0f : unitInfo.getMonthFee();
        String showInfo = "" + moneyFormat.format(eachMoneyShow) + "" + unitInfo.getStageCount()
                + "" + moneyFormat.format(monthFeeShow) + "";
        fenqiDetailText.setText(showInfo);

        // The selected state is written on every bind, so a reused row does not keep another
        // plan's selection.
        if (data.getItem().isChecked()) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }

        if (unitInfo.isFreeInterest()) {
            freeText.setVisibility(View.VISIBLE);
        } else {
            freeText.setVisibility(View.GONE);
        }
    }
}

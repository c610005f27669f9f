/*
 * Binds one instalment option cell inside the horizontal HBFQ price list. It computes the amount
 * per stage and the fee per stage from the option's unit info, and shows a free tag for
 * free-interest options. The selected flag of the item is mirrored onto the cell view.
 */
package com.zaltenex.newclass.order.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.model.OrderHBFQDetailItemModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

import java.text.DecimalFormat;

public class OrderHBFQDetailViewHolder extends BaseViewHolder<OrderHBFQDetailItemModel> {
    TextView fenqiDetailText;
    TextView freeText;
    private DecimalFormat formatter;
    public OrderHBFQDetailViewHolder(View itemView) {
        super(itemView);
        fenqiDetailText = itemView.findViewById(R.id.text_fenqi_detail);
        freeText = itemView.findViewById(R.id.text_free);
        // "#.##" keeps at most two decimals and drops trailing zeros, so 33.3 prints as "33.3" and
        // 50.0 as "50".
        formatter= new DecimalFormat("#.##");
    }

    @Override
    public void bindItemWithPosition(Context context, OrderHBFQDetailItemModel data, int position) {
        super.bindItemWithPosition(context, data, position);

        HBFQPayUnitInfo payUnitInfo = data.getSelectItem().getUnitInfo();
        // For free-interest options, the monthly fee is taken out of each payment. With eachMoney
        // 105 and monthFee 5, this shows 100; without free interest it shows 105.
        float perMonthMoney = payUnitInfo.isFreeInterest() ? payUnitInfo.getEachMoney() - payUnitInfo.getMonthFee() : payUnitInfo.getEachMoney();
        // This builds two lines, e.g. "¥100 x 3期" and "含服务费 ¥0/期". For free-interest options the
        // fee line always shows 0.
        String fenqiDetail = "¥" + formatter.format(perMonthMoney) + " x " + payUnitInfo.getStageCount() + "期\n" +
                "含服务费 ¥" + formatter.format(payUnitInfo.isFreeInterest() ? 0 : payUnitInfo.getMonthFee()) + "/期";
        fenqiDetailText.setText(fenqiDetail);
        // The selection is copied onto itemView so that a state-based background can highlight the
        // chosen option.
        if (data.getSelectItem().isSelected()) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }

        if (payUnitInfo.isFreeInterest()) {
            freeText.setVisibility(View.VISIBLE);
        } else {
            freeText.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds one payment-method row of an order screen. The note, name, check state and recommend badge
 * come from the shared PayMethod. The item type then picks a helper that sets the icon and any
 * extra widgets for that method. Every optional widget is hidden before the switch, and only the
 * HBFQ and JD helpers turn any of them back on. The HBFQ helper feeds the embedded
 * HBFQPriceDetailRecycleView with stage data only while that method is selected.
 */
package com.zaltenex.newclass.order.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.entity.paymethod.ALIPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.FQLPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.HBMonthPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.JDPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;
import com.zaltenex.newclass.order.entity.paymethod.StudyCardPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.WXPayMethod;
import com.zaltenex.newclass.order.model.OrderPayMethodItemModel;
import com.zaltenex.newclass.order.widget.HBFQPriceDetailRecycleView;
import com.zaltenex.newclass.order.widget.RadioGroupAdapter;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

/**
 * 订单支付方式
 */
public class OderPayMethodViewHolder extends BaseViewHolder<OrderPayMethodItemModel> {
    /**
     * Child views are looked up once in the constructor and reused on every bind of this recycled
     * holder.
     */
    ImageView icon;
    TextView nameText;
    ImageView recommendIcon;
    TextView descriptionText;
    TextView fenqiTipsText;
    TextView jdpayTipsText;
    ImageView checkIcon;
    HBFQPriceDetailRecycleView hbfqRecycleView;

    /**
     * Each id must exist in the row layout; otherwise findViewById returns null and the first bind
     * throws a NullPointerException.
     */
    public OderPayMethodViewHolder(Context context, View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        nameText = itemView.findViewById(R.id.text_name);
        recommendIcon = itemView.findViewById(R.id.icon_recommend_method);
        descriptionText = itemView.findViewById(R.id.text_description);
        fenqiTipsText = itemView.findViewById(R.id.text_fenqi_info_tips);
        jdpayTipsText = itemView.findViewById(R.id.text_jdpay_tips);
        checkIcon = itemView.findViewById(R.id.check_icon);
        hbfqRecycleView = itemView.findViewById(R.id.hbfq_recycleview);
    }

    @Override
    public void bindItemWithPosition(Context context, OrderPayMethodItemModel data, int position) {
        super.bindItemWithPosition(context, data, position);

        PayMethod payMethod = data.getMethod();
        // TextUtils.isEmpty treats null as empty, so a null or "" note hides the description line
        // entirely rather than leaving blank space.
        if (!TextUtils.isEmpty(payMethod.getNote())) {
            descriptionText.setText(payMethod.getNote());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        nameText.setText(payMethod.getName());
        checkIcon.setSelected(payMethod.isSelected());
        recommendIcon.setVisibility(payMethod.isRecommend() ? View.VISIBLE : View.GONE);
        // These resets must come before the switch: a row first bound to an HBFQ item and later to
        // a WeChat item would otherwise keep the instalment list and tips visible.
        fenqiTipsText.setVisibility(View.GONE);
        jdpayTipsText.setVisibility(View.GONE);
        hbfqRecycleView.setVisibility(View.GONE);

        // Each item type number must match the concrete PayMethod subclass, or the cast throws
        // ClassCastException. A type outside 1 to 7 sets no icon, so the row keeps whatever image
        // it showed before.
        switch (payMethod.getItemType()) {
            case 1:
                setWechatIcon(context, (WXPayMethod) payMethod);
                break;
            case 2:
                setAlipayIcon(context, (ALIPayMethod) payMethod);
                break;
            case 3:
                setHbfqInfo(context, (HBFQPayMethod) payMethod);
                break;
            case 4:
                setJdInfo(context, (JDPayMethod) payMethod);
                break;
            case 5:
                setFqlIcon(context, (FQLPayMethod) payMethod);
                break;
            case 6:
                setStudyCardIcon(context, (StudyCardPayMethod) payMethod);
                break;
            case 7:
                setHbMonthIcon(context, (HBMonthPayMethod) payMethod);
                break;
        }
    }

    private void setWechatIcon(Context context, WXPayMethod payMethod) {
        icon.setImageResource(R.mipmap.order_ic_pay_wechat);
    }

    private void setAlipayIcon(Context context, ALIPayMethod payMethod) {
        icon.setImageResource(R.mipmap.order_ic_pay_ali);
    }

    private void setFqlIcon(Context context, FQLPayMethod payMethod) {
        icon.setImageResource(R.mipmap.order_ic_pay_fenqile);
    }

    /**
     * Unlike the icon-only helpers, this one also drives the instalment list and the hint text
     * from the HBFQ method's data.
     */
    private void setHbfqInfo(Context context, HBFQPayMethod payMethod) {
        // The cast assumes the embedded list's adapter is a RadioGroupAdapter; the call is skipped
        // when no stage has been chosen yet.
        if (payMethod.getSelectedItem() != null) {
            ((RadioGroupAdapter)hbfqRecycleView.getAdapter()).isItemSelected(payMethod.getSelectedItem());
        }
        icon.setImageResource(R.mipmap.order_ic_pay_hbfq);
        // The list needs all three conditions. For example, a selected method with an empty unit
        // list, or an unselected one with three units, keeps the list hidden.
        boolean show = payMethod.isSelected() && payMethod.getUnitInfos() != null && payMethod.getUnitInfos().size() > 0;
        if (show) {
            hbfqRecycleView.setVisibility(View.VISIBLE);
            // The method's stage count is passed as the default period to preselect, and the
            // free-interest stages mark which units carry no fee.
            hbfqRecycleView.setData(payMethod.getUnitInfos(),payMethod.getStageCount(),payMethod.getFreeInterestStages());
        } else {
            hbfqRecycleView.setVisibility(View.GONE);
        }
        // The hint is shown only when it is non-empty; a null hint hides the tips line.
        if (TextUtils.isEmpty(payMethod.getHint())) {
            fenqiTipsText.setVisibility(View.GONE);
        } else {
            fenqiTipsText.setVisibility(View.VISIBLE);
            fenqiTipsText.setText(payMethod.getHint());
        }
    }

    private void setJdInfo(Context context, JDPayMethod payMethod) {
        // The account string, when present, appears under the JD row as a tip line.
        if (!TextUtils.isEmpty(payMethod.getAccount())) {
            jdpayTipsText.setVisibility(View.VISIBLE);
            jdpayTipsText.setText(payMethod.getAccount());
        } else {
            jdpayTipsText.setVisibility(View.GONE);
        }

        icon.setImageResource(R.mipmap.order_ic_pay_jd);
    }

    private void setStudyCardIcon(Context context, StudyCardPayMethod payMethod) {
        icon.setImageResource(R.mipmap.order_ic_pay_hq);
    }

    private void setHbMonthIcon(Context context, HBMonthPayMethod payMethod) {
        icon.setImageResource(R.mipmap.order_ic_pay_hbyyf);
    }
}

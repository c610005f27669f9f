/*
 * Fills one row of the payment-method list from its PayMethod. The shared fields (description,
 * name, checked mark and recommend badge) are set first. The row's item id then selects a
 * per-method binder that sets the icon and any extra views for that method. Rows are reused by the
 * list, so the special views are hidden, and the description colour is reset, on every bind before
 * the per-method binder can show or change them again. Each switch case casts to a concrete
 * PayMethod subclass, so an item's id must match its class or the cast throws ClassCastException.
 */
package com.zaltenex.newclass.pay.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.databinding.OrderItemPayMethodBinding;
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
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

public class OderPayMethodViewHolder extends BaseViewHolder<OrderPayMethodItemModel> {
    /**
     * Created once in the constructor from itemView and reused on every bind.
     */
    OrderItemPayMethodBinding binding;

    public OderPayMethodViewHolder(Context context, View itemView) {
        super(itemView);
        binding = OrderItemPayMethodBinding.bind(itemView);
    }

    @Override
    public void onBindViewHolder(Context context, OrderPayMethodItemModel data, int position) {
        super.onBindViewHolder(context, data, position);

        final PayMethod payMethod = data.getPayMethod();

        // An empty or null description hides the line instead of showing a blank one.
        if (!TextUtils.isEmpty(payMethod.getDescription())) {
            binding.textDescription.setText(payMethod.getDescription());
            binding.textDescription.setVisibility(View.VISIBLE);
        } else {
            binding.textDescription.setVisibility(View.GONE);
        }
        // Reset on every bind because bindYinLianPay sets its own colour, and a reused row must
        // not keep that colour for another method.
        binding.textDescription.setTextColor(Color.parseColor(""));
        binding.textName.setText(payMethod.getName());
        binding.checkIcon.setSelected(payMethod.isChecked());
        binding.iconRecommendMethod.setVisibility(payMethod.isRecommend() ? View.VISIBLE : View.GONE);

        // 默认隐藏特殊的View
        binding.textFenqiInfoTips.setVisibility(View.GONE);
        binding.textJdpayTips.setVisibility(View.GONE);
        binding.hbfqRecycleview.setVisibility(View.GONE);
        binding.paySignIcon.setVisibility(View.GONE);

        // An item id without a case here, such as 5, gets only the shared fields and the default
        // hidden views set above.
        switch (payMethod.getItemId()) {
            case 1:
                bindWxPay(context, (WXPayMethod) payMethod);
                break;
            case 2:
                bindAliPay(context, (ALIPayMethod) payMethod);
                break;
            case 3:
                bindHbfqPay(context, (HBFQPayMethod) payMethod);
                break;
            case 4:
                bindJdPay(context, (JDPayMethod) payMethod);
                break;
            case 6:
                bindStudyCardPay(context, (StudyCardPayMethod) payMethod);
                break;
            case 7:
                bindHbMonthPay(context, (HBMonthPayMethod) payMethod);
                break;
            case 8:
                bindHbXxPay(context, (HBXXPayMethod) payMethod);
                break;
            case 9:
                bindYinLianPay(context, (YinLianPayMethod) payMethod);
                break;
        }
    }

    private void bindWxPay(Context context, WXPayMethod wxPayMethod) {
        binding.icon.setImageResource(R.mipmap.order_ic_pay_wechat);
    }

    private void bindAliPay(Context context, ALIPayMethod wxPayMethod) {
        binding.icon.setImageResource(R.mipmap.order_ic_pay_ali);
    }

    private void bindHbfqPay(Context context, HBFQPayMethod hbfqPayMethod) {
        // The stage list's adapter must be a RadioGroupAdapter for this cast to work. The listener
        // is attached only when the method provides one.
        if (hbfqPayMethod.getOnStageCheckedListener() != null) {
            ((RadioGroupAdapter) binding.hbfqRecycleview.getAdapter()).setOnItemCheckedListener(hbfqPayMethod.getOnStageCheckedListener());
        }
        binding.icon.setImageResource(R.mipmap.order_ic_pay_hbfq);

        // The stage list appears only when this method is checked and has at least one stage. An
        // unchecked method with three stages stays collapsed, and so does a checked one with an
        // empty or null list.
        boolean payListShow = hbfqPayMethod.isChecked() && hbfqPayMethod.getStageList() != null && hbfqPayMethod.getStageList().size() > 0;
        if (payListShow) {
            binding.hbfqRecycleview.setVisibility(View.VISIBLE);
            binding.hbfqRecycleview.setStageData(hbfqPayMethod.getStageList(), hbfqPayMethod.getSelectedStage(), hbfqPayMethod.getStageOption());
        } else {
            binding.hbfqRecycleview.setVisibility(View.GONE);
        }

        // The installment tip line appears only when the tip text is non-empty.
        if (TextUtils.isEmpty(hbfqPayMethod.getInfoTips())) {
            binding.textFenqiInfoTips.setVisibility(View.GONE);
        } else {
            binding.textFenqiInfoTips.setVisibility(View.VISIBLE);
            binding.textFenqiInfoTips.setText(hbfqPayMethod.getInfoTips());
        }
    }

    private void bindJdPay(Context context, JDPayMethod jdPayMethod) {
        // The JD tip line appears only when the tip text is non-empty.
        if (!TextUtils.isEmpty(jdPayMethod.getTips())) {
            binding.textJdpayTips.setVisibility(View.VISIBLE);
            binding.textJdpayTips.setText(jdPayMethod.getTips());
        } else {
            binding.textJdpayTips.setVisibility(View.GONE);
        }
        binding.icon.setImageResource(R.mipmap.order_ic_pay_jd);
    }

    private void bindStudyCardPay(Context context, StudyCardPayMethod studyCardPayMethod) {
        binding.icon.setImageResource(R.mipmap.order_ic_pay_hq);
    }

    private void bindHbMonthPay(Context context, HBMonthPayMethod hbMonthPayMethod) {
        binding.icon.setImageResource(R.mipmap.order_ic_pay_hbyyf);
    }

    /**
     * 花呗先享 reuses the installment icon, not an icon of its own.
     */
    private void bindHbXxPay(Context context, HBXXPayMethod hbXxPayMethod) {
        binding.icon.setImageResource(R.mipmap.order_ic_pay_hbfq);
    }

    private void bindYinLianPay(Context context, YinLianPayMethod yinLianPayMethod) {
        binding.icon.setImageResource(R.mipmap.pay_icon_yinlian);
        // The only binder that changes the description colour and shows paySignIcon; both reset at
        // the start of the next bind.
        binding.textDescription.setTextColor(Color.parseColor(""));
        binding.paySignIcon.setVisibility(View.VISIBLE);
        binding.paySignIcon.setImageResource(R.mipmap.pay_icon_yunshanfu);
    }
}
